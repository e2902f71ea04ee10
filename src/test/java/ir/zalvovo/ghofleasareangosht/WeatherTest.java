/*
 * Runs the weather path end to end against the local weather server. The location client reports a
 * city, and a CityEvent carries it on the default EventBus. WeatherLoader then asks the server and
 * fills the lock screen's views. Answers come over HTTP on another thread, so waitFor steps the
 * looper in 10 ms slices while real time passes, until the view has text or the deadline hits.
 * Tests change the default time zone and location.city, which restore() puts back after each one.
 */
package ir.zalvovo.ghofleasareangosht;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import de.greenrobot.event.EventBus;
import ir.zalvovo.ghofleasareangosht.location.CityEvent;
import ir.zalvovo.ghofleasareangosht.weather.WeatherLoader;
import ir.zalvovo.ghofleasareangosht.weather.WeatherRulesTest;
import stub.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * EventBus delivers CityEvents to the public onEvent method, and the cities are kept in the
     * order they arrive.
     */
    public static class CityRecorder {
        final List<String> cities = new ArrayList<>();

        public void onEvent(CityEvent event) {
            cities.add(event.getCity());
        }
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        System.clearProperty("location.city");
    }

    private static void waitFor(TextView view, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (view.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void theLockScreenShowsTheWeatherOfTheReportedCity() throws Exception {
        // Local hour 22 is what makes weather_sunny_night the expected icon below.
        WeatherRulesTest.atHour(22);
        System.setProperty("location.city", "北京市");
        CityRecorder recorder = new CityRecorder();
        EventBus.getDefault().register(recorder);
        LockActivity activity = AppHost.startLockScreen().get();
        TextView temperature = (TextView) activity.lockView.findViewById(R.id.weather_temperature);
        waitFor(temperature, 5000);
        EventBus.getDefault().unregister(recorder);

        // The property was set as 北京市, but the event carries 北京, so the trailing 市 is dropped
        // before the event is posted.
        assertEquals("北京", recorder.cities.get(0));
        assertEquals("23°C", temperature.getText().toString());
        assertEquals("晴/", ((TextView) activity.lockView.findViewById(R.id.weather_description)).getText().toString());
        assertEquals(R.drawable.weather_sunny_night,
                shadowOf(temperature.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void anUnknownCityOrAFailedRequestLeavesTheViewsAsTheyWere() throws Exception {
        LockActivity activity = AppHost.startLockScreen().get();
        TextView description = new TextView(activity);
        TextView temperature = new TextView(activity);
        temperature.setText("old");
        // The server answers an unlisted city with an errMsg other than success. The loader then
        // writes neither view, so waitFor runs its full 1500 ms with the description still empty.
        new WeatherLoader(activity).fetchWeather("Atlantis", description, temperature);
        waitFor(description, 1500);
        assertEquals("old", temperature.getText().toString());
        assertEquals("", description.getText().toString());

        // With the server stopped, the request fails and the loader logs at error level under
        // "TAG". No view changes, so the loop waits for that log instead. finally restarts the
        // server so later tests reach it.
        WeatherServer.stop();
        try {
            ShadowLog.clear();
            new WeatherLoader(activity).fetchWeather("北京", description, temperature);
            long deadline = System.currentTimeMillis() + 5000;
            while (ShadowLog.getLogsForTag("TAG").isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            assertEquals(Log.ERROR, ShadowLog.getLogsForTag("TAG").get(0).type);
            assertEquals("old", temperature.getText().toString());
        } finally {
            WeatherServer.start();
        }
    }
}
