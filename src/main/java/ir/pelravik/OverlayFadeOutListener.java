/*
 * Completes the second half of the banner swap. When the fade-out ends, the content layout starts
 * the show animation and the helper loads the bitmap at path, so the new image appears during the
 * fade-in.
 */
package ir.pelravik;

import android.view.animation.Animation;

/**
 * When the shown banner has faded out, the new image banner fades in.
 */
final class OverlayFadeOutListener implements Animation.AnimationListener {
    final AdBannerHelper helper;
    final String path;

    OverlayFadeOutListener(AdBannerHelper helper, String path) {
        this.helper = helper;
        this.path = path;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        helper.contentLayout.startAnimation(AnimationFactory.createShowAnimation());
        helper.showBitmap(path);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
