/*
 * Public static facade for the SDK. The setters push flags and listeners into static fields of
 * AdView, AdConfig and AppWall. The wall, full ad and popup methods each build a new AppWall in
 * mode 1, 2 or 3. Video and audio are single instances held in AdConfig and created by initVideo
 * and initAudio, and the other video and audio methods read them, so an init call must come first.
 * The videoPlaying and audioPlaying flags are shared, so a show starts only when neither is set.
 */
package ir.pelravik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Dgad implements Proguard {
    /**
     * Returned as a string by getVersion.
     */
    public static final int DGAD_VERSION = 4;

    /**
     * DGAD_REQUEST_CODE is passed to startActivityForResult. The result codes are what
     * VideoActivity sets. These fields are public and not final, so an app can reassign them.
     */
    public static int DGAD_REQUEST_CODE = 28;
    public static int DGAD_RESULT_OK = 1;
    public static int DGAD_RESULT_USER_CANCEL = -1;
    public static int DGAD_RESULT_FAILED = -2;

    public static void setListener(final DgadListener listener) {
        AdView.listener = listener;
    }

    /**
     * Sets both flags. A new AppWall checks adBlocked and reports AdFailed at once.
     */
    public static void setDisabled(final boolean value) {
        AdView.disabled = value;
        AdConfig.adBlocked = value;
    }

    public static void setTest(final boolean testMode) {
        AdConfig.testMode = testMode;
        AppWall.testMode = testMode;
    }

    public static String getVersion() {
        return String.valueOf(DGAD_VERSION);
    }

    /**
     * Each call builds a new AppWall, and its constructor starts loading straight away.
     */
    public static void showAppWall(final Activity activity) {
        new AppWall(activity, 1);
    }

    public static void showFullAd(final Activity activity) {
        new AppWall(activity, 2);
    }

    /**
     * The video ad is created only once per process. Later calls only poll isReady, and apiToken
     * is then ignored.
     */
    public static void initVideo(final Activity activity, final String apiToken) {
        if (AdConfig.video == null)
            AdConfig.video = new VideoAd(activity, apiToken);
        else
            AdConfig.video.isReady();
    }

    public static void initVideo(final Activity activity) {
        if (AdConfig.video == null)
            AdConfig.video = new VideoAd(activity);
        else
            AdConfig.video.isReady();
    }

    /**
     * AdConfig.video is read without a null check, so initVideo must have run first.
     */
    public static boolean isReadyVideoToShow(final Activity activity) {
        DeviceUtils.initChannel(activity);
        return AdConfig.video.isReady();
    }

    public static void showVideo(final Activity activity) {
        DeviceUtils.initChannel(activity);
        final VideoAd ad = AdConfig.video;
        try {
            // When the video is not ready, a wait dialog is shown that a touch outside cannot
            // close. A download listener is installed that calls showVideo again on success while
            // autoShow is still set. By then the file is ready, so the second call starts the
            // activity.
            if (!ad.isReady() || ad.videoPath == null || ad.videoPath.equals("")) {
                // A second call while the wait dialog is already showing returns, so only one
                // pending listener exists.
                if (ad.progressDialog.isShowing()) return;
                ad.autoShow = true;
                ad.downloadListener = new OnVideoDownloadCompleteListener() {
                    @Override
                    public void onResponse(boolean success) {
                        if (success && ad.autoShow) showVideo(activity);
                        ad.autoShow = false;
                        ad.progressDialog.dismiss();
                    }
                };
                ad.progressDialog.setMessage("لطفا کمی صبر کنید");
                ad.progressDialog.setCanceledOnTouchOutside(false);
                ad.progressDialog.setOnCancelListener(new CancelListener(ad));
                ad.progressDialog.show();
                return;
            }
            // Either flag blocks the show. The video flag is set before the activity starts, so a
            // repeated call cannot start it twice.
            if (AdConfig.videoPlaying || AdConfig.audioPlaying) return;
            AdConfig.videoPlaying = true;

            final Intent intent = new Intent(activity, VideoActivity.class);
            intent.putExtra("path", ad.videoPath);
            // The "poll" extra tells VideoActivity to use the quiz layout in portrait.
            intent.putExtra("poll", ad.isQuiz);
            ad.autoShow = false;

            // The result arrives in the caller's onActivityResult with DGAD_REQUEST_CODE.
            activity.startActivityForResult(intent, DGAD_REQUEST_CODE);
        } catch (Exception e) {
        }
    }

    /**
     * When the video is ready, the listener is called at once on the caller's thread. Otherwise it
     * replaces any listener stored earlier.
     */
    public static void setOnVideoDownloadCompleteListener(final Activity activity, final OnVideoDownloadCompleteListener listener) {
        DeviceUtils.initChannel(activity);
        if(AdConfig.video.isReady())
            listener.onResponse(true);
        else
            AdConfig.video.completeListener = listener;
    }

    public static void setOnAvailableVideoListener(final Activity activity, final OnAvailableVideoListener listener) {
        DeviceUtils.initChannel(activity);
        if(AdConfig.video.isReady())
            listener.onResponse(true);
        else
            AdConfig.video.availableListener = listener;
    }

    /**
     * The two-argument overload passes a null message.
     */
    public static void cancelableVideo(final Activity activity, final boolean cancelable, String message) {
        DeviceUtils.initChannel(activity);
        AdConfig.video.setCancelable(cancelable, message);
    }

    public static void cancelableVideo(final Activity activity, final boolean cancelable) {
        DeviceUtils.initChannel(activity);
        AdConfig.video.setCancelable(cancelable, null);
    }

    /**
     * As with initVideo, only the first call creates the manager, and apiToken is ignored
     * afterwards.
     */
    public static void initAudio(final Activity activity, final String apiToken) {
        if (AdConfig.audio == null)
            AdConfig.audio = new AdManager(activity, apiToken);
        else
            AdConfig.audio.isAdReady();
    }

    public static void initAudio(final Activity activity) {
        if (AdConfig.audio == null)
            AdConfig.audio = new AdManager(activity);
        else
            AdConfig.audio.isAdReady();
    }

    public static boolean isReadyAudioToShow(final Activity activity) {
        DeviceUtils.initSecondChannel(activity);
        return AdConfig.audio.isAdReady();
    }

    public static void showAudio(final Activity activity) {
        DeviceUtils.initSecondChannel(activity);
        final AdManager ad = AdConfig.audio;
        try {
            // When audio is not ready, clicked is marked and the download listener retries
            // showAudio on success. A failure was already reported by notifyFailed, which is what
            // calls this listener. Unlike video, no dialog is shown.
            if (!ad.isAdReady() || ad.audioPath == null || ad.audioPath.equals("")) {
                ad.clicked = true;
                ad.completeListener = new AudioAutoShowListener(ad, activity);
                return;
            }
            // Reaching this point means the audio is ready, so the pending click is cleared.
            ad.clicked = false;
            ad.reloading = true;

            final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

            final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Volume below 20% of the maximum counts as a failure. Example: a maximum of 15 gives
            // a threshold of 3.0, so 2 fails and 3 plays. This check runs before the playing flags
            // are examined.
            if (currentVolume < maxVolume * 0.2) {
                ad.notifyFailed();
                return;
            }

            if (AdConfig.audioPlaying || AdConfig.videoPlaying) return;
            AdConfig.audioPlaying = true;

            // An expired ad plays its audio without the overlay, and then the seek bar is never
            // touched.
            if (!ad.expired) {
                // The overlay is a square 10% of the screen height. Example: 1920 gives 192, a
                // stroke of 19 by integer division, a 115px button and 32px margins.
                final int size = (int) (DeviceUtils.getScreenHeight(activity) * 0.1);
                ad.adView = new RelativeLayout(activity);
                FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(size, size);
                ad.adView.setLayoutParams(contentLayoutParams);

                ad.seekBar = new CircleProgressView(activity);
                ad.seekBar.setLayoutParams(contentLayoutParams);
                ad.seekBar.setFinishedStrokeWidth(size / 10);
                ad.seekBar.setUnfinishedStrokeWidth(size / 10);
                ad.seekBar.setFinishedStrokeColor(0xFFCCCCCC);
                // The unfinished part of the ring is fully transparent, so only the progress arc
                // is visible.
                ad.seekBar.setUnfinishedStrokeColor(0x00000000);
                ad.seekBar.indeterminate = true;
                ad.seekBar.setText(null);
                ad.adView.addView(ad.seekBar);

                final ImageView button = new ImageView(activity);
                RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams((int) (size * 0.6), (int) (size * 0.6));
                buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                button.setLayoutParams(buttonLayoutParams);
                button.setScaleType(ImageView.ScaleType.FIT_XY);

                button.setImageBitmap(BitmapFactory.decodeFile(DeviceUtils.getImagePath(activity, "auclbn")));
                button.setOnClickListener(new AudioClickListener(ad));
                ad.adView.addView(button);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                params.leftMargin = size / 6;
                params.bottomMargin = size / 6;

                // addContentView lays the overlay on top of the activity's existing content, at
                // the bottom-left.
                activity.addContentView(ad.adView, params);
            }

            ad.playerError = false;

            ad.player = new MediaPlayer();
            ad.player.setDataSource(ad.audioPath);
            // prepare is synchronous and runs on the caller's thread. An unreadable file throws
            // here and is handled by the catch below.
            ad.player.prepare();
            // The duration is in milliseconds and becomes the seek bar maximum, so progress can
            // use the player's units.
            ad.duration = ad.player.getDuration();
            if (!ad.expired) {
                ad.seekBar.setMax(ad.duration);
                ad.handler.post(ad.progressUpdater);
            }
            ad.player.start();
            ad.handler.post(ad.videoCallbackRunnable);

            ad.player.setOnErrorListener(new PlayerErrorListener(ad));
            ad.player.setOnCompletionListener(new AudioCompletionListener(ad, audioManager));

        } catch (Exception e) {
            // A file that can't play ends the show: the overlay goes and the result is a failure.
            if (AdConfig.audioPlaying) {
                AdManager.removeAdView(ad);
                AdConfig.audioPlaying = false;
                if (ad.resultListener != null) ad.resultListener.onResponse(false);
            }
        }
    }

    /**
     * Same pattern as the video listeners: called at once when ready, otherwise stored, replacing
     * any earlier one.
     */
    public static void setOnAudioDownloadCompleteListener(final Activity activity, final OnAudioDownloadCompleteListener listener) {
        DeviceUtils.initSecondChannel(activity);
        if (AdConfig.audio.isAdReady())
            listener.onResponse(true);
        else
            AdConfig.audio.downloadListener = listener;
    }

    public static void setOnAvailableAudioListener(final Activity activity, final OnAvailableAudioListener listener) {
        DeviceUtils.initSecondChannel(activity);
        if (AdConfig.audio.isAdReady())
            listener.onResponse(true);
        else
            AdConfig.audio.availableListener = listener;
    }

    /**
     * The stored result listener is what the catch in showAudio notifies with false.
     */
    public static void setOnAudioResultListener(final Activity activity, final OnAudioResultListener listener) {
        DeviceUtils.initSecondChannel(activity);
        AdConfig.audio.resultListener = listener;
    }

    public static void showRandomPopup(final Activity activity) {
        new AppWall(activity, 3);
    }

    public static void setPopupListener(final PopupListener listener) {
        AppWall.popupListener = listener;
    }
}
