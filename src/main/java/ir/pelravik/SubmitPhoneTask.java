/*
 * Uploads in the background, on the thread that SubmitPhoneRunnable starts, the number typed into
 * the closing dialog's phone field. It sends type 8 with the token, host package, number, ad key,
 * two device identifiers from DeviceUtils and a signature through the shared HttpRequest, using
 * 10-second timeouts.
 */
package ir.pelravik;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SubmitPhoneTask implements Runnable {
    final SubmitPhoneRunnable submitRunnable;

    SubmitPhoneTask(SubmitPhoneRunnable submitRunnable) {
        this.submitRunnable = submitRunnable;
    }

    @Override
    public final void run() {
        try {
            HttpRequest reporter = this.submitRunnable.controller.videoInfo.request;
            reporter.url = "https://api.videoads.example/v2/video_callback.php";

            ApiClient api = this.submitRunnable.controller.apiSession;
            // FeedbackDialogOkListener posts this task only for non-empty input, so mobile holds
            // at least one character.
            String mobile = this.submitRunnable.controller.phoneInput.getText().toString();
            String key = this.submitRunnable.controller.adData.title;
            List params = new ArrayList<>();
            params.add(new BasicNameValuePair("token", DeviceUtils.getDgadToken(api.context)));
            params.add(new BasicNameValuePair("package", api.context.getPackageName()));
            params.add(new BasicNameValuePair("type", "8"));
            params.add(new BasicNameValuePair("mobile", mobile));
            params.add(new BasicNameValuePair("key", key));
            params.add(new BasicNameValuePair("mac", DeviceUtils.getDeviceId(api.context)));
            params.add(new BasicNameValuePair("nUni", DeviceUtils.getAndroidId(api.context)));
            params.add(ApiClient.createSignature());

            reporter.params = params;
            reporter.useCache = false;
            reporter.setConnectTimeout(10000).setSocketTimeout(10000).refresh();
        } catch (Exception e) {
        }
    }
}
