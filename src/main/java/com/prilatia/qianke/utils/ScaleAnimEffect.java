package com.prilatia.qianke.utils;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The TV version's focus effect: a scale animation about the view's centre that keeps its end
 * size. setAttributs must come before each createAnimation.
 */
public class ScaleAnimEffect {
    private float fromXScale, toXScale, fromYScale, toYScale;
    private long duration;

    public void setAttributs(float fromXScale, float toXScale, float fromYScale, float toYScale, long duration) {
        this.fromXScale = fromXScale;
        this.toXScale = toXScale;
        this.fromYScale = fromYScale;
        this.toYScale = toYScale;
        this.duration = duration;
    }

    public Animation createAnimation() {
        ScaleAnimation anim = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(duration);
        return anim;
    }
}
