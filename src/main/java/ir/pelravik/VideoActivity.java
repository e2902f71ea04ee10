/*
 * Full-screen activity started by Dgad.showVideo. It plays the video ad, or shows the quiz layout,
 * and returns a result code. It reads the "path" and "poll" extras and hands all state and views
 * to a VideoAdController. Quiz mode locks portrait and builds its views through buildLayout. Video
 * mode locks landscape and stacks a video view, a hidden web view showing the image at filePath, a
 * countdown ring at the bottom-left, a hidden replay image at the top-right and a volume icon at
 * the top-left. The activity then routes key, back and focus events to the controller.
 */
package ir.pelravik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class VideoActivity extends Activity implements Proguard {

    /**
     * Created in onCreate. The other callbacks read it without a null check, so they rely on
     * onCreate having run.
     */
    VideoAdController videoActivityH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before content is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoActivityH = new VideoAdController(this);
        // showVideo always puts both extras, so getExtras is not null on that path.
        videoActivityH.isQuiz = videoActivityH.activity.getIntent().getExtras().getBoolean("poll");
        if (videoActivityH.isQuiz)
            videoActivityH.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else videoActivityH.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The watch counter and the sent flag are reset on every creation.
        videoActivityH.watchedSeconds = 0;
        videoActivityH.resultSent = false;
        videoActivityH.videoInfo = AdConfig.video;

        final String videoPath = videoActivityH.activity.getIntent().getExtras().getString("path");
        // A missing path or an ad that is not ready finishes the activity with DGAD_RESULT_FAILED
        // before any view is built.
        if (videoPath == null || videoPath.equals("") || videoActivityH.videoInfo == null || !videoActivityH.videoInfo.isReady()) {
            videoActivityH.resultCode = Dgad.DGAD_RESULT_FAILED;
            videoActivityH.finishWithResult();
            return;
        }

        // This assumes adList holds at least one entry; an empty list throws here.
        videoActivityH.adData = videoActivityH.videoInfo.adList.get(0);

        videoActivityH.apiSession = new ApiClient(videoActivityH.activity);
        videoActivityH.rootLayout = new RelativeLayout(videoActivityH.activity);
        videoActivityH.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        videoActivityH.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        videoActivityH.rootLayout.setGravity(Gravity.CENTER);

        // The replay image is created in both modes, because onBackPressed reads its visibility in
        // either mode.
        videoActivityH.replayImage = new ImageView(videoActivityH.activity);
        videoActivityH.replayImage.setVisibility(View.GONE);
        if (videoActivityH.isQuiz)
            videoActivityH.buildLayout();
        else {
            { // video view
                // Added first, so the views added later are drawn on top of the video.
                videoActivityH.videoView = new FullSizeVideoView(videoActivityH.activity);
                LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                videoActivityH.videoView.setLayoutParams(videoParams);
                videoActivityH.rootLayout.addView(videoActivityH.videoView);
            }

            { // web view
                videoActivityH.webView = new WebView(videoActivityH.activity);
                videoActivityH.webView.getSettings().setLoadWithOverviewMode(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                videoActivityH.webView.setLayoutParams(params);
                videoActivityH.webView.setFocusable(false);
                videoActivityH.webView.setFocusableInTouchMode(false);
                videoActivityH.webView.setInitialScale(100);
                videoActivityH.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                videoActivityH.webView.setScrollbarFadingEnabled(false);
                videoActivityH.webView.setBackgroundColor(Color.TRANSPARENT);
                videoActivityH.webView.setVerticalScrollBarEnabled(false);
                videoActivityH.webView.setHorizontalScrollBarEnabled(false);
                videoActivityH.webView.getSettings().setUseWideViewPort(false);

                final String html = "<meta name='viewport' content='user-scalable=no'/><body style='align:center;margin:0;padding:0;'><img width=100% heigth=100% src=\"file://" + videoActivityH.videoInfo.filePath + "\">";

                // Loaded from a string with an empty base URL. The img tag points straight at the
                // local file.
                videoActivityH.webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
                // The web view stays hidden until the controller shows it. Touches and clicks on
                // it go to the two listeners below.
                videoActivityH.webView.setVisibility(View.GONE);
                videoActivityH.webView.setOnTouchListener(new TouchClickListener(videoActivityH));
                videoActivityH.webView.setOnClickListener(new OpenStoreClickListener(videoActivityH));

                videoActivityH.rootLayout.addView(videoActivityH.webView);
            }

            { // count down
                videoActivityH.countdownBar = new CircleProgressView(videoActivityH.activity);
                // The ring is 13% of the screen height. Example: 1080 gives 140, a stroke of 14, a
                // 112px replay image with a 14px margin and an 84px volume icon.
                final int size = (int) (DeviceUtils.getScreenHeight(videoActivityH.activity) * 0.13f);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                videoActivityH.countdownBar.setLayoutParams(params);
                videoActivityH.countdownBar.setFinishedStrokeWidth(size / 10);
                videoActivityH.countdownBar.setUnfinishedStrokeWidth(size / 10);
                videoActivityH.countdownBar.setFinishedStrokeColor(0xFFCCCCCC);
                videoActivityH.countdownBar.setUnfinishedStrokeColor(0x00000000);
                videoActivityH.countdownBar.setTextColor(0xFFCCCCCC);
                videoActivityH.rootLayout.addView(videoActivityH.countdownBar);

                // replay button
                final int margin = (int) (size * 0.1);
                params = new RelativeLayout.LayoutParams((int) (size * 0.8), (int) (size * 0.8));
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.setMargins(0, margin, margin, 0);
                videoActivityH.replayImage.setLayoutParams(params);
                videoActivityH.replayImage.setScaleType(ImageView.ScaleType.FIT_XY);

                videoActivityH.replayImage.setImageBitmap(BitmapFactory.decodeFile(DeviceUtils.getImagePath(videoActivityH.activity, "clbn")));
                videoActivityH.replayImage.setVisibility(View.GONE);
                // Clicks on the replay image go to SkipClickListener.
                videoActivityH.replayImage.setOnClickListener(new SkipClickListener(videoActivityH));

                videoActivityH.rootLayout.addView(videoActivityH.replayImage);

                // volume icon
                videoActivityH.audioManager = (AudioManager) videoActivityH.activity.getSystemService(Context.AUDIO_SERVICE);
                // The maximum music volume is kept on the controller for updateVolumeIcon.
                videoActivityH.maxVolume = videoActivityH.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                videoActivityH.volumeIcon = new ImageView(videoActivityH.activity);
                RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams((int) (size * 0.6), (int) (size * 0.6));
                contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                contentLayoutParams.setMargins(margin, margin, 0, 0);
                videoActivityH.volumeIcon.setLayoutParams(contentLayoutParams);
                videoActivityH.volumeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                videoActivityH.volumeIcon.setOnClickListener(new ReplayClickListener(videoActivityH));
                // The icon is set once here and refreshed in onKeyUp when a volume key is
                // released.
                videoActivityH.updateVolumeIcon();
                videoActivityH.rootLayout.addView(videoActivityH.volumeIcon);
            }

        }

        videoActivityH.activity.setContentView(videoActivityH.rootLayout);

        if (!videoActivityH.isQuiz) {
            try {
                // The try covers only the posting. An exception thrown later, when the runnable
                // runs, is not caught here.
                videoActivityH.handler.post(new SetVideoSourceRunnable(videoActivityH, videoPath));
            } catch (Exception e) {
                videoActivityH.resultCode = Dgad.DGAD_RESULT_FAILED;
                videoActivityH.finishWithResult();
            }
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret;
        // Releasing a volume key refreshes the icon and consumes the event. Other keys get default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                videoActivityH.updateVolumeIcon();
                ret = true;
                break;
            default:
                ret = super.onKeyUp(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // Checked in order. A finished run returns DGAD_RESULT_OK and finishes. A visible replay
        // image ends playback with OK. A video that does not allow back ignores the press.
        // Otherwise a confirmation dialog opens, and quiz mode always reaches it.
        if (videoActivityH.finished) {
            videoActivityH.resultCode = Dgad.DGAD_RESULT_OK;
            videoActivityH.finishWithResult();
            return;
        } else if (videoActivityH.replayImage.getVisibility() == View.VISIBLE) {
            videoActivityH.resultCode = Dgad.DGAD_RESULT_OK;
            videoActivityH.onPlaybackEnded();
            return;
        } else if (!videoActivityH.videoInfo.allowBack && !videoActivityH.isQuiz)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(videoActivityH.videoInfo.exitMessage);
        builder.setPositiveButton("بله", new ConfirmClickListener(this));
        builder.setNegativeButton("خیر", new CancelClickListener(this));
        builder.show();
        // Only video mode has a video view to pause while the dialog is open.
        if (!videoActivityH.isQuiz)
            videoActivityH.videoView.pause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (!videoActivityH.isQuiz) {
                // Playback resumes only if focus loss paused it. The tickers are removed before
                // posting so neither runs twice.
                if (!hasFocus) {
                    videoActivityH.pausedOnFocusLoss = true;
                    videoActivityH.videoView.pause();
                } else if (videoActivityH.pausedOnFocusLoss) {
                    videoActivityH.videoView.start();
                    videoActivityH.handler.removeCallbacks(videoActivityH.progressTicker);
                    videoActivityH.handler.removeCallbacks(videoActivityH.seekBarTicker);
                    videoActivityH.handler.post(videoActivityH.progressTicker);
                    videoActivityH.handler.post(videoActivityH.seekBarTicker);
                }
            }
        } catch (Exception e) {
        }
    }
}
