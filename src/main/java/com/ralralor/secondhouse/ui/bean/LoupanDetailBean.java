/*
 * Holds one building row of a development's breakdown: a buildname, its buildid and permitid, and
 * three house counts.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 楼盘明细 (AppData/new_lpmx "info")
 */
public class LoupanDetailBean {

    private String buildname;
    /**
     * The counts arrive as strings, so summing them needs parsing first. Joined as strings, "12"
     * and "3" give "123", not 15.
     */
    private String counthouse;
    private String otherhouse;
    private String salehouse;
    /**
     * buildid and permitid are separate identifiers and are both kept unchanged.
     */
    private String buildid;
    private String permitid;

    public String getBuildname() {
        return buildname;
    }

    public void setBuildname(String buildname) {
        this.buildname = buildname;
    }

    public String getCounthouse() {
        return counthouse;
    }

    public void setCounthouse(String counthouse) {
        this.counthouse = counthouse;
    }

    public String getOtherhouse() {
        return otherhouse;
    }

    public void setOtherhouse(String otherhouse) {
        this.otherhouse = otherhouse;
    }

    public String getSalehouse() {
        return salehouse;
    }

    public void setSalehouse(String salehouse) {
        this.salehouse = salehouse;
    }

    public String getBuildid() {
        return buildid;
    }

    public void setBuildid(String buildid) {
        this.buildid = buildid;
    }

    public String getPermitid() {
        return permitid;
    }

    public void setPermitid(String permitid) {
        this.permitid = permitid;
    }
}
