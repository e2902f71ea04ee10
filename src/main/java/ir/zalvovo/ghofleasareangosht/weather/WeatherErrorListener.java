package ir.zalvovo.ghofleasareangosht.weather;

import android.util.Log;

import com.b.a.ad;
import com.b.a.x;

/**
 * Only logs the failure. Both views keep whatever they showed before.
 */
class WeatherErrorListener implements x {

    final WeatherLoader weatherLoader;

    WeatherErrorListener(WeatherLoader queryWeatherHelper) {
        weatherLoader=queryWeatherHelper;
    }

    @Override
    public void a(ad error) {
       Log.e("TAG", error.getMessage(), error);

    }
}
