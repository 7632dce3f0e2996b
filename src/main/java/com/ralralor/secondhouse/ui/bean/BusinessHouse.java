/*
 * Holds one business-area marker for the map search: a ccid2 identifier, a title, a position and
 * avag. All values stay as strings, as the response delivers them.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 地图找房: 商圈统计 (map/getSqTj)
 */
public class BusinessHouse {

    private String ccid2;
    private String title;
    /**
     * lat and lng are text, so placing a marker needs them parsed to numbers, and a malformed
     * value fails at that point, not here.
     */
    private String lat;
    private String lng;
    private String avag;

    public String getCcid2() {
        return ccid2;
    }

    public void setCcid2(String ccid2) {
        this.ccid2 = ccid2;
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
