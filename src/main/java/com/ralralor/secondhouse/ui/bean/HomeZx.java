/*
 * Plain data holder for one entry of zxList in HomePageDatas: nine String fields, each with a
 * getter and setter that store and return the value unchanged.
 */
package com.ralralor.secondhouse.ui.bean;

public class HomeZx {

    /**
     * Stored as a String, like row_number in HomeTjlp, so ordering by it numerically needs parsing
     * by the caller.
     */
    private String row_number;
    private String id;
    private String title;
    private String firstimagename;
    private String smallclassname;
    private String px;
    /**
     * linkok and linkurl are independent Strings, and nothing here checks one against the other or
     * validates the URL.
     */
    private String linkok;
    private String linkurl;
    /**
     * Held as text, with no date parsing or formatting in this class.
     */
    private String infotime;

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

    public String getFirstimagename() {
        return firstimagename;
    }

    public void setFirstimagename(String firstimagename) {
        this.firstimagename = firstimagename;
    }

    public String getSmallclassname() {
        return smallclassname;
    }

    public void setSmallclassname(String smallclassname) {
        this.smallclassname = smallclassname;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public String getLinkok() {
        return linkok;
    }

    public void setLinkok(String linkok) {
        this.linkok = linkok;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getRow_number() {
        return row_number;
    }

    public void setRow_number(String row_number) {
        this.row_number = row_number;
    }
}
