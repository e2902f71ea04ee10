/*
 * Reports in the background, on the thread that SendViewReportRunnable starts, that the ad was
 * shown. It sends type 4 for quiz ads and type 1 otherwise.
 */
package ir.pelravik;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SendViewReportTask implements Runnable {
    final SendViewReportRunnable runnable;

    SendViewReportTask(SendViewReportRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            HttpRequest reporter = this.runnable.controller.videoInfo.request;
            reporter.url = "https://api.videoads.example/v2/video_callback.php";

            String key = this.runnable.controller.adData.title;
            boolean isQuiz = this.runnable.controller.isQuiz;

            List params = new ArrayList<>();
            // Unlike the other callback tasks, this one adds no token or package parameter, only
            // the key, type and signature.
            params.add(new BasicNameValuePair("key", key));
            params.add(new BasicNameValuePair("type", isQuiz ? "4" : "1"));
            params.add(ApiClient.createSignature());

            reporter.params = params;
            reporter.useCache = false;
            // buildLayout and VideoPreparedListener both post this task, and each post sends its
            // own report.
            reporter.setConnectTimeout(10000).setSocketTimeout(10000).refresh();
        } catch (Exception e) {
        }
    }
}
