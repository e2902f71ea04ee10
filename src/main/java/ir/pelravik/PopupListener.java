/*
 * Five no-argument callbacks the host app implements to follow an ad's request, show, failure,
 * cancel and click.
 */
package ir.pelravik;

/**
 * App wall, full ad and popup events, set with Dgad.setPopupListener.
 */
public interface PopupListener {
    void AdShow();

    void AdReq();

    void AdFailed();

    void AdCancel();

    void AdClick();
}
