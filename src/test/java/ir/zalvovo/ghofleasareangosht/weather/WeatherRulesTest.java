/*
 * Checks the hour-based weather icon choice and the URL encoding of city names. atHour sets the
 * default time zone so that the current local hour is the one wanted.
 */
package ir.zalvovo.ghofleasareangosht.weather;

import static org.junit.Assert.*;

import java.util.TimeZone;

import org.junit.Test;

public class WeatherRulesTest {
    /** Sets the default time zone so that the local hour is the given one now. */
    public static void atHour(int hour) {
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // Chooses the whole-hour offset in -12..11 that turns the current UTC hour into the wanted
        // one. For 22 wanted at UTC 3: floorMod(31, 24) - 12 = -5, giving "GMT-05:00". The result
        // holds only until the UTC hour changes.
        int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    @Test
    public void weatherIconsFollowTheHourAndFallBackToOther() {
        TimeZone zone = TimeZone.getDefault();
        try {
            atHour(12);
            // The numbers are compared as they stand. 台风 and null give the same id, the fallback
            // the test name calls other, and 阴 gives the same id at hour 12 and hour 21.
            assertEquals(2130837686, WeatherIconMapper.getWeatherIcon("晴").intValue());
            assertEquals(2130837699, WeatherIconMapper.getWeatherIcon("阴").intValue());
            assertEquals(2130837709, WeatherIconMapper.getWeatherIcon("台风").intValue());
            assertEquals(2130837709, WeatherIconMapper.getWeatherIcon(null).intValue());
            atHour(21);
            assertEquals(2130837687, WeatherIconMapper.getWeatherIcon("晴").intValue());
            assertEquals(2130837699, WeatherIconMapper.getWeatherIcon("阴").intValue());
            atHour(7);
            assertEquals(2130837705, WeatherIconMapper.getWeatherIcon("阵雪").intValue());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void urlEncodeHandlesNullSpacesAndNonAscii() {
        // null encodes to an empty string and a space becomes +. Non-ASCII text becomes its UTF-8
        // bytes, percent-escaped.
        assertEquals("", WeatherLoader.urlEncode(null));
        assertEquals("New+York", WeatherLoader.urlEncode("New York"));
        assertEquals("%E5%8C%97%E4%BA%AC", WeatherLoader.urlEncode("北京"));
    }
}
