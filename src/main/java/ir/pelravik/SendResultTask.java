/*
 * Uploads the viewing result in the background on the thread that SendResultRunnable starts. It
 * reuses the HttpRequest held by videoInfo, sets the callback URL and form parameters, and
 * refreshes with 10-second connect and socket timeouts. Quiz ads send type 5 with the answer
 * string; all others send type 2 with watchedSeconds as the length.
 */
package ir.pelravik;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SendResultTask implements Runnable {
    final SendResultRunnable runnable;

    SendResultTask(SendResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            // The flag is set before the request, so onPlaybackEnded and finishWithResult do not
            // post another upload even if this one fails.
            this.runnable.controller.resultSent = true;
            HttpRequest reporter = this.runnable.controller.videoInfo.request;
            reporter.url = "https://api.videoads.example/v2/video_callback.php";

            ApiClient api = this.runnable.controller.apiSession;
            int watchedSeconds = this.runnable.controller.watchedSeconds;
            String answers = this.runnable.controller.userAnswers;
            String key = this.runnable.controller.adData.title;
            boolean isQuiz = this.runnable.controller.isQuiz;

            // The same HttpRequest instance is used by the other callback tasks, and each task
            // overwrites url and params before refreshing.
            List params = new ArrayList<>();
            params.add(new BasicNameValuePair("token", DeviceUtils.getDgadToken(api.context)));
            params.add(new BasicNameValuePair("key", key));
            params.add(new BasicNameValuePair("package", api.context.getPackageName()));
            if (isQuiz) {
                params.add(new BasicNameValuePair("type", "5"));
                params.add(ApiClient.createSignature());
                params.add(new BasicNameValuePair("result", answers));
            } else {
                params.add(new BasicNameValuePair("type", "2"));
                params.add(ApiClient.createSignature());
                params.add(new BasicNameValuePair("length", String.valueOf(watchedSeconds)));
            }

            reporter.params = params;
            reporter.useCache = false;
            reporter.setConnectTimeout(10000).setSocketTimeout(10000).refresh();
        } catch (Exception e) {
        }
    }
}
