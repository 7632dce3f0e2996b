/*
 * Holds an update check's name, version and download url.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 版本信息 (AppData/getVersion "data"), version 为整数字符串
 */
public class VersionInfo {

    private String name;
    /**
     * Compare version numerically after parsing it. As strings, "10" sorts before "9", so a text
     * comparison would report the wrong order.
     */
    private String version;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
