/*
 * Holds one community marker for the map search. It has the same shape as BusinessHouse, except
 * that the name comes in lpmc instead of title.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 地图找房: 小区统计 (map/getXqTj)
 */
public class CommunityHouse {

    private String ccid2;
    private String lpmc;
    /**
     * lat and lng are text, so placing a marker needs them parsed to numbers, and a malformed
     * value fails at that point.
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

    public String getLpmc() {
        return lpmc;
    }

    public void setLpmc(String lpmc) {
        this.lpmc = lpmc;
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
