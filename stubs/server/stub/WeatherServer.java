/*
 * Stand-in for the weather service that WeatherLoader asks (the real one cannot be reached here):
 * a small HTTP server on 127.0.0.1 that answers GET ?cityname=<city> from weather-cities.txt
 * ("city weather temperature" a line) in the JSON that WeatherInfo reads, and an unknown city
 * with an error message other than "success". start() points the app at it through the system
 * property "weather.url".
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WeatherServer {
    private static HttpServer server;
    private static final Map<String, String[]> cities = new HashMap<>();

    /** Starts the server once and sets "weather.url" to it. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                WeatherServer.class.getResourceAsStream("weather-cities.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 3) cities.put(fields[0], new String[] {fields[1], fields[2]});
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", WeatherServer::answer);
        server.start();
        System.setProperty("weather.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/weather");
    }

    /** Stops the server; a request then fails as with the service down. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String city = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("cityname=")) city = URLDecoder.decode(pair.substring(9), "UTF-8");
            }
        }
        String[] weather = city == null ? null : cities.get(city);
        String json = weather == null
                ? "{\"errMsg\":\"unknown city\",\"retData\":{}}"
                : "{\"errMsg\":\"success\",\"retData\":{\"weather\":\"" + weather[0] + "\",\"temp\":\"" + weather[1] + "\"}}";
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
