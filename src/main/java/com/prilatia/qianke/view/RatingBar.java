/*
 * Draws five stars from one shared path: grey underneath, then amber clipped to the filled
 * fraction, so a rating of 3.5 paints three full stars and the left half of the fourth. The
 * constructor builds the star path once in density-scaled pixels. onMeasure, onDraw and
 * onTouchEvent all place stars with the same starSize and gap. A touch goes through setStar, which
 * clamps and redraws, before the listener hears of a change.
 */
package com.prilatia.qianke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分: five stars drawn in code. When clickable, touching sets the rating (rounded up to a
 * whole or half star per the step size) and reports it.
 */
public class RatingBar extends View {

    /**
     * Number of stars drawn, and the upper bound of the rating.
     */
    private static final int STARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Pixel sizes taken from the density at construction: a 20 dp star and 4 dp between stars,
     * e.g. 60 and 12 px at density 3.
     */
    private final int starSize, gap;
    /**
     * Rating from 0 to STARS; a fraction fills part of one star.
     */
    private float rating;
    private StepSize stepSize = StepSize.Half;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (20 * density);
        gap = (int) (4 * density);
        // Five-pointed star in a starSize square, starting at the top point.
        float r = starSize / 2f, inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart; the minus quarter turn puts vertex 0 straight up.
            // Even indices are outer points and odd ones are inner corners at 40% of the radius.
            double a = Math.PI * i / 5 - Math.PI / 2;
            float len = i % 2 == 0 ? r : inner;
            float x = r + (float) (len * Math.cos(a)), y = r + (float) (len * Math.sin(a));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public void setStar(float rating) {
        // Clamped to 0..5, so the per-star fill fraction in onDraw stays meaningful.
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = STARS * starSize + (STARS - 1) * gap + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STARS; i++) {
            canvas.save();
            // Each star is drawn at the origin of its own translated frame, i * (starSize + gap)
            // from the left padding.
            canvas.translate(getPaddingLeft() + i * (starSize + gap), getPaddingTop());
            paint.setColor(Color.parseColor("#dddddd"));
            canvas.drawPath(star, paint);
            // Fraction of star i to fill: rating 3.5 gives 1 for i below 3, 0.5 for i = 3 and 0
            // after that.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // The clip limits the amber pass to the left part of the star; restore below drops
                // the clip before the next star.
                canvas.clipRect(0, 0, starSize * fill, starSize);
                paint.setColor(Color.parseColor("#ffb400"));
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            // Not clickable: the event is not consumed and the rating stays as it is.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Touch x measured in star slots: with 60 px stars and 12 px gaps, x = 100 past the
            // padding gives 100 / 72 ≈ 1.39.
            float value = (event.getX() - getPaddingLeft()) / (starSize + gap);
            // Rounds up: 1.39 becomes 2 with Full, and ceil(2.78) / 2 = 1.5 with Half.
            value = stepSize == StepSize.Full ? (float) Math.ceil(value) : (float) Math.ceil(value * 2) / 2;
            // A touch left of the first star still yields 1, so touching never sets fewer than one
            // star.
            value = Math.max(1, Math.min(STARS, value));
            // Only a changed value redraws and calls the listener, so moves within the same step
            // report nothing.
            if (value != rating) {
                setStar(value);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(value);
                }
            }
        }
        // Consuming every event while clickable keeps the MOVE events coming after DOWN.
        return true;
    }

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
