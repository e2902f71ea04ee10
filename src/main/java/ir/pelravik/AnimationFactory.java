/*
 * Both fades are a 500 ms alpha change wrapped in a set whose children share its interpolator.
 * Each call builds a new set, so no animation instance is shared between views.
 */
package ir.pelravik;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

/**
 * The banner's fade animations.
 */
final class AnimationFactory {
    static AnimationSet createHideAnimation() {
        return fade(1.0f, 0.0f);
    }

    static AnimationSet createShowAnimation() {
        return fade(0.0f, 1.0f);
    }

    private static AnimationSet fade(float from, float to) {
        // true makes the alpha child use the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(from, to);
        alpha.setDuration(500);
        set.addAnimation(alpha);
        return set;
    }
}
