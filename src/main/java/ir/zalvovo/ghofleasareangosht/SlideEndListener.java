package ir.zalvovo.ghofleasareangosht;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the slide animation ends, hides and resets the slid view and opens page 3.
 */
class SlideEndListener extends AnimatorListenerAdapter {
    final FlingListener gestureListener;

    SlideEndListener(final FlingListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // Reset position
        gestureListener.activity.slideView.setVisibility(View.GONE);
        // Reset translation so the next slide starts from 0; the view stays hidden until
        // TapCounter shows it again.
        gestureListener.activity.slideView.setTranslationX(0);
        // Clears the flag TapCounter set, so taps are counted again.
        LockActivity.slideInProgress = false;

        gestureListener.activity.openPage(3);
    }
}
