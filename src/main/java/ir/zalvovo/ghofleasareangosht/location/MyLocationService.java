/*
 * Service owning one LocationClient: onCreate registers a CityLocationListener and applies the
 * options before any start. Clients bind to reach the instance through LocalBinder and call
 * startLocation and stopLocation; onUnbind and onDestroy make the same client call as
 * stopLocation.
 */
package ir.zalvovo.ghofleasareangosht.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.af;

public class MyLocationService extends Service {

	public LocationClient locationClient;

	private final IBinder binder = new LocalBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new LocationClient(getApplicationContext());
		locationClient.b(new CityLocationListener(this));
		this.applyLocationOptions();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after killing it; the intent is not
		// read.
		return Service.START_STICKY;
	}

	private void applyLocationOptions() {
		LocationClientOption locationOption = new LocationClientOption();
		locationOption.setLocationMode(af.Hight_Accuracy);
		locationOption.a("gcj02");
		locationOption.a(1000);
		locationOption.a(true);
		locationClient.setLocOption(locationOption);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		locationClient.c();
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopLocation();
	}

	public void startLocation() {
		locationClient.b();
	}

	public void stopLocation() {
		locationClient.c();
	}

	// Drops a trailing "city" or "county" character from names longer than two characters.
	static String stripCitySuffix(String city) {
		if (city == null) {
			return null;
		}
		// Names of two characters or fewer stay whole, so a two-character name ending in the
		// suffix keeps it, while a three-character one drops to two.
		if (city.length() <= 2) {
			return city;
		}
		if (city.endsWith("市") || city.endsWith("县")) {
			return city.substring(0, city.length() - 1);
		}
		return city;
	}
}
