package ir.pelravik;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationSet;

final class AnimateOverlayRunnable implements Runnable {
    final AdBannerHelper target;
    final String text;

    AnimateOverlayRunnable(AdBannerHelper target, String text) {
        this.target = target;
        this.text = text;
    }

    /**
     * Types 2 and 4 show a bitmap, types 1 and 3 show a WebView. Any other type only becomes
     * visible and clickable.
     */
    @Override
    public final void run() {
        this.target.adView.setVisibility(View.VISIBLE);
        this.target.adView.setOnClickListener(new ViewClickListener(this));
        if (this.target.currentAd.type == 2 || this.target.currentAd.type == 4) {
            AdBannerHelper animate = this.target;
            String overlayText = this.text;
            // When content is already visible, it is hidden first. The animation listener then
            // continues with overlayText.
            if (animate.contentLayout.getVisibility() == View.VISIBLE) {
                AnimationSet hideAnim = AnimationFactory.createHideAnimation();
                hideAnim.setAnimationListener(new OverlayFadeOutListener(animate, overlayText));
                animate.adView.startAnimation(hideAnim);
                return;
            }
            AnimationSet showAnim = AnimationFactory.createShowAnimation();
            animate.contentLayout.startAnimation(showAnim);
            animate.contentLayout.setVisibility(View.VISIBLE);
            animate.showBitmap(overlayText);
        } else if (this.target.currentAd.type == 1 || this.target.currentAd.type == 3) {
            AdBannerHelper animate2 = this.target;
            String overlayText2 = this.text;
            try {
                // Transparent background. White is used only if this call throws.
                animate2.adView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                animate2.adView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // Same hide-then-continue order, but animating contentLayout instead of adView.
            if (animate2.contentLayout.getVisibility() == View.VISIBLE) {
                AnimationSet hideAnim2 = AnimationFactory.createHideAnimation();
                hideAnim2.setAnimationListener(new AnimationEndListener(animate2, overlayText2));
                animate2.contentLayout.startAnimation(hideAnim2);
                return;
            }
            // The bitmap view is hidden so only the WebView content shows.
            animate2.imageView.setVisibility(View.GONE);
            AnimationSet showAnim2 = AnimationFactory.createShowAnimation();
            animate2.contentLayout.startAnimation(showAnim2);
            animate2.showContent();
            animate2.contentLayout.setVisibility(View.VISIBLE);
            animate2.showWebView(overlayText2);
        }
    }
}
