/*
 * Volley error callback for weather requests: it logs the failure and its stack trace under the
 * tag "TAG" and changes no views.
 */
package ir.zalvovo.ghofleasareangosht.weather;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WeatherErrorListener implements Response.ErrorListener {

    final WeatherLoader weatherLoader;

    WeatherErrorListener(WeatherLoader weatherLoader) {
        this.weatherLoader=weatherLoader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
       Log.e("TAG", error.getMessage(), error);

    }
}
