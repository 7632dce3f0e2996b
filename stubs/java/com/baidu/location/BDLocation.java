// Stand-in for the Baidu location SDK (com.baidu.location), written for this app; not the library's code.
package com.baidu.location;

/** One location fix. */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;

    BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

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
