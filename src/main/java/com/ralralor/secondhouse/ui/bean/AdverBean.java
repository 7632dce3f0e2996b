/*
 * Holds a launch-advert response in which slide_pic is a nested object carrying one image field,
 * img2. Field names keep the response's keys.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 启动广告图 (AppData/getNewPowerImage "data"), slide_pic 是对象
 */
public class AdverBean {

    private SlidePicBean slide_pic;

    public SlidePicBean getSlide_pic() {
        return slide_pic;
    }

    public void setSlide_pic(SlidePicBean slide_pic) {
        this.slide_pic = slide_pic;
    }

    public static class SlidePicBean {

        private String img2;

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }
    }
}
