/*
 * Stand-in for the ad network's server (not reachable here, and not rebuilt): a small HTTP server
 * on 127.0.0.1 that answers the library's requests from ads.json (the inventory, with {base} the
 * server's address and {expiry} an hour from the start), serves the placeholder images and media
 * under /media/, and records every request it receives so a run can read the reports. start()
 * points the library at it through the system property "dgad.server". The static "answer" makes
 * it answer normally, with no ad ("empty") or with an error ("error"); "aliases" serves another
 * inventory entry in an endpoint's place (e.g. "video" answered with "quiz").
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdServer {
    /** "ok", "empty" or "error". */
    public static volatile String answer = "ok";
    public static final Map<String, String> aliases = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;
    private static JSONObject inventory;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        inventory = new JSONObject(new String(read(AdServer.class.getResourceAsStream("ads.json")), StandardCharsets.UTF_8)
                .replace("{base}", base).replace("{expiry}", String.valueOf(System.currentTimeMillis() / 1000 + 3600)));
        server.createContext("/", AdServer::handle);
        server.start();
        System.setProperty("dgad.server", base);
    }

    /** The requests received so far, each as its form fields with "path" added. */
    public static List<Map<String, String>> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The video and audio reports of one type received so far. */
    public static List<Map<String, String>> reports(String type) {
        List<Map<String, String>> reports = new ArrayList<>();
        for (Map<String, String> request : received()) {
            if (request.get("path").endsWith("video_callback.php") && type.equals(request.get("type"))) reports.add(request);
        }
        return reports;
    }

    public static void reset() {
        received.clear();
        aliases.clear();
        answer = "ok";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void answer(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        if (path.startsWith("/media/")) {
            InputStream media = AdServer.class.getResourceAsStream("media/" + path.substring(7));
            body = media == null ? new byte[0] : read(media);
            if (media == null) status = 404;
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            form.put("path", path);
            received.add(form);
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
            if (name.equals("wall")) name += form.get("mode");
            name = aliases.getOrDefault(name, name);
            Object ads = name.equals("click") ? click(form.get("key")) : inventory.opt(name);
            if (answer.equals("error")) status = 500;
            if (ads == null || answer.equals("empty")) ads = ads instanceof JSONObject ? new JSONObject().put("items", new JSONArray()) : new JSONArray();
            body = ads.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The click's answer: the link of the wall item whose status is the key. */
    private static JSONArray click(String key) throws JSONException {
        for (String wall : new String[] {"wall1", "wall2", "wall3"}) {
            JSONArray items = inventory.getJSONObject(wall).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getString("status").equals(key))
                    return new JSONArray().put(new JSONObject().put("link", items.getJSONObject(i).getString("link")));
            }
        }
        return new JSONArray();
    }
}
