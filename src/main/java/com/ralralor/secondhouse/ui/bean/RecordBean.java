/*
 * Holds one points-history row: a title, a time and an integral value, all stored as strings.
 */
package com.ralralor.secondhouse.ui.bean;

/**
 * 积分记录, integral 为整数字符串
 */
public class RecordBean {

    private String title;
    private String time;
    /**
     * Integer.parseInt("5") gives 5, and a value that is not a number throws
     * NumberFormatException, so parsing integral needs that case handled.
     */
    private String integral;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
