/*
 * Holds one focus-image address, imgurl. It has the same shape as AlbumBean but is a separate
 * type.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 楼盘焦点图 (AppData/new_jiaodiantu "info")
 */
public class LoupanBannerBean {

    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
