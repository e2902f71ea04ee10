/*
 * Stand-in for the Baidu location SDK's LocationClientOption: it keeps the scan span that the
 * stand-in LocationClient repeats its report at; the other options are accepted and ignored.
 */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setLocationMode(af mode) {
    }

    /** Sets the coordinate type. */
    public void a(String coorType) {
    }

    /** Sets the scan span in milliseconds. */
    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Asks for the address with the location. */
    public void a(boolean needAddress) {
    }
}
