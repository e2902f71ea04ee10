/*
 * Starts the weather server and registers MyLocationService's binder for its component name, then
 * builds LockActivity through setup. The binder is registered first because setup runs the
 * activity's start-up at once, so a bind made then gets the service's onBind result.
 */
package ir.zalvovo.ghofleasareangosht;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ir.zalvovo.ghofleasareangosht.location.MyLocationService;
import stub.WeatherServer;

/**
 * Does the host's part of a start: the weather stand-in runs, MyLocationService answers the bind
 * as Android would, and the launcher activity starts.
 */
final class AppHost {
    static ActivityController<LockActivity> startLockScreen() throws IOException {
        WeatherServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service; what onBind returns is the binder every bind to this
        // component receives.
        MyLocationService service = Robolectric.setupService(MyLocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MyLocationService.class), service.onBind(null));
        return Robolectric.buildActivity(LockActivity.class).setup();
    }
}
