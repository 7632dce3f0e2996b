/*
 * Holds a single listing's detail and serves both the sale detail response and the rental detail
 * response. Every scalar value is a string. The photos sit one level down, in smeta.photo, as
 * objects with a url each. Getters and setters exist for every field, so the object can be filled
 * by reflective parsing or built by hand.
 */
package com.ralralor.secondhouse.ui.bean;

import java.util.List;

/**
 * 二手房/出租房详情 (AppData/getEsfyDetail, getCzfyDetail "data")
 */
public class EsfDetail {

    /**
     * id and aid are separate values, and both are kept, so code that needs either one reads it
     * from here.
     */
    private String id;
    private String aid;
    private String subject;
    private String lpmc;
    private String ccid1;
    private String address;
    private String shi;
    private String ting;
    private String wei;
    /**
     * Number-like values such as mj and zj are strings, so any arithmetic or comparison needs
     * parsing first. As strings, "90" sorts after "120".
     */
    private String mj;
    private String zj;
    private String zlc;
    private String szlc;
    private String zxcd;
    private String content;
    private String createdate;
    private String lxdh;
    private String xingming;
    private String mid;
    private String companyname;
    /**
     * Unlike the collect models, smeta here is a parsed object, so the response has to carry it as
     * a JSON object, not as text.
     */
    private SmetaBean smeta;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLpmc() {
        return lpmc;
    }

    public void setLpmc(String lpmc) {
        this.lpmc = lpmc;
    }

    public String getCcid1() {
        return ccid1;
    }

    public void setCcid1(String ccid1) {
        this.ccid1 = ccid1;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getTing() {
        return ting;
    }

    public void setTing(String ting) {
        this.ting = ting;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getZj() {
        return zj;
    }

    public void setZj(String zj) {
        this.zj = zj;
    }

    public String getZlc() {
        return zlc;
    }

    public void setZlc(String zlc) {
        this.zlc = zlc;
    }

    public String getSzlc() {
        return szlc;
    }

    public void setSzlc(String szlc) {
        this.szlc = szlc;
    }

    public String getZxcd() {
        return zxcd;
    }

    public void setZxcd(String zxcd) {
        this.zxcd = zxcd;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getXingming() {
        return xingming;
    }

    public void setXingming(String xingming) {
        this.xingming = xingming;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public SmetaBean getSmeta() {
        return smeta;
    }

    public void setSmeta(SmetaBean smeta) {
        this.smeta = smeta;
    }

    /**
     * Only the photo list is mapped, and any other keys under smeta are ignored.
     */
    public static class SmetaBean {

        /**
         * The field has no initializer, so it stays null when the response has no photo key, and
         * callers must check for null before taking the first element.
         */
        private List<PhotoBean> photo;

        public List<PhotoBean> getPhoto() {
            return photo;
        }

        public void setPhoto(List<PhotoBean> photo) {
            this.photo = photo;
        }

        /**
         * Each photo holds only its address. Code that wants a list of strings, as the photo
         * viewer takes, has to copy the url values out.
         */
        public static class PhotoBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
