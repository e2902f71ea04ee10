/*
 * Reports in the background, on the thread that SendSkipRunnable starts, that the user opened the
 * ad's link. It sends type 3 with the device token, ad key and host package to the callback URL
 * through the shared HttpRequest, using 10-second timeouts.
 */
package ir.pelravik;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SendSkipTask implements Runnable {
    final SendSkipRunnable runnable;

    SendSkipTask(SendSkipRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            HttpRequest reporter = this.runnable.controller.videoInfo.request;
            reporter.url = "https://api.videoads.example/v2/video_callback.php";

            ApiClient api = this.runnable.controller.apiSession;
            // adData.title serves as the ad key here and in the other callback tasks.
            String key = this.runnable.controller.adData.title;

            List params = new ArrayList<>();
            params.add(new BasicNameValuePair("token", DeviceUtils.getDgadToken(api.context)));
            params.add(new BasicNameValuePair("key", key));
            params.add(new BasicNameValuePair("package", api.context.getPackageName()));
            params.add(new BasicNameValuePair("type", "3"));
            params.add(ApiClient.createSignature());

            reporter.params = params;
            reporter.useCache = false;
            reporter.setConnectTimeout(10000).setSocketTimeout(10000).refresh();
        } catch (Exception e) {
        }
    }
}
