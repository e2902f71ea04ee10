package ir.zalvovo.ghofleasareangosht.weather.bean;

/**
 * The weather of one city: the condition word and the temperature in degrees Celsius.
 */
public class WeatherInfo$WeatherData {
    private String weather;
    private String temp;

    public String getWeather() {
        return weather;
    }

    public String getTemp() {
        return temp;
    }
}
