// Stand-in for the Baidu location SDK (com.baidu.location), written for this app; not the library's code.
package com.baidu.location;

/** The LocationClient stand-in keeps no option, so nothing given here is kept either. */
public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    /** e.g. "bd09ll" */
    public void setCoorType(String coorType) {
    }

    /** interval between fixes in ms */
    public void setScanSpan(int scanSpan) {
    }
}
