package com.ralralor.secondhouse.ui.eventbus;

/**
 * 我的出租房源列表中的操作事件, tag 为操作名 (top, cancletop, shangjia, xiajia, refresh, delete, edit)
 */
public class RentEvent {

    private String tag;
    private int position;

    public RentEvent(String tag, int position) {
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
