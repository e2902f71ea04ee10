/*
 * Shows the dialog_options layout as a centred dialog 90% of the display wide, styled
 * DialogSlideAnim. The password, pattern, swipe and slide buttons report their view id to the
 * registered OptionsDialogListener. The btn_exit button instead closes the dialog and reports a
 * cancel through OptionsDialogClickListener. With no listener set, the option buttons do nothing
 * and the close button only closes the dialog.
 */
package ir.zalvovo.ghofleasareangosht.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import ir.zalvovo.ghofleasareangosht.R;

/**
 * Dialog holding options.
 */
public class OptionsDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-private so OptionsDialogClickListener can reach it; it stays null until setListener
     * is called.
     */
    OptionsDialogListener listener;
    private Context context;
    private Button closeButton;

    public OptionsDialog(final Context context) {
        super(context, R.style.DialogSlideAnim);
        this.context = context;
    }

    /**
     * Initial view binding
     */
    private void bindViews() {
        closeButton = (Button) findViewById(R.id.btn_exit);
        closeButton.setOnClickListener(new OptionsDialogClickListener(this));

        // Buttons
        findViewById(R.id.btn_password).setOnClickListener(this);
        findViewById(R.id.btn_pattern).setOnClickListener(this);
        findViewById(R.id.btn_swipe).setOnClickListener(this);
        findViewById(R.id.btn_slide).setOnClickListener(this);
    }

    /**
     * Adjust the dialog size according to screen size.
     */
    private void sizeWindow() {
        final Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.9);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    public void setListener(OptionsDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Choosing an option does not close the dialog here.
        if (listener != null) listener.onOptionSelected(view.getId());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_options);
        bindViews();
        sizeWindow();
    }
}
