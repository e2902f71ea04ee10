package ir.zalvovo.lib.customtheme;

/**
 * As a compile-time constant, this value is copied into callers when they are compiled.
 */
public final class R$layout {
  public static final int preference_widget_with_more = 2130903112;
}
