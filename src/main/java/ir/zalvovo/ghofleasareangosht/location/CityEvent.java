/*
 * Immutable event carrying one city string, posted to EventBus by CityLocationListener.
 */
package ir.zalvovo.ghofleasareangosht.location;

public class CityEvent {

	private String city;

	public String getCity() {
		return city;
	}

	public CityEvent(String city) {
		this.city = city;
	}

}
