/*
 * Maps a weather condition string to a drawable resource id. For conditions in dayNightWeathers,
 * "-夜" is appended between 20:00 and 08:00 local device time before the key is looked up in
 * weatherIcons. A key that is still unknown falls back to the entry for "其它". Both tables are
 * filled once in static initializers and are only read after that.
 */
package ir.zalvovo.ghofleasareangosht.weather;

import ir.zalvovo.ghofleasareangosht.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

public class WeatherIconMapper {
    /**
     * Each entry here is also a key in weatherIcons, both on its own and with "-夜" appended, so
     * the night lookup always finds an icon.
     */
    private static HashSet dayNightWeathers = new HashSet();
    static {
        // those weather conditions have day / night icons.
        dayNightWeathers.add("晴");
        dayNightWeathers.add("多云");
        dayNightWeathers.add("阵雨");
        dayNightWeathers.add("阵雪");
    }

    /**
     * Several conditions share a drawable; for example, five dust and haze keys all map to
     * weather_fog. Values are boxed Integer resource ids.
     */
    private static HashMap weatherIcons = new HashMap();
    static {
        weatherIcons.put("晴", R.drawable.weather_sunny);
        weatherIcons.put("晴-夜", R.drawable.weather_sunny_night);
        weatherIcons.put("多云", R.drawable.weather_cloudy);
        weatherIcons.put("多云-夜", R.drawable.weather_cloudy_night);
        weatherIcons.put("阴", R.drawable.weather_overcast);
        weatherIcons.put("阵雨", R.drawable.weather_shower);
        weatherIcons.put("阵雨-夜", R.drawable.weather_shower_night);
        weatherIcons.put("雷阵雨", R.drawable.weather_thunder_shower);
        weatherIcons.put("雷阵雨伴有冰雹",
                R.drawable.weather_thunder_hail);
        weatherIcons.put("雨夹雪", R.drawable.weather_sleet);
        weatherIcons.put("小雨", R.drawable.weather_light_rain);
        weatherIcons.put("中雨", R.drawable.weather_moderate_rain);
        weatherIcons.put("大雨", R.drawable.weather_heavy_rain);
        weatherIcons.put("暴雨", R.drawable.weather_rainstorm);
        weatherIcons.put("大暴雨", R.drawable.weather_heavy_rainstorm);
        weatherIcons.put("特大暴雨", R.drawable.weather_extreme_rainstorm);
        weatherIcons.put("阵雪", R.drawable.weather_snow_shower);
        weatherIcons.put("阵雪-夜", R.drawable.weather_snow_shower_night);
        weatherIcons.put("小雪", R.drawable.weather_light_snow);
        weatherIcons.put("中雪", R.drawable.weather_moderate_snow);
        weatherIcons.put("大雪", R.drawable.weather_heavy_snow);
        weatherIcons.put("暴雪", R.drawable.weather_blizzard);
        weatherIcons.put("雾", R.drawable.weather_fog);
        weatherIcons.put("冻雨", R.drawable.weather_light_rain);
        weatherIcons.put("沙尘暴", R.drawable.weather_fog);
        weatherIcons.put("浮尘", R.drawable.weather_fog);
        weatherIcons.put("扬沙", R.drawable.weather_fog);
        weatherIcons.put("强沙尘暴", R.drawable.weather_fog);
        weatherIcons.put("霾", R.drawable.weather_fog);
        weatherIcons.put("小到中雨", R.drawable.weather_moderate_rain);
        weatherIcons.put("中到大雨", R.drawable.weather_heavy_rain);
        weatherIcons.put("大到暴雨", R.drawable.weather_rainstorm);
        weatherIcons.put("暴雨到大暴雨", R.drawable.weather_heavy_rainstorm);
        weatherIcons.put("大暴雨到特大暴雨", R.drawable.weather_extreme_rainstorm);
        weatherIcons.put("小到中雪", R.drawable.weather_moderate_snow);
        weatherIcons.put("中到大雪", R.drawable.weather_heavy_snow);
        weatherIcons.put("大到暴雪", R.drawable.weather_blizzard);
        weatherIcons.put("其它", R.drawable.weather_other);
    }

    /**
     * A null key is in neither table, so it gets the "其它" icon. The method never returns null,
     * because that fallback entry always exists.
     */
    public static Integer getWeatherIcon(String weatherKey) {
        if (dayNightWeathers.contains(weatherKey)) {
            // 当前20:00-次日08:00为夜,其余为日,注意以24小时计时
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // For example, at 21:00 "晴" becomes "晴-夜". The hours 20 and 7 count as night, and 8
            // counts as day.
            if (hour >= 20 || hour < 8) {
                weatherKey += "-夜";
            }
        }
        // The map is raw, so the value is cast back to Integer.
        Integer weatherIcon = (Integer) weatherIcons.get(weatherKey);
        if (weatherIcon == null) {
            weatherKey = "其它";
            weatherIcon = (Integer) weatherIcons.get(weatherKey);
        }
        return weatherIcon;
    }
}
