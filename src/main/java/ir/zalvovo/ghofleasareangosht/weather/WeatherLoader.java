package ir.zalvovo.ghofleasareangosht.weather;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;

import ir.zalvovo.ghofleasareangosht.weather.bean.WeatherInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Each call to fetchWeather queues one request. Successful results update the two views and
 * failures are only logged.
 */
public class WeatherLoader {
    Context context;
    public WeatherLoader(Context context) {
      this.context=context;
    }

    /**
     * Null becomes an empty string, not "null". The AssertionError cannot happen in practice,
     * because every Java platform must support UTF-8.
     */
    public static String urlEncode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(
                    "URL encoding failed for: " + s);
        }
    }

    public void fetchWeather(String location,
                             final TextView descriptionView, final TextView temperatureView) {
        // The location is percent-encoded so spaces and non-ASCII city names survive in the query
        // string. URLEncoder turns a space into "+".
        // The system property "weather.url" points the request at another server; unset, the URL
        // stays as written.
        String url = System.getProperty("weather.url", "http://apistore.baidu.com/microservice/weather")
                + "?cityname=" + urlEncode(location);
        Volley.newRequestQueue(context).add(
                new GsonRequest(url,
                        WeatherInfo.class,
                        new WeatherResponseListener(this,descriptionView, temperatureView ),
                        new WeatherErrorListener(this)
                )
        );
    }
}
