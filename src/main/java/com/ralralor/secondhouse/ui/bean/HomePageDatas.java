/*
 * Groups the four home-page lists (banners, tjlpList, tjesfList and zxList) into one object, built
 * by the constructor and changeable field by field through the setters. The getters and setters
 * hand over the list references themselves, with no copying or null checks.
 */
package com.ralralor.secondhouse.ui.bean;

import java.util.List;

public class HomePageDatas {
    private List<BannerBean> banners;
    private List<HomeTjlp> tjlpList;
    private List<HomeHouseBean> tjesfList;
    private List<HomeZx> zxList;

    public HomePageDatas(List<BannerBean> banners, List<HomeTjlp> tjlpList, List<HomeHouseBean> tjesfList, List<HomeZx> zxList) {
        this.banners = banners;
        this.tjlpList = tjlpList;
        this.tjesfList = tjesfList;
        this.zxList = zxList;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    public List<HomeTjlp> getTjlpList() {
        return tjlpList;
    }

    public void setTjlpList(List<HomeTjlp> tjlpList) {
        this.tjlpList = tjlpList;
    }

    public List<HomeHouseBean> getTjesfList() {
        return tjesfList;
    }

    public void setTjesfList(List<HomeHouseBean> tjesfList) {
        this.tjesfList = tjesfList;
    }

    public List<HomeZx> getZxList() {
        return zxList;
    }

    public void setZxList(List<HomeZx> zxList) {
        this.zxList = zxList;
    }
}
