/* Stand-in for android.arch.lifecycle 1.1.1 (not on Maven Central), just what the support 28 AARs call. */
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;

public class ReportFragment extends Fragment {
    public static void injectIfNeededIn(Activity activity) {
        // Lifecycle events are dispatched by the support activities themselves here.
    }
}
