/*
 * Carries out the swap from image banner to web banner. When the fade-out this listens to ends,
 * the image view is removed and the content layout starts its fade-in. The page at path is then
 * loaded into the web view.
 */
package ir.pelravik;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the shown banner has faded out, the new web banner fades in.
 */
final class AnimationEndListener implements Animation.AnimationListener {
    final AdBannerHelper helper;
    final String path;

    AnimationEndListener(AdBannerHelper helper, String path) {
        this.helper = helper;
        this.path = path;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the image stops taking layout space.
        helper.imageView.setVisibility(View.GONE);
        helper.contentLayout.startAnimation(AnimationFactory.createShowAnimation());
        helper.showContent();
        helper.showWebView(path);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
