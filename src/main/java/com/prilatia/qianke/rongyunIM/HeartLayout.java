/*
 * Adds a heart view at the bottom centre for each addHeart call. Each heart is animated upward
 * with a random sideways drift while it fades to transparent, and it is removed when the animation
 * ends. The nested view draws a filled path computed from its own width and height, so the heart
 * scales with the layout params that addHeart gives it.
 */
package com.prilatia.qianke.rongyunIM;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/** Where the live show's likes float: each heart rises from the bottom, sways and fades out. */
public class HeartLayout extends RelativeLayout {
    private static final long DURATION_MS = 2500;
    private final Random random = new Random();
    private final int heartSize;

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hearts are 32dp square, converted to pixels once for this display.
        heartSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
    }

    public void addHeart(int color) {
        final HeartView heart = new HeartView(getContext(), color);
        LayoutParams params = new LayoutParams(heartSize, heartSize);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        // A heart rises the layout's height minus one heart, but at least four hearts. Before
        // layout, when the height is 0, this floor gives a rise of 128dp.
        float rise = Math.max(getHeight() - heartSize, heartSize * 4);
        // The sideways drift lies between -1.5 and +1.5 heart widths, since nextFloat() - 0.5
        // falls in [-0.5, 0.5).
        heart.animate()
                .translationY(-rise)
                .translationX((random.nextFloat() - 0.5f) * heartSize * 3)
                .alpha(0f)
                .setDuration(DURATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the view at the end keeps finished hearts from piling up as
                        // children.
                        removeView(heart);
                    }
                });
    }

    /** A filled heart in one colour. */
    private static class HeartView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartView(Context context, int color) {
            super(context);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            // The path is rebuilt on every draw, so a change of size is picked up.
            path.reset();
            // The path starts at the bottom point, curves up the left lobe to the centre dip at
            // 28% of the height, then mirrors down the right lobe back to the start.
            path.moveTo(w / 2, h * 0.9f);
            path.cubicTo(-w * 0.2f, h * 0.45f, w * 0.2f, -h * 0.1f, w / 2, h * 0.28f);
            path.cubicTo(w * 0.8f, -h * 0.1f, w * 1.2f, h * 0.45f, w / 2, h * 0.9f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
