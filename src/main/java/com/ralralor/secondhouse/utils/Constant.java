package com.ralralor.secondhouse.utils;

/**
 * Desc: 常量
 */
public class Constant {

    /** SP key: 开启页广告图是否已保存到本地 (boolean) */
    public static final String ADS_PIC_SAVE_LOCAL = "ads_pic_save_local";
    /** SP key: 开启页广告图的本地路径 (String) */
    public static final String ADS_PIC_URL_LOCAL = "ads_pic_url_local";
}
