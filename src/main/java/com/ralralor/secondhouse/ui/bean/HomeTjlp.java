/*
 * Plain data holder for one entry of the tjlpList in HomePageDatas, with a getter and setter per
 * field that store and return the value unchanged.
 */
package com.ralralor.secondhouse.ui.bean;

public class HomeTjlp {

    /**
     * Kept as a String like every other field here, so any numeric use of row_number or px needs
     * parsing by the caller.
     */
    private String row_number;
    private String imgurl;
    /**
     * id and prjid are separate fields, and nothing here links or checks one against the other.
     */
    private String id;
    private String prjid;
    private String projectname;
    private String jj;
    private String otherprice;
    private String px;
    private String tel400;
    /**
     * Setters accept any value including null, since no validation happens in this class.
     */
    private String district;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrjid() {
        return prjid;
    }

    public void setPrjid(String prjid) {
        this.prjid = prjid;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getJj() {
        return jj;
    }

    public void setJj(String jj) {
        this.jj = jj;
    }

    public String getOtherprice() {
        return otherprice;
    }

    public void setOtherprice(String otherprice) {
        this.otherprice = otherprice;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public String getTel400() {
        return tel400;
    }

    public void setTel400(String tel400) {
        this.tel400 = tel400;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRow_number() {
        return row_number;
    }

    public void setRow_number(String row_number) {
        this.row_number = row_number;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
