/*
 * Each makeView call replaces helper.subtitleView, so once the switcher has made its two views,
 * only the second is reachable through the helper.
 */
package ir.pelravik;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ViewSwitcher;

/**
 * Makes the text switcher's views; the last one made is the banner's subtitle view.
 */
final class DescriptionViewFactory implements ViewSwitcher.ViewFactory {
    final AdBannerHelper helper;

    DescriptionViewFactory(AdBannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final View makeView() {
        helper.subtitleView = new DescriptionTextView(helper.context);
        // 100 sp is only the ceiling; DescriptionTextView shrinks it until the single line fits.
        helper.subtitleView.setTextSize(100);
        helper.subtitleView.setSingleLine(true);
        helper.subtitleView.setGravity(Gravity.CENTER);
        helper.subtitleView.setTextColor(Color.parseColor("#444444"));
        return helper.subtitleView;
    }
}
