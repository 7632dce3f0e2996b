/*
 * Holds one collected rental listing: an id, the subject, shi/ting/wei, mj, createdate and a raw
 * smeta string. Apart from id, every field has a getter and a setter.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 收藏的出租房 (Center/sc_czflist), smeta 是 JSON 字符串, 如 {"thumb":"..."}
 */
public class CollectRentModel {

    /**
     * id has a getter but no setter, so only reflective parsing of the response fills it.
     */
    private String id;
    private String subject;
    private String shi;
    private String ting;
    private String wei;
    private String mj;
    private String createdate;
    /**
     * smeta stays as raw text here, so reading its thumbnail takes a second JSON parse of this
     * string, and the caller has to handle a null or malformed value.
     */
    private String smeta;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getSmeta() {
        return smeta;
    }

    public void setSmeta(String smeta) {
        this.smeta = smeta;
    }
}
