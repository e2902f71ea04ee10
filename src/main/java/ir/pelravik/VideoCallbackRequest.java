/*
 * Sends a type 6 callback to the server for the first loaded ad, with the ad's title as key and
 * the common pair from ResultCallback, on whatever thread runs it. It overwrites url and params on
 * the manager's shared HttpRequest with caching off. Every failure, including an empty ad list, is
 * ignored. Unlike the type 7 request, it sends no token or package name.
 */
package ir.pelravik;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class VideoCallbackRequest implements Runnable {
    final VideoCallbackStarter starter;

    VideoCallbackRequest(VideoCallbackStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void run() {
        try {
            HttpRequest request = starter.owner.request;
            request.url = "https://api.adnet.example/v2/video_callback.php";
            AdItem item = starter.owner.adList.get(0);
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("key", item.title));
            params.add(new BasicNameValuePair("type", "6"));
            params.add(ResultCallback.getCommonPair());

            request.params = params;
            request.useCache = false;
            request.setConnectTimeout(10000).setSocketTimeout(10000).refresh();
        } catch (Exception ignored) {
        }
    }
}
