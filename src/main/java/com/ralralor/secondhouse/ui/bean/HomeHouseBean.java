/*
 * Holds one item of the house lists shared by the sale, rental, home-page and development listing
 * responses. Every scalar value is a string, and photos are nested under smeta.photo. The nested
 * smeta types are declared separately from EsfDetail's, even though their shape is the same.
 */
package com.ralralor.secondhouse.ui.bean;

import java.util.List;

/**
 * 房源列表项 (getEsfList/getCzfList/getIndexData/getLpfylist "data")
 */
public class HomeHouseBean {

    private String id;
    private String subject;
    private String address;
    private String shi;
    private String ting;
    private String wei;
    private String mj;
    private String zj;
    private String lpmc;
    private String ccid1;
    /**
     * istop is a string, so any check on it is a string comparison, not a boolean test.
     */
    private String istop;
    /**
     * smeta is a parsed object here, so the response must carry it as a JSON object, not as text.
     */
    private SmetaBean smeta;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public SmetaBean getSmeta() {
        return smeta;
    }

    public void setSmeta(SmetaBean smeta) {
        this.smeta = smeta;
    }

    /**
     * This type has the same shape as EsfDetail.SmetaBean but is not the same type. Passing photos
     * from a list item to a detail object means copying them.
     */
    public static class SmetaBean {

        /**
         * The list stays null when the key is missing, and it may be empty, so reading the first
         * photo needs a null check and a size check.
         */
        private List<PhotoBean> photo;

        public List<PhotoBean> getPhoto() {
            return photo;
        }

        public void setPhoto(List<PhotoBean> photo) {
            this.photo = photo;
        }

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
