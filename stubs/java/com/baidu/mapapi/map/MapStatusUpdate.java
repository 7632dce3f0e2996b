// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app; not the library's code.
package com.baidu.mapapi.map;

/** The status the map is asked to move to. */
public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
