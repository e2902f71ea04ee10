/*
 * Runs the library once through ExampleActivity's buttons and prints what the server received,
 * without asserting. press and closeDialog step through the dialog ads. The video step plays the
 * part of the host: it builds the requested VideoActivity, fires prepared and completion, and
 * hands the result code back to the example.
 */
package ir.pelravik;

import static ir.pelravik.AdHost.idle;
import static ir.pelravik.AdHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import stub.AdServer;

/**
 * The library's start under Robolectric (mvn -B test -Dtest=Example): the stand-in server runs,
 * ExampleActivity starts as Android would, and each of its buttons is pressed in turn; the host
 * does what the device would (closing dialogs, playing media).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private ExampleActivity example;

    /**
     * Clicks every direct Button child of the content view's first child whose text matches. If no
     * button matches, nothing is clicked and no error is raised.
     */
    private void press(String text) throws Exception {
        ViewGroup layout = (ViewGroup) example.findViewById(android.R.id.content);
        ViewGroup buttons = (ViewGroup) layout.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && ((Button) buttons.getChildAt(i)).getText().equals(text))
                buttons.getChildAt(i).performClick();
        }
        // The real sleep lets background work finish; idle then runs the main-looper tasks it
        // posted.
        Thread.sleep(500);
        idle(500);
    }

    private static void closeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        idle(10);
    }

    @Test
    public void start() throws Exception {
        AdHost.start();
        example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // The duration for the audio file is registered before the download writes it. Volume is
        // set to full because a low volume makes showAudio refuse the show.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(example.getCacheDir().getAbsolutePath() + "/.v/a1"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioManager audio = (AudioManager) example.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        waitFor(() -> Dgad.isReadyVideoToShow(example) && Dgad.isReadyAudioToShow(example));
        System.out.println("banner, video and audio ads loaded");

        press("wall");
        closeDialog();
        press("full");
        closeDialog();
        press("popup");
        closeDialog();

        press("video");
        // showVideo starts VideoActivity for a result, so the test builds it from that same
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(example).getNextStartedActivityForResult();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, request.intent).setup().get();
        idle(10);
        ShadowVideoView player = shadowOf(video.videoActivityH.videoView);
        player.setDuration(10000);
        player.getOnPreparedListener().onPrepared(null);
        player.getOnCompletionListener().onCompletion(null);
        Thread.sleep(300);
        idle(1000);
        // After completion the replay image finishes VideoActivity, and its result code is passed
        // to the example's onActivityResult.
        video.videoActivityH.replayImage.performClick();
        shadowOf(example).receiveResult(request.intent, shadowOf(video).getResultCode(), null);

        press("audio");
        // Idling past the 3000 ms duration lets the audio ad play to its end.
        idle(3100);
        Thread.sleep(300);
        System.out.println("the server received " + AdServer.received().size() + " requests:");
        for (java.util.Map<String, String> received : AdServer.received()) System.out.println("  " + received);
    }
}
