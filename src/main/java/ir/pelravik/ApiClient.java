/*
 * Assembles form parameters for the ad server. Every request starts with baseParams' token,
 * package name and test flag and ends with the version pair from createSignature. send posts a
 * list of installed packages on a new thread and ignores the outcome.
 */
package ir.pelravik;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the wall's and the video's requests.
 */
final class ApiClient {
    final Context context;

    ApiClient(Activity activity) {
        // The activity is held as the context for as long as this client lives.
        this.context = activity;
    }

    /**
     * The pair that ends every request: the library's version.
     */
    static NameValuePair createSignature() {
        return new BasicNameValuePair("sdk", Dgad.getVersion());
    }

    /**
     * The token, the host's package and the test flag that every ad request starts with.
     */
    static List<NameValuePair> baseParams(Context context) {
        List<NameValuePair> params = new ArrayList<>();
        // With no token set in code or in the manifest, getDgadToken gives an empty value and the
        // pair is still sent.
        params.add(new BasicNameValuePair("token", DeviceUtils.getDgadToken(context)));
        params.add(new BasicNameValuePair("package", context.getPackageName()));
        // testMode is read on each call, so changing it affects only requests built afterwards.
        params.add(new BasicNameValuePair("test", AdConfig.testMode ? "1" : "0"));
        return params;
    }

    /**
     * The click report of a wall item; the receiver that waits for its install is registered when
     * the link opens.
     */
    List<NameValuePair> buildParams(AdItem item, BroadcastReceiver receiver) {
        // Each call returns a fresh list, so adding key and type touches no other request. For an
        // item with status "x" and type 2 the order is token, package, test, key=x, type=2, sdk.
        List<NameValuePair> params = baseParams(context);
        params.add(new BasicNameValuePair("key", item.status));
        params.add(new BasicNameValuePair("type", String.valueOf(item.type)));
        params.add(createSignature());
        return params;
    }

    /**
     * Reports installed packages (a JSON array of names) on a thread of its own.
     */
    static void send(final HttpRequest request, final ApiClient client, final String packages) {
        // One plain thread per call with no result delivered back: every failure, a non-200 reply
        // included, is swallowed by the empty catch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    request.url = "https://api.adnetwork.example/v2/install.php";
                    request.params = baseParams(client.context);
                    request.params.add(new BasicNameValuePair("packages", packages));
                    request.params.add(createSignature());
                    // Caching is off, so a failed report throws into the catch instead of
                    // replaying an earlier body.
                    request.useCache = false;
                    request.setConnectTimeout(10000).setSocketTimeout(10000).refresh();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
