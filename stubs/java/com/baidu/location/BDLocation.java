/* Stand-in for the Baidu location SDK's BDLocation: a location that only carries its city. */
package com.baidu.location;

public class BDLocation {
    private final String city;

    public BDLocation(String city) {
        this.city = city;
    }

    /** The city name. */
    public String h() {
        return city;
    }
}
