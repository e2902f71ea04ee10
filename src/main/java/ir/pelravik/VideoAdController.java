package ir.pelravik;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Controller cho video quangcao:
 * - Hien thi image nen + cau hoi (neu co)
 * - Play video, dem thoi gian
 * - Dieu khien volume, skip, replay
 * - Gui ket qua ve server
 */
final class VideoAdController {

    // ─── Core ───
    VideoActivity activity;
    /**
     * Created when the controller is constructed, so it posts to that thread's Looper. All UI work
     * here assumes that is the main thread.
     */
    Handler handler = new Handler();
    ApiClient apiSession;

    // ─── Volume ───
    AudioManager audioManager;
    /**
     * STREAM_MUSIC maximum. The mute toggle restores 70% of it.
     */
    int maxVolume;
    int currentVolume;

    // ─── Progress ───
    int durationMillis;         // tong thoi gian (milli giay)
    /**
     * Whole seconds, truncated: 12500 ms gives 12.
     */
    int durationSeconds;        // tong thoi gian (giay)
    /**
     * Only grows while ticking. Set to the full duration on clean completion and to 0 after a
     * playback error.
     */
    int watchedSeconds;         // so giay da xem
    /**
     * Set by SendResultTask as soon as its thread starts, so a later onPlaybackEnded or
     * finishWithResult does not post the result again.
     */
    boolean resultSent;         // da gui ket qua chua
    /**
     * True only while the skip threshold adData.height lies strictly inside the video. Cleared
     * once replayImage is shown.
     */
    boolean adPending;          // chua hien nut skip

    // ─── Video state ───
    String userAnswers = "";    // ket qua cau hoi, phan cach bang "|"
    /**
     * Passed to setResult in finishWithResult. It stays at its default unless a completion, skip,
     * answer or error path sets it.
     */
    int resultCode;             // ma ket qua tra ve cho host app
    boolean playbackError;
    boolean finished;           // video da ket thuc
    boolean isQuiz;             // video dang o che do cau hoi
    boolean initialized = false;
    boolean pausedOnFocusLoss;

    // ─── Quiz ───
    int questionIndex = 0;
    /**
     * Rebuilt on every question. Only the views of the current question are kept.
     */
    ArrayList<TextView> optionViews = new ArrayList<>();

    // ─── Colors & Layout ───
    int textColor;
    int screenHeight;

    // ─── UI references ───
    VideoAd videoInfo;
    AdItem adData;
    LinearLayout startPanel;
    RelativeLayout rootLayout;
    ScrollView questionScroll;
    LinearLayout optionsLayout;
    TextView questionText;
    CircleProgressView countdownBar;
    ImageView volumeIcon;
    EditText phoneInput;
    WebView webView;
    FullSizeVideoView videoView;
    ImageView replayImage;
    TextView counterText;

    /**
     * Fields such as adData, videoInfo, rootLayout, audioManager, the views and apiSession must be
     * assigned before buildLayout or playback start.
     */
    VideoAdController(VideoActivity activity) {
        this.activity = activity;
    }

    // ==================== SETUP ====================

    @SuppressLint("SetTextI18n")
    final void buildLayout() {
        // adData.appName is read as a hex color without the '#', e.g. "FF0000" is red. A malformed
        // value makes parseColor throw IllegalArgumentException.
        textColor = Color.parseColor("#" + adData.appName);
        videoInfo.ready = true;

        rootLayout.setBackgroundColor(Color.WHITE);
        screenHeight = DeviceUtils.getScreenHeight(activity);

        // Image nen
        ImageView bgImage = new ImageView(activity);
        // Full-screen background. FIT_XY stretches the image and ignores its aspect ratio.
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgImage.setLayoutParams(bgParams);
        bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bgImage.setImageBitmap(BitmapFactory.decodeFile(videoInfo.imagePath));
        rootLayout.addView(bgImage);

        // Question scroll (center)
        questionScroll = new ScrollView(activity);
        // Heights are fractions of screen height: spacer 0.2 + scroll 0.6 + bottom bar 0.2 = 1.0.
        // With 1920 px that is 384 + 1152 + 384.
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.6));
        // Anchors below the sibling with id 2000 (topSpacer). The rule is resolved at layout time,
        // so adding the spacer after this is fine.
        scrollParams.addRule(RelativeLayout.BELOW, 2000);
        questionScroll.setLayoutParams(scrollParams);

        LinearLayout questionContainer = new LinearLayout(activity);
        questionContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        questionContainer.setGravity(Gravity.CENTER);
        questionContainer.setOrientation(LinearLayout.VERTICAL);

        // Question text
        questionText = new TextView(activity);
        questionText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15)));
        questionText.setTextColor(textColor);
        questionText.setGravity(Gravity.CENTER);
        questionContainer.addView(questionText);

        // Options
        AdData firstQuestion = adData.items.get(questionIndex);
        questionText.setText(firstQuestion.text);

        optionsLayout = new LinearLayout(activity);
        optionViews.clear();
        optionsLayout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < firstQuestion.options.length; i++) {
            TextView option = new TextView(activity);
            option.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.1)));
            option.setTextColor(textColor);
            option.setGravity(Gravity.CENTER);
            option.setText(firstQuestion.options[i]);
            option.setOnClickListener(answerClickListener);
            // Ids are 1-based option positions. AnswerClickListener appends this id to
            // userAnswers, so ids must stay equal to index + 1.
            option.setId(i + 1);
            optionViews.add(option);
            optionsLayout.addView(option);
        }
        questionContainer.addView(optionsLayout);
        questionScroll.addView(questionContainer);

        // Top spacer
        LinearLayout topSpacer = new LinearLayout(activity);
        topSpacer.setId(2000);
        RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.2));
        spacerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topSpacer.setLayoutParams(spacerParams);
        rootLayout.addView(topSpacer);
        rootLayout.addView(questionScroll);

        // Bottom bar (counter)
        LinearLayout bottomBar = new LinearLayout(activity);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setGravity(Gravity.CENTER);

        counterText = new TextView(activity);
        counterText.setTextColor(textColor);
        counterText.setGravity(Gravity.CENTER);
        // Counter shows the 1-based current question and the total item count. AnswerClickListener
        // keeps the same format.
        counterText.setText("1 از " + adData.items.size());
        bottomBar.addView(counterText);

        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.2));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setLayoutParams(bottomParams);
        rootLayout.addView(bottomBar);

        // Panel gioi thieu + nut bat dau (neu co)
        if (!adData.packageName.equals("")) {
            questionScroll.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);

            startPanel = new LinearLayout(activity);
            startPanel.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            startPanel.setOrientation(LinearLayout.VERTICAL);
            startPanel.setGravity(Gravity.CENTER);

            TextView title = new TextView(activity);
            title.setTextColor(textColor);
            title.setGravity(Gravity.CENTER);
            title.setText(adData.packageName);
            title.setId(111);
            startPanel.addView(title);

            Button startButton = new Button(activity);
            startButton.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            startButton.setGravity(Gravity.CENTER);
            startButton.setText("شروع");
            startPanel.addView(startButton);
            // The listener gets bottomBar because it is a local here and is not kept on the
            // controller.
            startButton.setOnClickListener(new ToggleQuestionListener(this, bottomBar));
            rootLayout.addView(startPanel);
        }

        // The view report is posted here and again from VideoPreparedListener when a video is
        // prepared.
        handler.post(sendViewTask);
    }

    // ==================== VOLUME ====================

    final void updateVolumeIcon() {
        // Muted when the music stream is at 0. Any other level shows the sound-on image.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume == 0) {
            volumeIcon.setImageBitmap(BitmapFactory.decodeFile(DeviceUtils.getImagePath(activity, "mubn")));
        } else {
            volumeIcon.setImageBitmap(BitmapFactory.decodeFile(DeviceUtils.getImagePath(activity, "subn")));
        }
    }

    // ==================== PLAYBACK ====================

    final void onPlaybackEnded() {
        // Pausing stops both tickers, since each reschedules itself only while isPlaying() is
        // true.
        videoView.pause();
        finished = true;

        // Type "0" is video only and closes right away. Any other type shows the WebView and a
        // replay button instead.
        if (videoInfo.type.equals("0")) {
            // Video thuan, khong co WebView → ket thuc luon
            finishWithResult();
        } else {
            // Video + WebView → hien replay + WebView
            replayImage.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            countdownBar.setVisibility(View.GONE);
            volumeIcon.setImageBitmap(BitmapFactory.decodeFile(
                    DeviceUtils.getImagePath(activity, "rlbn")));

            // Gui ket qua (neu chua gui va khong phai quiz)
            if (!resultSent && !isQuiz) {
                handler.post(sendResultTask);
            }
        }
    }

    /**
     * Common exit path for success, skip, store open and prepare failure. It sets the activity
     * result before finishing or asking for feedback.
     */
    final void finishWithResult() {
        AdConfig.videoPlaying = false;

        // Gui ket qua neu chua gui va khong phai quiz
        if (!resultSent && !isQuiz) {
            handler.post(sendResultTask);
        }

        // Tra ve result cho host app
        Intent resultIntent = new Intent();
        // The result carries only resultCode. The Intent has no extras.
        activity.setResult(resultCode, resultIntent);

        // Kiem tra feedback form
        if (videoInfo.message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(videoInfo.message);
            builder.setPositiveButton("بستن", new ExitDialogOkListener(this));
            builder.setNegativeButton("تایید", new FeedbackDialogOkListener(this));
            builder.setOnCancelListener(new FeedbackDialogCancelListener(this));

            // Kept on the controller so SubmitPhoneTask can read its text later. The input is
            // numeric digits with an optional sign.
            phoneInput = new EditText(activity);
            phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            phoneInput.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            builder.setView(phoneInput);
            builder.show();
        } else {
            // Without a feedback message, the activity closes at once after setResult.
            activity.finish();
        }
    }

    // ==================== RUNNABLES ====================

    /** Ticker: dem thoi gian video, cap nhat progress moi giay */
    Runnable progressTicker = new ProgressTicker(this);

    /** Ticker mini: cap nhat countdown moi 50ms */
    Runnable seekBarTicker = new CountdownRunnable(this);

    /** Gui phone feedback len server */
    Runnable sendFeedbackTask = new SubmitPhoneRunnable(this);

    /** Bao cao video da duoc hien thi */
    Runnable sendViewTask = new SendViewReportRunnable(this);

    /** Gui ket qua xem video (so giay da xem hoac dap an quiz) */
    Runnable sendResultTask = new SendResultRunnable(this);

    /** Click tra loi cau hoi */
    View.OnClickListener answerClickListener = new AnswerClickListener(this);

    /** Gui su kien mo link quang cao */
    Runnable sendSkipTask = new SendSkipRunnable(this);

}
