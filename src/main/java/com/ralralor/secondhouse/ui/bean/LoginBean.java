/*
 * Holds the logged-in user. Every field is a string with a getter and a setter, so the object can
 * be written out as JSON and read back whole. A field added later reads as null from a copy saved
 * before it existed.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 登录用户信息 (AppData/login "info"), 以 JSON 存在 SP 的 "loginBean" 中
 */
public class LoginBean {

    /**
     * id is the user's identifier, separate from user_login, which is shown alongside it.
     */
    private String id;
    private String user_login;
    private String mobile;
    /**
     * mdid and compid carry the same names as parameters of the publishing and editing presenter
     * calls.
     */
    private String mdid;
    private String compid;
    private String user_nicename;
    private String compname;
    /**
     * thumb is passed through as given, with no check that it is a complete address.
     */
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_login() {
        return user_login;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMdid() {
        return mdid;
    }

    public void setMdid(String mdid) {
        this.mdid = mdid;
    }

    public String getCompid() {
        return compid;
    }

    public void setCompid(String compid) {
        this.compid = compid;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getCompname() {
        return compname;
    }

    public void setCompname(String compname) {
        this.compname = compname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
