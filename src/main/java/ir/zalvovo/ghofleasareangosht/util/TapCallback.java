package ir.zalvovo.ghofleasareangosht.util;

/**
 * Tap callback interface
 */
public interface TapCallback {
    /**
     * TapCounter counts onTap calls and leaves onReset empty.
     */
    public void onTap();

    public void onReset();
}
