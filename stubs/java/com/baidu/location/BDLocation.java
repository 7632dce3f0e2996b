// Stand-in for the Baidu location SDK (com.baidu.location), written for this app; not the library's code.
package com.baidu.location;

/** One location fix. */
public class BDLocation {

    private double latitude;
    private double longitude;
    private float radius;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** accuracy in metres */
    public float getRadius() {
        return radius;
    }
}
