/*
 * One POST helper with public fields that callers set before calling refresh. refresh form-encodes
 * params in list order, posts them and keeps the body when useCache is on. open applies the server
 * override and the timeouts, and read returns the whole body of a 200 reply or throws.
 */
package ir.pelravik;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One POST to the ad server. The system property "dgad.server" (scheme, host and port) takes the
 * place of the host in every URL; unset, the URLs stay as written.
 */
final class HttpRequest {
    String url;
    /**
     * refresh only reads this list; a caller that swaps in its own list owns it.
     */
    List<NameValuePair> params = new ArrayList<>();
    boolean useCache;
    /**
     * Both timeouts default to 10 s and apply only to connections opened after they are set.
     */
    private int connectTimeout = 10000;
    private int socketTimeout = 10000;
    /**
     * Written only after a successful request with useCache on, so a request that has never
     * succeeded has nothing to fall back on.
     */
    private String cached;

    HttpRequest setConnectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    HttpRequest setSocketTimeout(int millis) {
        socketTimeout = millis;
        return this;
    }

    static HttpURLConnection open(String url, int connectTimeout, int socketTimeout) throws IOException {
        String server = System.getProperty("dgad.server");
        // The pattern matches the scheme and host up to the first slash, so the path and query
        // stay; the property has to carry its own scheme, because the original one is replaced
        // too.
        if (server != null) url = url.replaceFirst("^https?://[^/]+", server);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(socketTimeout);
        return connection;
    }

    static byte[] read(HttpURLConnection connection) throws IOException {
        // Any status other than 200 becomes an IOException, which refresh handles like a network
        // error.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new IOException("HTTP " + connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // InputStream.read blocks until it has at least one byte or returns -1 at the end, so
            // the loop ends only at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            // Runs even when the read fails, so the connection is released on every path.
            connection.disconnect();
        }
    }

    /**
     * Posts the params and returns the body. With useCache the body is kept, and a failed request
     * returns the kept one.
     */
    String refresh() throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            // Pairs are joined with & in list order, with no leading separator; a=1 and b="x y"
            // give a=1&b=x+y.
            if (form.length() > 0) form.append('&');
            // String.valueOf turns a null value into the text "null" before encode sees it.
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
        }
        try {
            HttpURLConnection connection = open(url, connectTimeout, socketTimeout);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            String body = new String(read(connection), "UTF-8");
            // Only a successful body replaces the kept one.
            if (useCache) cached = body;
            return body;
        } catch (IOException e) {
            // Only IOException falls back; timeouts are IOExceptions too, so with useCache on, a
            // slow server yields the previous answer.
            if (useCache && cached != null) return cached;
            throw e;
        }
    }

    JSONArray getJsonArray() throws Exception {
        // A body that is not a JSON array throws JSONException, which callers catch as Exception.
        return new JSONArray(refresh());
    }
}
