/*
 * Holds app-wide constants: two server API roots, with URL_BASE_IN_USE pointing at the first,
 * local folder names, the base for uploaded image links, and the list page size in both int and
 * string form.
 */
package com.ralralor.secondhouse.http;

public class Config {

    //线上地址
    public static final String URL_REAL = "https://listings.example/Api";
    public static final String URL_REAL2 = "https://mobile.example/Api";
    //软件目录
    public static final String APP_BASE_FOLDER = "/secondh";
    public static final String IMAGE_FOLDER = "/IMG";
    public static final String TEMP_FOLDER = "/TEMP";


    public static final String URL_BASE_IN_USE = URL_REAL;

    //图片链接
    public static final String URL_IMG_URL = "http://listings.example/data/upload/";
    public static final String URL_PIC_BASE = "http://listings.example/data/upload/";

    public static final int PAGE_SIZE = 10;
    public static final String PAGESIZE = "10";

}
