// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app; not the library's code.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    /** The view itself is shown on the map, not a snapshot of it. */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view, 0);
    }
}
