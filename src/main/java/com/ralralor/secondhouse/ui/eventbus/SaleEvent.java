package com.ralralor.secondhouse.ui.eventbus;

/**
 * 我的二手房源列表中的操作事件, tag 为操作名 (top, cancletop, shangjia, xiajia, refresh, delete, edit)
 */
public class SaleEvent {

    private String tag;
    private int position;

    public SaleEvent(String tag, int position) {
        this.tag = tag;
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    public int getPostion() {
        return position;
    }
}
