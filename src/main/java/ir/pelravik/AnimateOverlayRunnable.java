/*
 * Swaps the banner overlay of an AdBannerHelper to show the content at path, choosing the route by
 * the current ad's type. Types 2 and 4 end in showBitmap; types 1 and 3 end in showContent and
 * then showWebView. When contentLayout is already visible, a hide animation runs first and its
 * listener receives the path, so the new content is shown only after the old content has animated
 * out. Any other type only makes adView visible and attaches the click listener.
 */
package ir.pelravik;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationSet;

final class AnimateOverlayRunnable implements Runnable {
    final AdBannerHelper target;
    final String path;

    AnimateOverlayRunnable(AdBannerHelper target, String path) {
        this.target = target;
        this.path = path;
    }

    @Override
    public final void run() {
        this.target.adView.setVisibility(View.VISIBLE);
        // The click listener is given this runnable, so it can reach both target and path.
        this.target.adView.setOnClickListener(new ViewClickListener(this));
        if (this.target.currentAd.type == 2 || this.target.currentAd.type == 4) {
            // When content is already visible, it is hidden first. The animation listener then
            // continues with the new banner.
            if (this.target.contentLayout.getVisibility() == View.VISIBLE) {
                AnimationSet hideAnim = AnimationFactory.createHideAnimation();
                hideAnim.setAnimationListener(new OverlayFadeOutListener(this.target, this.path));
                this.target.adView.startAnimation(hideAnim);
                return;
            }
            AnimationSet showAnim = AnimationFactory.createShowAnimation();
            this.target.contentLayout.startAnimation(showAnim);
            this.target.contentLayout.setVisibility(View.VISIBLE);
            this.target.showBitmap(this.path);
        } else if (this.target.currentAd.type == 1 || this.target.currentAd.type == 3) {
            // A failure while setting the transparent background falls back to opaque white
            // instead of aborting the swap.
            try {
                this.target.adView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                this.target.adView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            if (this.target.contentLayout.getVisibility() == View.VISIBLE) {
                AnimationSet hideAnim = AnimationFactory.createHideAnimation();
                // This listener differs from the type 2 and 4 route, and the hide animation runs
                // on contentLayout rather than on adView.
                hideAnim.setAnimationListener(new AnimationEndListener(this.target, this.path));
                this.target.contentLayout.startAnimation(hideAnim);
                return;
            }
            // The image view is hidden so that only the web content is visible in this route.
            this.target.imageView.setVisibility(View.GONE);
            AnimationSet showAnim = AnimationFactory.createShowAnimation();
            this.target.contentLayout.startAnimation(showAnim);
            this.target.showContent();
            this.target.contentLayout.setVisibility(View.VISIBLE);
            this.target.showWebView(this.path);
        }
    }
}
