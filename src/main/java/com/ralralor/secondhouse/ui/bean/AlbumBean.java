/*
 * Holds one album picture address, imgurl, for a development's photo list.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 楼盘相册图片 (AppData/new_tp "info")
 */
public class AlbumBean {

    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
