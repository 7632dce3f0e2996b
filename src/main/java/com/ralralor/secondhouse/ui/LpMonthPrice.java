/*
 * A plain holder for one month's figures, month, price and qypeice, all kept as strings; the
 * no-arg constructor leaves them null and there are no setters.
 */
package com.ralralor.secondhouse.ui;

/**
 * 楼盘月均价 (AppData/getLpInfo "data"), price 为楼盘均价, qypeice 为区域均价
 */
public class LpMonthPrice {

    private String month;
    private String price;
    private String qypeice;

    public LpMonthPrice() {
    }

    public LpMonthPrice(String month, String price, String qypeice) {
        this.month = month;
        this.price = price;
        this.qypeice = qypeice;
    }

    public String getMonth() {
        return month;
    }

    public String getPrice() {
        return price;
    }

    public String getQypeice() {
        return qypeice;
    }
}
