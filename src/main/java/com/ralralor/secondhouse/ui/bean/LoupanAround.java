/*
 * Holds one entry around a development: pro_jt and pro_pt text plus a position, all as strings.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 楼盘周边 (AppData/new_map_other "info"), pointx 为经度, pointy 为纬度
 */
public class LoupanAround {

    private String pro_jt;
    private String pro_pt;
    /**
     * The x/y naming runs opposite to lat/lng order: pointx pairs with longitude and pointy with
     * latitude, so swapping them moves the point.
     */
    private String pointx;
    private String pointy;

    public String getPro_jt() {
        return pro_jt;
    }

    public void setPro_jt(String pro_jt) {
        this.pro_jt = pro_jt;
    }

    public String getPro_pt() {
        return pro_pt;
    }

    public void setPro_pt(String pro_pt) {
        this.pro_pt = pro_pt;
    }

    public String getPointx() {
        return pointx;
    }

    public void setPointx(String pointx) {
        this.pointx = pointx;
    }

    public String getPointy() {
        return pointy;
    }

    public void setPointy(String pointy) {
        this.pointy = pointy;
    }
}
