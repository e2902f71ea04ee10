/*
 * Exercises audio ads: loading through initAudio, the readiness check, playback with an overlay,
 * the result listener and the reports sent to AdServer. start brings the host up and gives
 * ShadowMediaPlayer a 3000 ms duration for the file the download writes to cacheDir/.v/a1. Idling
 * past three seconds then plays it to its end. Each show appends its onResponse value to the
 * shared results list, so later asserts see the whole sequence of shows in one test.
 */
package ir.pelravik;

import static ir.pelravik.AdHost.idle;
import static ir.pelravik.AdHost.waitFor;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AudioAdTest {
    private Activity host;
    private final List<Boolean> results = new ArrayList<>();

    /** The stand-ins running, and the media player told the downloaded file's duration. */
    private Activity start() throws Exception {
        host = AdHost.start();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host.getCacheDir().getAbsolutePath() + "/.v/a1"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        setVolume(1.0);
        return host;
    }

    /**
     * Sets the music stream to a share of its maximum, truncated to int. With a maximum of 15, a
     * share of 0.1 gives 1 (from 1.5).
     */
    private void setVolume(double share) {
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * share), 0);
    }

    /**
     * Waits until the ad reports ready and only then sets the result listener. Every show in these
     * tests is preceded by this call.
     */
    private void ready() throws Exception {
        waitFor(() -> Dgad.isReadyAudioToShow(host));
        Dgad.setOnAudioResultListener(host, results::add);
    }

    /**
     * Counts audio.php requests, so a reload shows up as the count rising by one.
     */
    private static int audioRequests() {
        int n = 0;
        for (Map<String, String> request : AdServer.received()) if (request.get("path").endsWith("audio.php")) n++;
        return n;
    }

    @Test
    public void anAudioAdPlaysWithItsOverlayAndItsCloseButtonStopsIt() throws Exception {
        start();
        Dgad.initAudio(host);
        ready();
        AdManager ad = AdConfig.audio;
        Dgad.showAudio(host);
        assertTrue(ad.player.isPlaying());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.adView.getLayoutParams();
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, params.gravity);
        assertNotNull(ad.adView.getParent());
        // Starting playback sends report type 6 carrying the ad's key.
        waitFor(() -> AdServer.reports("6").size() == 1);
        assertEquals("a1", AdServer.reports("6").get(0).get("key"));

        // Idling past the 3000 ms duration ends the ad: the overlay is removed, audioPlaying is
        // cleared and the listener gets true.
        idle(3100);
        assertNull(ad.adView.getParent());
        assertFalse(AdConfig.audioPlaying);
        assertEquals(Arrays.asList(true), results);

        ready();
        Dgad.showAudio(host);
        ViewGroup overlay = ad.adView;
        // The overlay's second child closes the ad at once. It reports type 7 with the token and
        // passes false to the listener.
        overlay.getChildAt(1).performClick();
        assertNull(overlay.getParent());
        assertFalse(AdConfig.audioPlaying);
        waitFor(() -> AdServer.reports("7").size() == 1);
        assertEquals("example-token", AdServer.reports("7").get(0).get("token"));
        assertTrue(ad.request.url.startsWith("https://"));
        assertEquals(Arrays.asList(true, false), results);

        // A file that can't be played ends its show as a failure and blocks no later show.
        ready();
        ShadowMediaPlayer.addException(DataSource.toDataSource(ad.audioPath), new IOException("corrupt"));
        Dgad.showAudio(host);
        assertNull(ad.adView.getParent());
        assertFalse(AdConfig.audioPlaying);
        assertEquals(Arrays.asList(true, false, false), results);
    }

    @Test
    public void aLowVolumeFailsAnEarlyShowWaitsAndAnExpiredAdReloads() throws Exception {
        start();
        Dgad.initAudio(host);
        final List<Boolean> downloads = new ArrayList<>();
        Dgad.setOnAudioDownloadCompleteListener(host, downloads::add);
        // A show asked for before the ad is ready is not refused: it plays once the download ends,
        // and the download listener receives true.
        Dgad.showAudio(host);
        waitFor(() -> AdConfig.audioPlaying);
        assertTrue(AdConfig.audio.player.isPlaying());
        idle(3100);
        assertEquals(Arrays.asList(true), downloads);

        ready();
        // At a tenth of full volume the show is refused, nothing plays, and the download listener
        // receives false.
        setVolume(0.1);
        Dgad.showAudio(host);
        idle(10);
        assertFalse(AdConfig.audioPlaying);
        assertEquals(Arrays.asList(true, false), downloads);

        int requests = audioRequests();
        // Zeroing the first ad's width makes isReadyAudioToShow return false. It also triggers
        // exactly one new audio.php request, after which the ad becomes ready again.
        AdConfig.audio.adList.get(0).width = 0;
        assertFalse(Dgad.isReadyAudioToShow(host));
        waitFor(() -> audioRequests() == requests + 1);
        ready();
    }
}
