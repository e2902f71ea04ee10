/*
 * Stand-in for the Baidu location SDK's LocationClient (the real SDK is not served by any
 * registry). It does no positioning: start() reports the city set for the run in the system
 * property "location.city" to every registered listener, again every scan span while started,
 * until stop(). Only the members the app calls, under the names it calls them by.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient implements Runnable {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    /** Registers a location listener. */
    public void b(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts reporting. */
    public void b() {
        handler.removeCallbacks(this);
        handler.post(this);
    }

    /** Stops reporting. */
    public void c() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        BDLocation location = new BDLocation(System.getProperty("location.city"));
        for (BDLocationListener listener : new ArrayList<>(listeners)) listener.a(location);
        if (option.scanSpan > 0) handler.postDelayed(this, option.scanSpan);
    }
}
