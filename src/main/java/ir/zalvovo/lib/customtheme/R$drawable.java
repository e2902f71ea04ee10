package ir.zalvovo.lib.customtheme;

/**
 * Compile-time int constants are copied into code that reads them. Changing a value here does not
 * reach callers that are already compiled.
 */
public final class R$drawable {
  public static final int btn_check_off_enabled = 2130837557;
  public static final int btn_check_on_enabled = 2130837558;
  public static final int list_section_divider_green = 2130837635;
  public static final int my_checkbox = 2130837663;
  public static final int preference_widget_with_more_indicator = 2130837671;
}
