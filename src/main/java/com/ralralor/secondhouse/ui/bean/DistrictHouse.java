/*
 * Holds one district marker for the map search. Its identifier is ccid1, where the business-area
 * and community markers use ccid2.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 地图找房: 区域统计 (map/getQyTj), lat/lng 为字符串
 */
public class DistrictHouse {

    private String ccid1;
    private String title;
    private String lat;
    private String lng;
    /**
     * avag is passed through unparsed, like every other field, so any formatting or arithmetic on
     * it needs a conversion first.
     */
    private String avag;

    public String getCcid1() {
        return ccid1;
    }

    public void setCcid1(String ccid1) {
        this.ccid1 = ccid1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAvag() {
        return avag;
    }

    public void setAvag(String avag) {
        this.avag = avag;
    }
}
