package ir.zalvovo.lib.customtheme;

public final class R {
  /**
   * Compile-time int constants are copied into code that reads them. Changing a value here does not
   * reach callers that are already compiled.
   */
  public static final class drawable {
    public static final int btn_check_off_enabled = 2130837557;
    public static final int btn_check_on_enabled = 2130837558;
    public static final int list_section_divider_green = 2130837635;
    public static final int my_checkbox = 2130837663;
    public static final int preference_widget_with_more_indicator = 2130837671;
  }

  /**
   * As a compile-time constant, this value is copied into callers when they are compiled.
   */
  public static final class layout {
    public static final int preference_widget_with_more = 2130903112;
  }

  /**
   * Compile-time constants. Callers keep the values they were compiled with until they are rebuilt.
   */
  public static final class style {
    public static final int MySettingBaseTheme = 2131427349;
    public static final int MySettingTheme = 2131427472;
    public static final int MyCheckBox = 2131427469;
    public static final int MyListSeparator=2131427471;
  }
}
