/*
 * Draws a translucent white band with white edge lines across the full width. Its top and bottom
 * come from CameraActivity.cameraView's lineCenter and lineSpread, read again on each draw.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {

    private final Paint bandPaint = new Paint();
    private final Paint linePaint = new Paint();

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(Color.argb(60, 255, 255, 255));
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraView cameraView = CameraActivity.cameraView;
        float h = getHeight();
        // lineCenter ± lineSpread is mapped from -1..1 onto 0..height. For example, centre 0 and
        // spread 0.5 on a 1000 px view give top 250 and bottom 750.
        float top = (cameraView.lineCenter - cameraView.lineSpread + 1) / 2 * h;
        float bottom = (cameraView.lineCenter + cameraView.lineSpread + 1) / 2 * h;
        canvas.drawRect(0, top, getWidth(), bottom, bandPaint);
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }
}
