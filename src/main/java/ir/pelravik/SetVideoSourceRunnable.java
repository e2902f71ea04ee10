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

    /**
     * The error flag is reset before the new source, so an earlier failure does not mark this
     * playback as failed.
     */
    @Override
    public final void run() {
        this.controller.playbackError = false;
        this.controller.videoView.setVideoPath(videoPath);
        VideoAdController vAC = this.controller;
        // Prepare finishes asynchronously, so listeners set right after setVideoPath on the same
        // thread are in place when it reports.
        vAC.videoView.setOnErrorListener(new VideoErrorListener(vAC));
        vAC.videoView.setOnCompletionListener(new VideoCompletionListener(vAC));
        vAC.videoView.setOnPreparedListener(new VideoPreparedListener(vAC));
    }
}
