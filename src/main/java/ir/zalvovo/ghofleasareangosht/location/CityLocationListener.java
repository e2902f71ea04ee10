/*
 * Turns each BDLocation delivered to a() into a CityEvent on the default EventBus, passing the
 * value of h() through MyLocationService.stripCitySuffix first.
 */
package ir.zalvovo.ghofleasareangosht.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class CityLocationListener implements BDLocationListener {

	final MyLocationService service;

    public CityLocationListener(MyLocationService service) {
		this.service = service;
	}
    
	@Override
    public void a(BDLocation location) {
        // Post the city name as an event.
        de.greenrobot.event.EventBus.getDefault().post(new CityEvent(MyLocationService.stripCitySuffix(location.h())));
    }
    
}
