/*
 * Test helper that resets the library's static state and also acts as its listener. start brings
 * up the stub server with its state cleared and returns a fresh Robolectric activity. waitFor,
 * idle and drawFrames advance the main looper and its clock by hand, so posted work, timers and
 * view animations run when a test asks.
 */
package ir.pelravik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stub.AdServer;

/**
 * The host's part for the library's tests: the stand-in server runs, the library's static state is
 * as a new process has it, and events are recorded.
 */
final class AdHost implements DgadListener, PopupListener {
    /**
     * Synchronized because the library can call the listener from its worker threads, as
     * WallLoadTask does with AdFailed, while the test thread reads the list.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    static Activity start() throws Exception {
        AdServer.start();
        AdServer.reset();
        // Every library static is reset, so one test's listener, modes, ads or token cannot carry
        // over to the next test in the same JVM.
        AdView.listener = null;
        AdView.disabled = false;
        AppWall.popupListener = null;
        AdConfig.adBlocked = false;
        AdConfig.testMode = false;
        AppWall.testMode = false;
        AdConfig.video = null;
        AdConfig.audio = null;
        AdConfig.videoPlaying = false;
        AdConfig.audioPlaying = false;
        DeviceCache.token = null;
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper, letting the library's threads work, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of real time bound the wait. Each pass advances the looper clock 10 ms and
        // really sleeps 10 ms, so the library's threads can progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that became true on the last pass still
        // passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the window's frames for the given time, as a device would, so view animations run. */
    static void drawFrames(View root, long millis) {
        // Math.max keeps the bitmap at least 1 by 1 for a view that has not been laid out yet,
        // since createBitmap rejects a size of 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        // One draw per 16 ms step, roughly a 60 fps display; 600 ms gives 38 frames (t = 0 to
        // 592).
        for (long t = 0; t < millis; t += 16) {
            idle(16);
            root.draw(canvas);
        }
    }

    @Override
    public void AdShow() {
        events.add("AdShow");
    }

    @Override
    public void AdReq() {
        events.add("AdReq");
    }

    @Override
    public void AdFailed() {
        events.add("AdFailed");
    }

    @Override
    public void AdCancel() {
        events.add("AdCancel");
    }

    @Override
    public void AdClick() {
        events.add("AdClick");
    }
}
