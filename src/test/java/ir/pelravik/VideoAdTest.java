/*
 * Covers video ads from download to result: playback and reports, the volume toggle, the skip
 * countdown, the end card and its link. It also covers showing before the download, failure,
 * back-button cancelling and the quiz variant. downloaded, started and prepared are called in that
 * order. They wait for readiness, build the VideoActivity that showVideo requested, and fire the
 * player's prepared callback with a 10 s duration. The controller's fields are driven directly,
 * and reports to AdServer are checked by type.
 */
package ir.pelravik;

import static ir.pelravik.AdHost.idle;
import static ir.pelravik.AdHost.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import stub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    private Activity host;

    private Activity downloaded() throws Exception {
        host = AdHost.start();
        Dgad.initVideo(host);
        waitFor(() -> Dgad.isReadyVideoToShow(host));
        return host;
    }

    /** Starts the activity that showVideo asked for, as Android would. */
    private VideoActivity started() {
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // The activity must be started for a result with DGAD_REQUEST_CODE, and it is then built
        // from that exact intent.
        assertEquals(Dgad.DGAD_REQUEST_CODE, request.requestCode);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, request.intent).setup().get();
        idle(10);
        return video;
    }

    /** The media player's part: the file's duration, and the video prepared. */
    private static ShadowVideoView prepared(VideoActivity video) {
        ShadowVideoView player = shadowOf(video.videoActivityH.videoView);
        player.setDuration(10000);
        player.getOnPreparedListener().onPrepared(null);
        return player;
    }

    @Test
    public void aDownloadedVideoPlaysSkipsEndsAndOpensItsStoreLink() throws Exception {
        downloaded();
        Dgad.showVideo(host);
        VideoActivity video = started();
        VideoAdController controller = video.videoActivityH;
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        ShadowVideoView player = prepared(video);
        assertTrue(controller.videoView.isPlaying());
        // Preparing starts playback and sends report type 1 with the video's key.
        waitFor(() -> AdServer.reports("1").size() == 1);
        assertEquals("v1", AdServer.reports("1").get(0).get("key"));

        // The icon mutes from 5 to 0, then restores 70% of the maximum rather than the earlier 5.
        // With a maximum of 15 that is 10 (from 10.5).
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        controller.volumeIcon.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        controller.volumeIcon.performClick();
        assertEquals((int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.7),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // At 4 s of the 10 s video the skip image stays hidden. After 6 s it shows, and the
        // countdown reads 4, the seconds left.
        controller.videoView.seekTo(4000);
        idle(1000);
        assertEquals(View.GONE, controller.replayImage.getVisibility());
        // A tick that passes the skip's second still shows it.
        controller.videoView.seekTo(6000);
        idle(1000);
        assertEquals(View.VISIBLE, controller.replayImage.getVisibility());
        assertEquals("4", controller.countdownBar.getText());

        // Completion shows the end card and sends report type 2 with length 10, the 10000 ms
        // duration in seconds.
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, controller.webView.getVisibility());
        waitFor(() -> AdServer.reports("2").size() == 1);
        assertEquals("10", AdServer.reports("2").get(0).get("length"));

        // Clicking the end card opens the store link with the store's package set. It finishes
        // with DGAD_RESULT_OK and sends report type 3.
        controller.webView.performClick();
        idle(10);
        Intent store = shadowOf(video).getNextStartedActivity();
        assertEquals("bazaar://details?id=com.example.video", store.getDataString());
        assertEquals("com.farsitel.bazaar", store.getPackage());
        assertTrue(video.isFinishing());
        assertEquals(Dgad.DGAD_RESULT_OK, shadowOf(video).getResultCode());
        waitFor(() -> AdServer.reports("3").size() == 1);

        // A finished video does not block the next show, which starts the activity again.
        Dgad.showVideo(host);
        assertNotNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void showingBeforeTheDownloadWaitsThenOpensAndAFailedVideoReturnsFailed() throws Exception {
        host = AdHost.start();
        Dgad.initVideo(host);
        Dgad.showVideo(host);
        // Showing before the download ends puts up a waiting dialog. It closes once the activity
        // has been requested.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        assertFalse(wait.isShowing());

        VideoActivity video = started();
        ShadowVideoView player = prepared(video);
        // After a player error, the replay image finishes the activity with DGAD_RESULT_FAILED.
        player.getOnErrorListener().onError(null, 1, 0);
        player.getOnCompletionListener().onCompletion(null);
        video.videoActivityH.replayImage.performClick();
        assertTrue(video.isFinishing());
        assertEquals(Dgad.DGAD_RESULT_FAILED, shadowOf(video).getResultCode());
    }

    @Test
    public void backDoesNothingUnlessCancelableThenYesCancels() throws Exception {
        downloaded();
        // While not cancelable, back neither finishes the activity nor pauses the video.
        Dgad.cancelableVideo(host, false);
        Dgad.showVideo(host);
        VideoActivity video = started();
        prepared(video);
        video.onBackPressed();
        assertFalse(video.isFinishing());
        assertTrue(video.videoActivityH.videoView.isPlaying());

        // While cancelable with a message, back pauses the video and asks. The negative button
        // resumes playback, and the positive one finishes with DGAD_RESULT_USER_CANCEL.
        Dgad.cancelableVideo(host, true, "Stop the video?");
        video.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(video.videoActivityH.videoView.isPlaying());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(video.videoActivityH.videoView.isPlaying());
        video.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(video.isFinishing());
        assertEquals(Dgad.DGAD_RESULT_USER_CANCEL, shadowOf(video).getResultCode());
    }

    /**
     * Starts through startPanel's second child, then picks option 0 on the first question and
     * option 1 on the second. Between the picks, the counter moves on and the second question
     * shows three options.
     */
    private static void answerQuiz(VideoAdController controller) {
        controller.startPanel.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, controller.questionScroll.getVisibility());
        assertEquals("Which is a fruit?", controller.questionText.getText().toString());
        assertEquals("1 از 2", controller.counterText.getText().toString());
        controller.optionViews.get(0).performClick();
        assertEquals("Which is a colour?", controller.questionText.getText().toString());
        assertEquals(3, controller.optionViews.size());
        assertEquals("2 از 2", controller.counterText.getText().toString());
        controller.optionViews.get(1).performClick();
    }

    @Test
    public void aQuizAsksItsQuestionsAndSendsTheAnswersAndTheTypedNumber() throws Exception {
        host = AdHost.start();
        // Aliasing video to quiz makes the server answer with the quiz. The quiz is shown in
        // portrait with the questions hidden until started.
        AdServer.aliases.put("video", "quiz");
        Dgad.initVideo(host);
        waitFor(() -> Dgad.isReadyVideoToShow(host));
        Dgad.showVideo(host);
        VideoActivity quiz = started();
        VideoAdController controller = quiz.videoActivityH;
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, quiz.getRequestedOrientation());
        assertEquals("Answer two questions", ((TextView) controller.startPanel.findViewById(111)).getText().toString());
        assertEquals(View.GONE, controller.questionScroll.getVisibility());
        answerQuiz(controller);
        waitFor(() -> AdServer.reports("5").size() == 1);
        // Answers are sent as 1-based option numbers joined by "|", so picks 0 then 1 give "1|2";
        // report type 4 is sent once.
        assertEquals("1|2", AdServer.reports("5").get(0).get("result"));
        assertEquals(1, AdServer.reports("4").size());
        assertTrue(quiz.isFinishing());
        assertEquals(Dgad.DGAD_RESULT_OK, shadowOf(quiz).getResultCode());

        // With a message set, finishing the quiz asks for a phone number. The empty entry sends
        // nothing, and the typed one sends report type 8 once with it as mobile. The extra idle
        // and sleep let a second report arrive, if any is sent, before the count is checked.
        AdConfig.video.message = "Leave your number";
        for (String typed : new String[] {"", "09120000000"}) {
            Dgad.showVideo(host);
            VideoActivity again = started();
            answerQuiz(again.videoActivityH);
            AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
            again.videoActivityH.phoneInput.setText(typed);
            feedback.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle(10);
            assertTrue(again.isFinishing());
        }
        waitFor(() -> AdServer.reports("8").size() == 1);
        idle(100);
        Thread.sleep(300);
        assertEquals(1, AdServer.reports("8").size());
        assertEquals("09120000000", AdServer.reports("8").get(0).get("mobile"));
    }
}
