package ir.zalvovo.lib.customtheme;

/**
 * Compile-time constants. Callers keep the values they were compiled with until they are rebuilt.
 */
public final class R$style {
  public static final int MySettingBaseTheme = 2131427349;
  public static final int MySettingTheme = 2131427472;
  public static final int MyCheckBox = 2131427469;
  public static final int MyListSeparator=2131427471;
}
