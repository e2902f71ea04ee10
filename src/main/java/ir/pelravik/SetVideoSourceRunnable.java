/*
 * Loads videoPath into the controller's video view and attaches the error, completion and prepared
 * listeners. Playback itself starts later, from VideoPreparedListener.
 */
package ir.pelravik;

/**
 * Task khoi tao video player: set path, dang ky error/completion/prepared listeners
 */
final class SetVideoSourceRunnable implements Runnable {
    final VideoAdController controller;
    final String videoPath;

    SetVideoSourceRunnable(VideoAdController controller, String videoPath) {
        this.controller = controller;
        this.videoPath = videoPath;
    }

    @Override
    public final void run() {
        // The error flag is reset first, so an error from an earlier source does not mark this one
        // as failed on completion.
        this.controller.playbackError = false;
        this.controller.videoView.setVideoPath(videoPath);
        this.controller.videoView.setOnErrorListener(new VideoErrorListener(this.controller));
        this.controller.videoView.setOnCompletionListener(new VideoCompletionListener(this.controller));
        this.controller.videoView.setOnPreparedListener(new VideoPreparedListener(this.controller));
    }
}
