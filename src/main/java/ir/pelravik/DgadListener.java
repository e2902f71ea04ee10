/*
 * The app implements these to hear banner events; none of them takes arguments.
 */
package ir.pelravik;

/**
 * Banner events, set with Dgad.setListener.
 */
public interface DgadListener {
    void AdShow();

    void AdReq();

    void AdFailed();

    void AdClick();
}
