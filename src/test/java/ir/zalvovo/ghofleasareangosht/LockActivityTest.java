/*
 * Drives LockActivity under Robolectric. Each test starts a fresh lock screen through AppHost and
 * acts on it with broadcasts, touch events or clicks. It then checks visibility, the ViewFlipper
 * page, and what the activity registered, sent or started. The static LockActivity.slideInProgress
 * outlives any one activity, so it is cleared before and after every test to keep a slide from
 * leaking into the next. Broadcasts and animations only run when a test steps the main looper with
 * idle or idleFor.
 */
package ir.zalvovo.ghofleasareangosht;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    private ActivityController<LockActivity> controller;
    private LockActivity activity;

    @Before
    public void startApp() throws Exception {
        // Static state left by an earlier test or test class may still be set when this activity
        // starts.
        LockActivity.slideInProgress = false;
        controller = AppHost.startLockScreen();
        activity = controller.get();
    }

    @After
    public void resetSlide() {
        LockActivity.slideInProgress = false;
    }

    /**
     * Sends the close-system-dialogs broadcast with reason "homekey", which Android sends for a
     * home press. It then runs the looper so the activity's receiver has handled the broadcast
     * before this returns.
     */
    private void homeKey() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the paused looper clock by the given time, running every task and animation frame
     * that falls due.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Gives the index of the page on screen. The tests expect 1 after the courses button, 2 after
     * the lessons button and 3 after a slide is flung away.
     */
    private int shownPage() {
        return ((ViewFlipper) activity.lockView.findViewById(R.id.pages)).getDisplayedChild();
    }

    @Test
    public void startsOnLockScreenWithClockAndDateInTheDefaultFormats() {
        assertTrue(activity.lockView.isShown());
        Date now = new Date();
        String clock = ((TextView) activity.lockView.findViewById(R.id.clock)).getText().toString();
        String date = ((TextView) activity.lockView.findViewById(R.id.date)).getText().toString();
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(now), clock);
        assertEquals(new SimpleDateFormat("EEE, MMM d", Locale.ENGLISH).format(now), date);
    }

    @Test
    public void unlockBroadcastClosesTheLockScreen() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ring.unlock"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(activity.lockView.isShown());
        // Index 0 is the ring.unlock this test sent, so the activity's confirmation is the second
        // recorded broadcast.
        assertEquals("ring.unlock.succeed",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1).getAction());
        // Both receivers are gone as soon as the unlock is handled, before the activity is torn
        // down.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("ring.unlock")));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));

        // Only the full teardown drops the event bus registration and the service binding, whose
        // connection object is the activity itself.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(activity));
    }

    @Test
    public void unlockWhileLockViewIsNotShownChangesNothing() {
        // GONE makes isShown false, so the unlock is ignored and the receiver stays registered.
        activity.lockView.setVisibility(View.GONE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ring.unlock"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("ring.unlock")));
    }

    @Test
    public void fiveQuickHomePressesShowTheSlideAndAFlingSlidesItAway() {
        // Four presses 100 ms apart only raise the count. The fifth press, still inside the
        // window, shows the slide view and sets the static flag.
        for (int i = 0; i < 4; i++) {
            homeKey();
            idle(100);
        }
        assertEquals(View.GONE, activity.slideView.getVisibility());
        homeKey();
        assertEquals(View.VISIBLE, activity.slideView.getVisibility());
        assertTrue(LockActivity.slideInProgress);

        // A drag from x 10 to x 400 within 20 ms is a fast rightward fling. After 300 ms the
        // animation has ended, the view is hidden, its translation is back at 0 and page 3 is
        // shown.
        long t = SystemClock.uptimeMillis();
        activity.slideView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.slideView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 10, 0));
        activity.slideView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 400, 10, 0));
        idle(300);
        assertEquals(View.GONE, activity.slideView.getVisibility());
        assertEquals(0f, activity.slideView.getTranslationX(), 0f);
        assertFalse(LockActivity.slideInProgress);
        assertEquals(3, shownPage());
    }

    @Test
    public void aFlingMovesTheSlideViewOffScreenInItsDirection() {
        final float[] extremes = new float[2];
        // The replacement view records the smallest and largest translationX ever set on it. The
        // test can then see how far the animation went even after the view is reset. Both extremes
        // start at 0.
        activity.slideView = new View(activity) {
            @Override
            public void setTranslationX(float x) {
                super.setTranslationX(x);
                extremes[0] = Math.min(extremes[0], x);
                extremes[1] = Math.max(extremes[1], x);
            }
        };
        activity.slideView.layout(0, 0, 500, 100);
        FlingListener listener = new FlingListener(activity);
        listener.onFling(null, null, 3000, 0);
        idle(300);
        // For a view 500 px wide, a rightward fling reaches 600, and extremes[0] still at 0 shows
        // it never moved left. The leftward fling then reaches -600.
        assertEquals(600f, extremes[1], 0f);
        assertEquals(0f, extremes[0], 0f);
        listener.onFling(null, null, -3000, 0);
        idle(300);
        assertEquals(-600f, extremes[0], 0f);
    }

    @Test
    public void aSlowHomePressStartsTheCountAgain() {
        for (int i = 0; i < 4; i++) {
            homeKey();
            idle(100);
        }
        // A 600 ms pause is longer than the allowed gap, so the fifth press starts the count again
        // at 1 and the slide stays hidden.
        idle(600);
        homeKey();
        assertEquals(View.GONE, activity.slideView.getVisibility());
        assertEquals(1, activity.tapCount);
    }

    @Test
    public void menuButtonsOpenCoursesAndPages() {
        // The lessons button flips to page 2 and hides the menu. The courses button flips to page
        // 1 and starts CourseActivity, which Robolectric records instead of launching.
        activity.lockView.findViewById(R.id.btn_menu_lessons).performClick();
        assertEquals(2, shownPage());
        assertEquals(View.GONE, activity.lockView.findViewById(R.id.menu).getVisibility());

        activity.lockView.findViewById(R.id.btn_menu_courses).performClick();
        assertEquals(1, shownPage());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), started.getComponent().getClassName());
    }
}
