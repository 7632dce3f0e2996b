/*
 * Builds requests for the app's server API as static helpers: each method fills a RequestParams
 * with the caller's values, appends an endpoint path to Config.URL_REAL and hands the params and
 * the caller's AsyncHttpResponseHandler to TwitterRestClient, so results arrive only through that
 * handler. The single and multiple picture uploads use postByAbsoluteUrl, while the listing
 * publish, agent info, chat token and building queries use getByAbsoluteUrl. No state is kept
 * between calls apart from the two fixed upload addresses.
 */
package com.ralralor.secondhouse.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * 各种请求...........
 */
public class HttpRequest {

    /**
     * Both upload addresses are fixed at class load from URL_REAL, not from URL_BASE_IN_USE.
     */
    private static String uploadPicUrl = Config.URL_REAL + "/Center/get_multi_file";
    private static String uploadSinglePicUrl = Config.URL_REAL + "/Center/get_file";

    /**
     * 图片
     *
     * @param file
     * @param handler
     */
    public static void uploadPics(File[] file, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // An empty array still sends the request, only without any file part.
        if (file.length > 0) {
            try {
                // All files go under one array-style key; put throws FileNotFoundException if a
                // file is missing, and then nothing is sent.
                params.put("uploadfile[]", file);
                TwitterRestClient.postByAbsoluteUrl(uploadPicUrl, params, handler);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Reporting the failure through the handler with status 0 and no headers or body
                // lets callers handle a missing file on the same path as any other request
                // failure.
                handler.sendFailureMessage(0, null, null, e);
            }
        } else {
            TwitterRestClient.postByAbsoluteUrl(uploadPicUrl, params, handler);
        }
    }

    /**
     * 图片
     *
     * @param file
     * @param handler
     */
    public static void uploadPic(File file, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        try {
            // Same flow as uploadPics, but for a single file under a key without the array suffix.
            params.put("uploadfile", file);
            TwitterRestClient.postByAbsoluteUrl(uploadSinglePicUrl, params, handler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendFailureMessage(0, null, null, e);
        }
    }

    /**
     * 发布
     *
     * @param handler
     */
    public static void postEsf(String phone, String name, String content, String address,
                               List<String> img_urls, List<String> img_alts,
                               String zxcd, String zlc, String szlc, String subject,
                               String shi, String ting, String wei,
                               String zj, String mj, String snmj,
                               String dj, String ccid1, String lpmc,
                               String mdid, String compid, String mid,
                               String codeEncry,
                               AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("name", name);
        params.put("content", content);
        params.put("address", address);
        params.put("zxcd", zxcd);//装修程度
        params.put("zlc", zlc); //总楼层
        params.put("szlc", szlc);//所在楼层
        params.put("subject", subject);
        params.put("shi", shi);//户型
        params.put("ting", ting);
        params.put("wei", wei);
        params.put("zj", zj);//总价
        params.put("mj", mj);//面积
        params.put("snmj", snmj);
        params.put("dj", dj);//单价
        params.put("ccid1", ccid1);//类别
        params.put("lpmc", lpmc);//楼盘名称
        params.put("mdid", mdid);//区域
        params.put("compid", compid);//分公司ID
        params.put("mid", mid);//经纪人ID
        params.put("codeEncry", codeEncry);

        // The two lists are sent under array-style keys, each keeping its own element order.
        params.put("photos_url[]", img_urls);
        params.put("photos_alt[]", img_alts);
        String postEsfUrl = Config.URL_REAL + "/Push/fb_esf_post";
        // Unlike the uploads, publishing is handed to getByAbsoluteUrl.
        TwitterRestClient.getByAbsoluteUrl(postEsfUrl, params, handler);
    }

    /**
     * 经纪人信息
     *
     * @param mid
     * @param handler
     */
    public static void getInfoById(String mid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("mid", mid);//经纪人ID
        String getInfoById = Config.URL_REAL + "/AppData/getJjr";
        TwitterRestClient.getByAbsoluteUrl(getInfoById, params, handler);
    }


    /**
     * 融云token
     *
     * @param mid
     * @param handler
     */
    public static void getRongToken(String mid, String mName, String
            urlImg, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The mid argument is sent under the key userId, with the name and image URL as username
        // and portraitUri.
        params.put("userId", mid);
        params.put("username", mName);
        params.put("portraitUri", urlImg);
        String getRongToken = Config.URL_REAL + "/Rongyun/getToken";
        TwitterRestClient.getByAbsoluteUrl(getRongToken, params, handler);
    }

    public static void getLpHistoryPrices(String lpmc, String qy, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("lpmc", lpmc);
        params.put("qy", qy);
        String getRongToken = Config.URL_REAL + "/AppData/getLpInfo";
        TwitterRestClient.getByAbsoluteUrl(getRongToken, params, handler);
    }

    public static void getLpOtherHouses(String lpmc, String aid, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("lpmc", lpmc);
        // The offset is fixed at "5" for every call; aid is passed through as given.
        params.put("offset", "5");
        params.put("aid", aid);

        String tempUrl = Config.URL_REAL + "/AppData/getLpfylist";
        TwitterRestClient.getByAbsoluteUrl(tempUrl, params, handler);
    }

    public static void getChangeTab( AsyncHttpResponseHandler handler) {
        // No parameters are sent, but an empty RequestParams is still passed along.
        RequestParams params = new RequestParams();
        String tempUrl = Config.URL_REAL + "/AppData/getAppTabIcon";
        TwitterRestClient.getByAbsoluteUrl(tempUrl, params, handler);
    }

}
