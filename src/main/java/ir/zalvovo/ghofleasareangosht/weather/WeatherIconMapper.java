package ir.zalvovo.ghofleasareangosht.weather;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Maps condition strings from the weather data to drawable ids. Conditions in dayNightWeathers get
 * a night variant chosen from the local hour.
 */
public class WeatherIconMapper {
    private static HashSet dayNightWeathers = new HashSet();
    static {
        // those weather conditions have day / night icons.
        dayNightWeathers.add("晴");
        dayNightWeathers.add("多云");
        dayNightWeathers.add("阵雨");
        dayNightWeathers.add("阵雪");
    }

    /**
     * Several conditions share one id, so the mapping is many-to-one. Every key in
     * dayNightWeathers needs a matching "-夜" entry here, or night lookups fall to the catch-all
     * icon.
     */
    private static HashMap weatherIcons = new HashMap();
    static {
        weatherIcons.put("晴", 2130837686);
        weatherIcons.put("晴-夜", 2130837687);
        weatherIcons.put("多云", 2130837688);
        weatherIcons.put("多云-夜", 2130837689);
        weatherIcons.put("阴", 2130837699);
        weatherIcons.put("阵雨", 2130837700);
        weatherIcons.put("阵雨-夜", 2130837701);
        weatherIcons.put("雷阵雨", 2130837707);
        weatherIcons.put("雷阵雨伴有冰雹",
                2130837708);
        weatherIcons.put("雨夹雪", 2130837703);
        weatherIcons.put("小雨", 2130837695);
        weatherIcons.put("中雨", 2130837697);
        weatherIcons.put("大雨", 2130837692);
        weatherIcons.put("暴雨", 2130837702);
        weatherIcons.put("大暴雨", 2130837694);
        weatherIcons.put("特大暴雨", 2130837690);
        weatherIcons.put("阵雪", 2130837704);
        weatherIcons.put("阵雪-夜", 2130837705);
        weatherIcons.put("小雪", 2130837696);
        weatherIcons.put("中雪", 2130837698);
        weatherIcons.put("大雪", 2130837693);
        weatherIcons.put("暴雪", 2130837706);
        weatherIcons.put("雾", 2130837691);
        weatherIcons.put("冻雨", 2130837695);
        weatherIcons.put("沙尘暴", 2130837691);
        weatherIcons.put("浮尘", 2130837691);
        weatherIcons.put("扬沙", 2130837691);
        weatherIcons.put("强沙尘暴", 2130837691);
        weatherIcons.put("霾", 2130837691);
        weatherIcons.put("小到中雨", 2130837697);
        weatherIcons.put("中到大雨", 2130837692);
        weatherIcons.put("大到暴雨", 2130837702);
        weatherIcons.put("暴雨到大暴雨", 2130837694);
        weatherIcons.put("大暴雨到特大暴雨", 2130837690);
        weatherIcons.put("小到中雪", 2130837698);
        weatherIcons.put("中到大雪", 2130837693);
        weatherIcons.put("大到暴雪", 2130837706);
        weatherIcons.put("其它", 2130837709);
    }

    /**
     * Night is 20:00 through 07:59 on the device clock. For example, at hour 21 a key in
     * dayNightWeathers gets "-夜" appended before the lookup, while at hour 8 it stays as is.
     */
    public static Integer getWeatherIcon(String weatherKey) {
        if (dayNightWeathers.contains(weatherKey)) {
            // 当前20:00-次日08:00为夜,其余为日,注意以24小时计时
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour >= 20 || hour < 8) {
                weatherKey += "-夜";
            }
        }
        Integer weatherIcon = (Integer) weatherIcons.get(weatherKey);
        // Unknown keys, and a null key (contains and get both miss), resolve to the "其它" entry. So
        // the method returns null only if that entry is removed.
        if (weatherIcon == null) {
            weatherKey = "其它";
            weatherIcon = (Integer) weatherIcons.get(weatherKey);
        }
        return weatherIcon;
    }
}
