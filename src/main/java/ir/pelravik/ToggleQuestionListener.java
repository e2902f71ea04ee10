/*
 * Start button handler. It hides the intro panel and shows the question scroll and the given
 * layout, which buildLayout passes in as the bottom counter bar, so the quiz appears only after
 * the user taps start.
 */
package ir.pelravik;

import android.view.View;
import android.widget.LinearLayout;

/** Click vao start → hien question scroll + counter */
final class ToggleQuestionListener implements View.OnClickListener {
    final VideoAdController controller;
    final LinearLayout answerLayout;

    ToggleQuestionListener(VideoAdController controller, LinearLayout answerLayout) {
        this.controller = controller;
        this.answerLayout = answerLayout;
    }

    @Override
    public final void onClick(View v) {
        controller.startPanel.setVisibility(View.GONE);
        controller.questionScroll.setVisibility(View.VISIBLE);
        answerLayout.setVisibility(View.VISIBLE);
    }
}
