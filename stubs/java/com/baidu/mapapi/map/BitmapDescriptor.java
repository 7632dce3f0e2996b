// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app; not the library's code.
package com.baidu.mapapi.map;

import android.view.View;

/** A marker picture: a view (fromView) or a drawable resource (fromResource). */
public final class BitmapDescriptor {

    final View view;
    final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }
}
