/*
 * Advances the quiz in VideoAdController on each option tap and records the tapped view's id in
 * userAnswers as a pipe-terminated entry. While questions remain, it rebuilds the option list for
 * the next question and sets the controller's shared answer listener on each option. After the
 * last answer it trims the trailing separator, posts the result upload, marks the result OK and
 * finishes.
 */
package ir.pelravik;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

final class AnswerClickListener implements View.OnClickListener {
    final VideoAdController controller;

    AnswerClickListener(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        this.controller.questionIndex = this.controller.questionIndex + 1;
        // Option ids are 1-based positions, so picking the second option and then the first over
        // two questions builds "2|1|".
        this.controller.userAnswers = this.controller.userAnswers + v.getId() + "|";
        if (this.controller.questionIndex < this.controller.adData.items.size()) {
            AdData question = this.controller.adData.items.get(this.controller.questionIndex);
            this.controller.questionText.setText(question.text);
            this.controller.optionsLayout.removeAllViews();
            this.controller.optionViews.clear();
            for (int i = 0; i < question.options.length; i++) {
                TextView option = new TextView(this.controller.activity);
                // Each option is a tenth of the screen height tall, the same size buildLayout uses
                // for the first question.
                option.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (this.controller.screenHeight * 0.1)));
                option.setTextColor(this.controller.textColor);
                option.setGravity(Gravity.CENTER);
                option.setText(question.options[i]);
                option.setOnClickListener(this.controller.answerClickListener);
                option.setId(i + 1);
                this.controller.optionViews.add(option);
                this.controller.optionsLayout.addView(option);
            }
            // The counter is 1-based: after the first answer questionIndex is 1, so it shows 2 of
            // the total.
            this.controller.counterText.setText((this.controller.questionIndex + 1) + " از " + this.controller.adData.items.size());
            return;
        }
        // Drops the final "|", turning "2|1|" into "2|1"; the string is never empty here because
        // this click has just appended an entry.
        this.controller.userAnswers = this.controller.userAnswers.substring(0, this.controller.userAnswers.length() - 1);
        Toast.makeText(this.controller.activity, "با تشکر", Toast.LENGTH_SHORT).show();
        this.controller.handler.post(this.controller.sendResultTask);
        this.controller.resultCode = Dgad.DGAD_RESULT_OK;
        this.controller.finishWithResult();
    }
}
