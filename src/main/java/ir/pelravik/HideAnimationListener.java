/*
 * The content layout and the ad view become GONE only when the fade ends, so the fade stays
 * visible for its whole length. Nothing happens at the start or on a repeat.
 */
package ir.pelravik;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the banner away when its fade-out ends.
 */
final class HideAnimationListener implements Animation.AnimationListener {
    final AdBannerHelper helper;

    HideAnimationListener(AdBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        helper.contentLayout.setVisibility(View.GONE);
        helper.adView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
