package ir.zalvovo.ghofleasareangosht.weather.bean;

/**
 * The weather service's answer: errMsg is "success" when retData holds the weather.
 */
public class WeatherInfo {
    private String errMsg;
    private WeatherInfo$WeatherData retData;

    public String getErrMsg() {
        return errMsg;
    }

    public WeatherInfo$WeatherData getRetData() {
        return retData;
    }
}
