/*
 * Returned by MyLocationService.onBind so local clients reach the service object through
 * getService.
 */
package ir.zalvovo.ghofleasareangosht.location;

import android.os.Binder;

public class LocalBinder extends Binder {
	final MyLocationService service;

	public LocalBinder(MyLocationService service) {
		this.service = service;
	}

	public MyLocationService getService() {
		return service;
	}
}
