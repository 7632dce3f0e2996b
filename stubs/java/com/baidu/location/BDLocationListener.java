// Stand-in for the Baidu location SDK (com.baidu.location), written for this app; not the library's code.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
