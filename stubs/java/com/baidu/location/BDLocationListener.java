/* Stand-in for the Baidu location SDK's location callback, under the name the app uses. */
package com.baidu.location;

public interface BDLocationListener {
    /** Receives a location. */
    void a(BDLocation location);
}
