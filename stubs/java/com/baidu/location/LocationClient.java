// Stand-in for the Baidu location SDK (com.baidu.location), written for this app; not the library's code.
package com.baidu.location;

import android.content.Context;

/**
 * There is no location source behind it: it reports no fix (the app never calls start()), so the
 * listener and the option it is given are not kept.
 */
public class LocationClient {

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void stop() {
    }
}
