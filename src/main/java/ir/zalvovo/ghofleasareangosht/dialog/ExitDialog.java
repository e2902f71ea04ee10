/*
 * Shows the dialog_exit layout in a dialog styled DialogSlideAnim, which closes when its btn_exit
 * button is clicked. onCreate must set the content before binding, since the button lookup depends
 * on the inflated layout. It then centres the window at 90% of the display width.
 */
package ir.zalvovo.ghofleasareangosht.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import ir.zalvovo.ghofleasareangosht.R;

/**
 * Dialog that is dismissed by its close button.
 */

public class ExitDialog extends Dialog {
    private Button closeButton;
    private Context context;

    public ExitDialog(final Context context) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
    }

    /**
     * Initial view binding
     */
    private void bindViews() {
        closeButton = (Button) findViewById(R.id.btn_exit);
        closeButton.setOnClickListener(new ExitDialogDismissListener(this));
    }

    /**
     * Adjust the dialog size according to screen size.
     */
    private void sizeWindow() {
        // This cast requires an Activity context, or the dialog fails here while it is being
        // created.
        final Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 720-pixel display gives a 648-pixel dialog, with fractions truncated.
        params.width = (int) (display.getWidth() * 0.9);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        bindViews();
        sizeWindow();
    }
}
