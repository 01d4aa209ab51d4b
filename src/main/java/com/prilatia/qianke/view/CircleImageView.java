/*
 * Draws the centre-cropped image into an offscreen layer, then erases the layer outside a circle
 * centred in the view with diameter min(width, height).
 */
package com.prilatia.qianke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: draws its image centre-cropped and clipped to the largest centred circle.
 */
public class CircleImageView extends ImageView {

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // The separate layer makes CLEAR erase only this view's pixels, not whatever was drawn
        // beneath it.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.onDraw(canvas);
        // Clears everything outside the circle.
        outside.reset();
        // The inverse fill covers everything outside the circle; a 200x100 view keeps a disc of
        // radius 50 centred at (100, 50).
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        outside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.drawPath(outside, clearPaint);
        canvas.restoreToCount(layer);
    }
}
