/* Stand-in for RenderScript, the device's compute runtime, which Robolectric runs as a silent no-op:
   this shadow reports it unavailable, as on a device without it, so Blurry blurs with its own CPU code. */
package com.evtaza.dslrsplasheffect.shadows;

import android.content.Context;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RenderScript.class)
public class ShadowRenderScript {

    @Implementation
    protected static RenderScript create(Context context) {
        // Always throws; the real create returns a RenderScript context.
        throw new RSRuntimeException("RenderScript is not available");
    }
}
