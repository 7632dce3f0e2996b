/*
 * Holds a carousel item whose slide_pic is a plain address string, not the nested object used in
 * AdverBean.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 首页和启动页轮播图, slide_pic 为图片地址
 */
public class BannerBean {

    private String slide_pic;

    public String getSlide_pic() {
        return slide_pic;
    }

    public void setSlide_pic(String slide_pic) {
        this.slide_pic = slide_pic;
    }
}
