/*
 * Callback for an options dialog, reporting either a cancel or the clicked option's view id.
 */
package ir.zalvovo.ghofleasareangosht.dialog;

public interface OptionsDialogListener {
    public void onCancel();

    public void onOptionSelected(int id);
}
