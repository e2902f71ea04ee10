/*
 * Builds a fixed 320 x 48 dp advertising banner. Each constructor hands its context to the
 * AdBannerHelper and calls initView, except in a layout editor preview. On attach the view forces
 * its own size and, once only, builds a horizontal contentLayout: closeLayout (info text and
 * spinner), mainLayout (title, TextSwitcher, WebView) and an ImageView. Almost every child starts
 * GONE, and outside edit mode the whole content is hidden, for the helper to reveal. On detach,
 * the refresh and hide runnables the helper posts on its handler are removed. The listener and
 * disabled flag are static, so all banners in the process share them.
 */
package ir.pelravik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;

/**
 * A fixed 320x48 dp banner. The child views are built when the view is first attached, and
 * AdBannerHelper holds them along with the handler and runnables.
 */
public class AdView extends LinearLayout implements Proguard {
    /**
     * Shared by every AdView; AdViewCallbacks forwards AdFailed to it only on the first failure
     * after a shown ad.
     */
    static DgadListener listener;
    /**
     * Static, so one value covers every banner in the process.
     */
    static boolean disabled;

    /**
     * A field initializer runs after the LinearLayout super constructor and before each
     * constructor body, so the helper exists before its context is assigned.
     */
    AdBannerHelper adViewPrivate = new AdBannerHelper(this);

    public AdView(Context context) {
        super(context);
        adViewPrivate.context = context;
        // In a layout editor preview initView is skipped. The three constructors differ only in
        // which super constructor they call.
        if (!isInEditMode()) {
            adViewPrivate.initView();
        }
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adViewPrivate.context = context;
        if (!isInEditMode()) {
            adViewPrivate.initView();
        }
    }

    @SuppressLint("NewApi")
    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adViewPrivate.context = context;
        if (!isInEditMode()) {
            adViewPrivate.initView();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setGravity(Gravity.CENTER);

        ViewGroup.LayoutParams adParam = getLayoutParams();
        float density = getContext().getResources().getDisplayMetrics().density;
        // Converts dp to pixels, and the cast truncates. At density 2.0 the banner is 640 x 96 px;
        // at 2.75 it is 880 x 132 px.
        int devicePixelWidth = (int) (320.0f * density);
        int devicePixelHeight = (int) (density * 48.0f);
        adParam.width = devicePixelWidth;
        adParam.height = devicePixelHeight;
        // Sets the measured size at once. setLayoutParams then requests a new layout, and the next
        // onMeasure replaces these values.
        setMeasuredDimension(devicePixelWidth, devicePixelHeight);
        setLayoutParams(adParam);

        setBackgroundColor(Color.parseColor("#AAAAAA"));

        // The content is built at the first attach only; a later attach keeps it.
        if (adViewPrivate.contentLayout != null) return;

        adViewPrivate.contentLayout = new LinearLayout(adViewPrivate.context);
        adViewPrivate.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        adViewPrivate.contentLayout.setGravity(Gravity.CENTER);

        adViewPrivate.mainLayout = new LinearLayout(adViewPrivate.context);
        adViewPrivate.mainLayout.setOrientation(LinearLayout.VERTICAL);
        adViewPrivate.mainLayout.setGravity(Gravity.CENTER);

        adViewPrivate.titleView = new DescriptionTextView(adViewPrivate.context);
        adViewPrivate.titleView.setText("ADVERTISE VIEW");
        adViewPrivate.titleView.setTextSize(100);
        adViewPrivate.titleView.setGravity(Gravity.CENTER);
        adViewPrivate.titleView.setSingleLine(true);
        adViewPrivate.titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        adViewPrivate.titleView.setTextColor(Color.BLACK);
        adViewPrivate.titleView.setPadding(10, 2, 10, 2);
        adViewPrivate.titleView.setEllipsize(null);
        // Height 0 with weight 0.6 shares mainLayout's height against the switcher's 0.4, about
        // 28.8 and 19.2 dp of 48 dp when both show. While the switcher is GONE, only the title's
        // weight counts and it takes all the leftover height.
        adViewPrivate.mainLayout.addView(adViewPrivate.titleView, new LayoutParams(LayoutParams.FILL_PARENT, 0, 0.6f));

        adViewPrivate.switcher = new TextSwitcher(adViewPrivate.context);
        // setFactory asks viewFactory at once for the two views the switcher alternates between,
        // so it has to come before any text is set on the switcher.
        adViewPrivate.switcher.setFactory(adViewPrivate.viewFactory);
        AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
        in.setInterpolator(new DecelerateInterpolator());
        in.setDuration(500);
        adViewPrivate.switcher.setInAnimation(in);

        AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
        out.setInterpolator(new DecelerateInterpolator());
        out.setDuration(500);
        // The fade-out waits 250 ms and then lasts 500 ms, ending at 750 ms. The fade-in runs from
        // 0 to 500 ms, so the new text is fully shown before the old one has gone.
        out.setStartOffset(250);
        adViewPrivate.switcher.setOutAnimation(out);
        adViewPrivate.switcher.setVisibility(View.GONE);
        adViewPrivate.switcher.setPadding(10, 0, 0, 0);
        adViewPrivate.mainLayout.addView(adViewPrivate.switcher, new LayoutParams(LayoutParams.FILL_PARENT, 0, 0.4f));

        adViewPrivate.closeLayout = new LinearLayout(adViewPrivate.context);
        adViewPrivate.closeLayout.setOrientation(LinearLayout.HORIZONTAL);
        adViewPrivate.closeLayout.setGravity(Gravity.CENTER);

        adViewPrivate.infoView = new DescriptionTextView(adViewPrivate.context);
        adViewPrivate.infoView.setTextSize(500);
        adViewPrivate.infoView.setGravity(Gravity.CENTER);
        adViewPrivate.infoView.setSingleLine(true);
        adViewPrivate.infoView.setPadding(10, 5, 10, 5);
        adViewPrivate.infoView.setTextColor(Color.parseColor("#222222"));
        adViewPrivate.infoView.setEllipsize(null);
        // addView without params keeps these, so the info text fills closeLayout's width.
        LinearLayout.LayoutParams infoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPrivate.infoView.setLayoutParams(infoParam);
        adViewPrivate.closeLayout.addView(adViewPrivate.infoView);

        adViewPrivate.progressBar = new ProgressBar(adViewPrivate.context, null, android.R.attr.progressBarStyleSmall);
        adViewPrivate.progressBar.setVisibility(View.GONE);
        adViewPrivate.closeLayout.addView(adViewPrivate.progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // closeLayout is the first child of contentLayout, so when shown it sits to the left of
        // mainLayout.
        adViewPrivate.closeLayout.setVisibility(View.GONE);
        adViewPrivate.closeLayout.setPadding(5, 5, 15, 5);
        adViewPrivate.contentLayout.addView(adViewPrivate.closeLayout,
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The WebView is created even in edit mode, but it is configured only on a device.
        adViewPrivate.webView = new WebView(adViewPrivate.context);
        if (!isInEditMode()) {
            @SuppressWarnings("deprecation")
            WebSettings settings = adViewPrivate.webView.getSettings();

            settings.setLoadWithOverviewMode(true);
            // Matches the banner's own pixel size.
            adViewPrivate.webView.setLayoutParams(new LayoutParams(devicePixelWidth, devicePixelHeight));
            adViewPrivate.webView.setFocusable(false);
            adViewPrivate.webView.setFocusableInTouchMode(false);
            // The page starts at 100 percent scale. Wide viewport is off, so the page is not
            // zoomed out to fit.
            adViewPrivate.webView.setInitialScale(100);
            adViewPrivate.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            adViewPrivate.webView.setScrollbarFadingEnabled(false);
            // Transparent, so the #AAAAAA banner background shows through the page.
            adViewPrivate.webView.setBackgroundColor(Color.TRANSPARENT);
            adViewPrivate.webView.setVerticalScrollBarEnabled(false);
            adViewPrivate.webView.setHorizontalScrollBarEnabled(false);
            adViewPrivate.webView.getSettings().setUseWideViewPort(false);

        }

        adViewPrivate.mainLayout.addView(adViewPrivate.webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // While hidden, the WebView takes no space, so only the title and switcher share
        // mainLayout.
        adViewPrivate.webView.setVisibility(View.GONE);
        // Width 0 with weight 1 gives mainLayout whatever width is left after closeLayout and
        // imageView.
        adViewPrivate.contentLayout.addView(adViewPrivate.mainLayout,
                new LayoutParams(0, LayoutParams.FILL_PARENT, 1.0f));
        adViewPrivate.imageView = new ImageView(adViewPrivate.context);
        adViewPrivate.imageView.setVisibility(View.GONE);
        adViewPrivate.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adViewPrivate.imageView.setPadding(5, 2, 15, 2);
        // Sixteen pixels wider than the banner is tall: at density 2.0 this is 112 x 96 px, and
        // FIT_XY stretches the image to fill it.
        adViewPrivate.imageView.setLayoutParams(new LayoutParams(devicePixelHeight + 16, devicePixelHeight));
        adViewPrivate.contentLayout.addView(adViewPrivate.imageView);
        addView(adViewPrivate.contentLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        if (!isInEditMode()) {
            // On a device the content stays hidden until the helper shows it. In the editor
            // preview the "ADVERTISE VIEW" placeholder stays visible.
            adViewPrivate.contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending refresh and hide callbacks so none run after the view leaves the window.
        // Any exception, including one from a null handler, is swallowed.
        try {
            adViewPrivate.handler.removeCallbacks(adViewPrivate.refreshRunnable);
            adViewPrivate.handler.removeCallbacks(adViewPrivate.postHideRunnable);
            adViewPrivate.handler.removeCallbacks(adViewPrivate.hideRunnable);
        } catch (Exception e) {
        }
    }

}
