/*
 * Volley success callback that writes a parsed WeatherInfo into two TextViews. The description
 * view gets the condition followed by "/". The temperature view gets the value with "°C" and, on
 * its left, the icon chosen by WeatherIconMapper. Nothing changes unless getErrMsg equals
 * "success" and both views are non-null.
 */
package ir.zalvovo.ghofleasareangosht.weather;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.android.volley.Response;

import ir.zalvovo.ghofleasareangosht.weather.bean.WeatherInfo;

class WeatherResponseListener implements Response.Listener {
    TextView descriptionView;
    TextView temperatureView;
    final WeatherLoader weatherLoader;

    WeatherResponseListener(WeatherLoader weatherLoader, TextView descripView,
                            TextView tempView) {
        this.weatherLoader=weatherLoader;
        descriptionView = descripView;
        temperatureView = tempView;
    }

    public void showWeather(WeatherInfo weatherInfo) {
        // The views are checked before anything is written, so a listener built with a null view
        // leaves both untouched.
        if (weatherInfo.getErrMsg().equals("success") && descriptionView != null
                && temperatureView != null) {
            WeatherInfo.WeatherData weatherData = weatherInfo.getRetData();
            descriptionView.setText(weatherData.getWeather() + "/");

            // Uses the loader's Context to turn the mapped resource id into a Drawable.
            Drawable iconDrawable = weatherLoader.context.getResources().getDrawable(
                    WeatherIconMapper.getWeatherIcon(weatherData.getWeather()).intValue());
            // Places the icon left of the text at its own intrinsic size.
            temperatureView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
            temperatureView.setText(weatherData.getTemp() + "°C");
        }
    }

    @Override
    public void onResponse(Object o) {
     // The cast holds because WeatherLoader builds its GsonRequest with WeatherInfo.class.
     showWeather((WeatherInfo) o);
    }
}
