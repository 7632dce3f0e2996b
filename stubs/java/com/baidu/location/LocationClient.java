// Stand-in for the Baidu location SDK (com.baidu.location), written for this app; not the library's code.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Takes its fixes from the platform's GPS provider: from start() until stop() each location the
 * LocationManager reports reaches the registered listener. Without the location permission no fix
 * comes, as with the SDK. The option it is given is not kept.
 */
public class LocationClient {

    private final LocationManager mLocationManager;
    private BDLocationListener mListener;
    private final LocationListener mForward = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mListener != null) {
                mListener.onReceiveLocation(new BDLocation(location.getLatitude(), location.getLongitude(),
                        location.getAccuracy()));
            }
        }
    };

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListener = listener;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        try {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mForward, Looper.getMainLooper());
        } catch (SecurityException e) {
            // no location permission: no fixes
        }
    }

    public void stop() {
        mLocationManager.removeUpdates(mForward);
    }
}
