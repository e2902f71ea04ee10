/*
 * Each event updates the wall's state on the calling thread before the app's notice is posted to
 * the handler. By the time the app's listener runs on the handler's thread, isReady and
 * popupActive already hold the new values. Every event posts a new runnable, so the notices reach
 * the app in the order the events came.
 */
package ir.pelravik;

/**
 * isReady is true only from AdShow until the next request, failure or click, and AdCancel leaves
 * it unchanged. AdConfig.popupActive is true from a request until failure, click or cancel.
 */
class AppWallCallbacks implements PopupListener {
    final AppWall appWall;

    AppWallCallbacks(AppWall appWall) {
        this.appWall = appWall;
    }

    @Override
    public void AdShow() {
        // Set before posting, so a caller asking right after AdShow already sees the wall ready.
        appWall.isReady = true;
        appWall.handler.post(new ShowAdRunnable(this));
    }

    @Override
    public void AdReq() {
        appWall.isReady = false;
        AdConfig.popupActive = true;
        appWall.handler.post(new RequestAdRunnable(this));
    }

    @Override
    public void AdFailed() {
        appWall.isReady = false;
        AdConfig.popupActive = false;
        appWall.handler.post(new AdFailedRunnable(this));
    }

    @Override
    public void AdClick() {
        appWall.isReady = false;
        AdConfig.popupActive = false;
        appWall.handler.post(new AdClickRunnable(this));
    }

    @Override
    public void AdCancel() {
        AdConfig.popupActive = false;
        appWall.handler.post(new CancelAdRunnable(this));
    }
}
