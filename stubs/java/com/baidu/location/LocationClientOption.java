// Stand-in for the Baidu location SDK (com.baidu.location), written for this app; not the library's code.
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** e.g. "bd09ll" */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** interval between fixes in ms */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
