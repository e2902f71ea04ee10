package ir.zalvovo.lib.customtheme;

public final class R {
}
