/*
 * Two read-only beans mirror the weather service's answer; no code here assigns their fields, so
 * each getter returns null until something sets them.
 */
package ir.zalvovo.ghofleasareangosht.weather.bean;

/**
 * The weather service's answer: errMsg is "success" when retData holds the weather.
 */
public class WeatherInfo {
    private String errMsg;
    private WeatherData retData;

    public String getErrMsg() {
        return errMsg;
    }

    public WeatherData getRetData() {
        return retData;
    }

    /**
     * The weather of one city: the condition word and the temperature in degrees Celsius.
     */
    public static class WeatherData {
        private String weather;
        /**
         * temp is kept as text, so callers get the value exactly as sent rather than a number.
         */
        private String temp;

        public String getWeather() {
            return weather;
        }

        public String getTemp() {
            return temp;
        }
    }
}
