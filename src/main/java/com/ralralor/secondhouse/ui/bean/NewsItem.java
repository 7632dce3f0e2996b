/*
 * Holds one news list entry. Every field is a plain string with a getter and a setter, filled from
 * either news list response.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 资讯列表项 (AppData/newslist, AppData/phbnews "info")
 */
public class NewsItem {

    /**
     * id is separate from linkurl. An entry carries both, and the caller decides which one opens
     * it.
     */
    private String id;
    private String title;
    private String infotime;
    /**
     * firstimagename and linkurl pass through unchanged, with no check that either is a full
     * address.
     */
    private String firstimagename;
    private String linkurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getFirstimagename() {
        return firstimagename;
    }

    public void setFirstimagename(String firstimagename) {
        this.firstimagename = firstimagename;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
