/*
 * Carries a listing card sent in a private chat as a custom message type built on the IM library's
 * MessageContent. The fields are private, and obtain is the only code here that sets them.
 */
package com.ralralor.secondhouse.ui.message;

import io.rong.imlib.model.MessageContent;

/**
 * 房源卡片消息: 私信时发给房东的房源信息
 */
public class HouseIMMessage extends MessageContent {

    private String title;    //房源标题
    private String content;  //地址、面积、户型
    private String price;    //价格
    private String imageUrl; //房源图片
    private String aid;
    private String id;

    /**
     * Fills all six fields in one call. aid and id are both stored as passed, and no argument is
     * checked.
     */
    public static HouseIMMessage obtain(String title, String content, String price, String imageUrl, String aid, String id) {
        HouseIMMessage message = new HouseIMMessage();
        message.title = title;
        message.content = content;
        message.price = price;
        message.imageUrl = imageUrl;
        message.aid = aid;
        message.id = id;
        return message;
    }
}
