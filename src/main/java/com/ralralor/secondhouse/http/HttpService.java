/*
 * Declares the app's HTTP API as a Retrofit interface, in which each method maps one server
 * endpoint to an RxJava Observable of a Gson JsonObject. The only exception is the raw image
 * fetch, which returns a ResponseBody. The nested Factory builds the client: an OkHttp client with
 * one-minute timeouts and a logging interceptor, wrapped in Retrofit with a Gson converter and an
 * RxJava call adapter. Callers obtain an instance from Factory.create with a base URL and then
 * call the interface methods. Nothing goes over the network until the returned Observable is
 * subscribed, and each subscription sends a fresh request.
 */
package com.ralralor.secondhouse.http;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations, so the method names only
 * matter to callers. Annotation paths without a scheme resolve against the base URL given to
 * Factory.create. With the RxJava adapter, a non-2xx status or an unparsable body reaches the
 * subscriber's onError instead of onNext.
 */
public interface HttpService {

    /**
     * All three values go into the URL query string. Retrofit leaves out any query parameter whose
     * argument is null, so passing null drops that key entirely instead of sending an empty value.
     */
    @GET("AppData/smscode")
    Observable<JsonObject> sendCode(@Query("mobile") String mobile,
                                    @Query("mobile_code") String mobile_code,
                                    @Query("mobile_autocode") String mobile_autocode);

    /* 带密码的请求用 POST 表单，密码不进 URL */
    @FormUrlEncoded
    @POST("AppData/login")
    Observable<JsonObject> login(@Field("username") String username,
                                 @Field("password") String password);

    /**
     * Form-encoded POST, so every field travels in the request body. As with the query parameters,
     * a null argument omits its field.
     */
    @FormUrlEncoded
    @POST("AppData/register")
    Observable<JsonObject> register(@Field("username") String username,
                                    @Field("password") String password,
                                    @Field("mobile") String mobile,
                                    @Field("user_type") String user_type,
                                    @Field("user_nicename") String user_nicename,
                                    @Field("compname") String compname,
                                    @Field("remobile") String remobile);

    /**
     * A single query parameter carries the mid value; the parsed JsonObject is returned as-is,
     * with no model mapping.
     */
    @GET("AppData/getUuid")
    Observable<JsonObject> getUuid(@Query("mid") String mid);

    /**
     * Posts the mobile number, the mobile_autocode value and the new password together as form
     * fields.
     */
    @FormUrlEncoded
    @POST("AppData/forget")
    Observable<JsonObject> forgetPwd(@Field("mobile") String mobile,
                                     @Field("mobile_autocode") String mobile_autocode,
                                     @Field("password") String password);


    /**
     * Takes no parameters, so every subscription sends an identical request to the same path.
     */
    @GET("AppData/syhdp")
    Observable<JsonObject> getHomeBanners();

    /**
     * A parameterless GET; the response JSON is left to the caller to interpret.
     */
    @GET("AppData/getVersion")
    Observable<JsonObject> getVersionInfo();

    /**
     * A parameterless GET, like the other home-screen calls around it.
     */
    @GET("AppData/sytjlp")
    Observable<JsonObject> getHomeTjlp();

    /**
     * Sends the id, mid and type triple as query parameters. getCollectStatus takes the same
     * triple, so passing identical values to both keeps the read aligned with the write.
     */
    @GET("AppData/setCollect")
    Observable<JsonObject> setCollectStatus(@Query("id") String id,
                                            @Query("mid") String mid,
                                            @Query("type") String type);

    /**
     * Same parameter names and order as setCollectStatus; only the path differs.
     */
    @GET("AppData/getCollect")
    Observable<JsonObject> getCollectStatus(@Query("id") String id,
                                            @Query("mid") String mid,
                                            @Query("type") String type);

    /**
     * A parameterless GET.
     */
    @GET("AppData/phbnews")
    Observable<JsonObject> getHotNews();

    /**
     * page and offset are primitive ints, so they are always sent, even when 0. The String filters
     * are dropped when null. For example, page 1, offset 10, a district and all other filters null
     * produces district, page=1 and offset=10 only.
     */
    @GET("AppData/xmlist")
    Observable<JsonObject> getSaleHouseList(@Query("district") String district,
                                            @Query("area") String area,
                                            @Query("usage") String usage,
                                            @Query("projectname") String projectname,
                                            @Query("page") int page,
                                            @Query("offset") int offset);

    /**
     * Same shape as getSaleHouseList, but without the area filter; the int paging values are
     * always present.
     */
    @GET("AppData/tjxmlist")
    Observable<JsonObject> getRecommendHouseList(@Query("district") String district,
                                                 @Query("usage") String usage,
                                                 @Query("projectname") String projectname,
                                                 @Query("page") int page,
                                                 @Query("offset") int offset);

    /**
     * Looks up one item by the newsid query value.
     */
    @GET("AppData/newscontent")
    Observable<JsonObject> getNewsDetail(@Query("newsid") String newsid);

    /**
     * newstype, page and offset are ints and are always sent; keywords is omitted when null, which
     * leaves the filtering to the server.
     */
    @GET("AppData/newslist")
    Observable<JsonObject> getNewsList(@Query("newstype") int newstype,
                                       @Query("keywords") String keywords,
                                       @Query("page") int page,
                                       @Query("offset") int offset);

    /**
     * A parameterless GET.
     */
    @GET("AppData/synews")
    Observable<JsonObject> getHomeNews();

    /**
     * Unlike the int-paged lists above, page and offset are Strings here, so a null page or offset
     * is left out of the URL instead of being sent.
     */
    @GET("AppData/getLpList")
    Observable<JsonObject> getXiaoQuList(@Query("page") String page,
                                         @Query("offset") String offset,
                                         @Query("search") String search,
                                         @Query("wz") String wz);

    /**
     * A parameterless GET.
     */
    @GET("AppData/getPowerImage")
    Observable<JsonObject> getSplashImg();

    /**
     * The single mid value selects the record.
     */
    @GET("AppData/getJjr")
    Observable<JsonObject> getUserInfoById(@Query("mid") String mid);

    /**
     * This and the calls that follow are keyed by the same prjid query value, so a detail screen
     * can reuse one id across all of them.
     */
    @GET("AppData/new_project")
    Observable<JsonObject> getNewHouseDetail(@Query("prjid") String prjid);

    /**
     * Keyed by prjid, like getNewHouseDetail.
     */
    @GET("AppData/new_dt")
    Observable<JsonObject> getTrends(@Query("prjid") String prjid);

    /**
     * Keyed by prjid.
     */
    @GET("AppData/new_jiaodiantu")
    Observable<JsonObject> projectbanner(@Query("prjid") String prjid);

    /**
     * catename narrows the result and is omitted when null, leaving only prjid.
     */
    @GET("AppData/new_tp")
    Observable<JsonObject> getNewhouseAlbum(@Query("prjid") String prjid,
                                            @Query("catename") String catename);

    /**
     * Keyed by prjid.
     */
    @GET("AppData/new_ysxkz")
    Observable<JsonObject> getPreSaleAllow(@Query("prjid") String prjid);

    /**
     * Keyed by prjid.
     */
    @GET("AppData/new_company_project")
    Observable<JsonObject> getProAndCompInfo(@Query("prjid") String prjid);

    /**
     * Keyed by prjid.
     */
    @GET("AppData/new_map_other")
    Observable<JsonObject> getLoupanAround(@Query("prjid") String prjid);

    /**
     * Keyed by prjid.
     */
    @GET("AppData/new_lpmx")
    Observable<JsonObject> getLoupanDetail(@Query("prjid") String prjid);

    /**
     * Form POST in which mid and code accompany the profile fields. thumb is sent as a plain
     * string field, not as a file part, so any image must already be represented as text by the
     * caller.
     */
    @FormUrlEncoded
    @POST("Center/peopleEdit")
    Observable<JsonObject> postChangePer(@Field("mid") String mid,
                                         @Field("code") String code,
                                         @Field("user_nicename") String user_nicename,
                                         @Field("compname") String compname,
                                         @Field("password") String password,
                                         @Field("thumb") String thumb,
                                         @Field("mobile") String mobile);/*POST请求 传入photo */

    /**
     * The type value selects which list the server returns; getMyFy below targets the same path
     * with the same parameters.
     */
    @GET("Center/fyList")
    Observable<JsonObject> getMySaleList(@Query("page") String page,
                                         @Query("offset") String offset,
                                         @Query("mid") String mid,
                                         @Query("code") String code,
                                         @Query("type") String type);

    /**
     * Parameter order is mid, id, code, and Retrofit binds by position, so swapping arguments
     * silently sends wrong values. The delete calls use id, mid, code instead.
     */
    @GET("Push/refreshFy")
    Observable<JsonObject> refreshMySale(@Query("mid") String mid,
                                         @Query("id") String id,
                                         @Query("code") String code); /*刷新二手房*/

    /**
     * Same mid, id, code order as refreshMySale.
     */
    @GET("Push/shangjia_esf")
    Observable<JsonObject> shangjiaMySale(@Query("mid") String mid,
                                          @Query("id") String id,
                                          @Query("code") String code);/*上架二手房*/

    /**
     * Same mid, id, code order as refreshMySale.
     */
    @GET("Push/xiajia_esf")
    Observable<JsonObject> xiajiaMySale(@Query("mid") String mid,
                                        @Query("id") String id,
                                        @Query("code") String code);/*下架二手房*/

    /**
     * Same mid, id, code order; topMySale below is its counterpart.
     */
    @GET("Push/esfuntop")
    Observable<JsonObject> cancleTopMySale(@Query("mid") String mid,
                                           @Query("id") String id,
                                           @Query("code") String code);/*取消置顶二手房*/

    /**
     * Counterpart of cancleTopMySale, taking the same three arguments.
     */
    @GET("Push/esftop")
    Observable<JsonObject> topMySale(@Query("mid") String mid,
                                     @Query("id") String id,
                                     @Query("code") String code);

    /**
     * String paging plus mid and code; null values are omitted from the query.
     */
    @GET("Center/sc_esflist")
    Observable<JsonObject> getMyCollectSaleList(@Query("page") String page,
                                                @Query("offset") String offset,
                                                @Query("mid") String mid,
                                                @Query("code") String code);

    /**
     * Takes id first, then mid and code, which differs from the Push list operations above.
     */
    @GET("Center/delete_sc_esf")
    Observable<JsonObject> deleteMyCollectSale(@Query("id") String id,
                                               @Query("mid") String mid,
                                               @Query("code") String code);

    /**
     * Takes id, mid, code, in the same order as deleteMyCollectSale.
     */
    @GET("Push/delete_esf")
    Observable<JsonObject> deleteMySale(@Query("id") String id,
                                        @Query("mid") String mid,
                                        @Query("code") String code);/*删除二手房*/


    /**
     * Issues exactly the same request as getMySaleList when given the same arguments.
     */
    @GET("Center/fyList")
    Observable<JsonObject> getMyFy(@Query("page") String page,
                                   @Query("offset") String offset,
                                   @Query("mid") String mid,
                                   @Query("code") String code,
                                   @Query("type") String type);


    /**
     * Each element of a List field becomes its own form field with the same name, in list order,
     * so photos_url[] and photos_alt[] repeat once per entry. Every map entry is added as one more
     * form field. Retrofit rejects a null map, key or value with an IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("Push/fb_esf_post")
    Observable<JsonObject> postEsf2(@Field("photos_url[]") List<String> photo,
                                    @Field("photos_alt[]") List<String> content,
                                    @FieldMap Map<String, String> map);

    /**
     * Every value goes into the URL query. Each String[] element is written as a repeated
     * photos_url[] or photos_alt[] parameter, in array order; a null array drops the parameter,
     * and null elements are skipped.
     */
    @GET("Push/fb_esf_post")
    Observable<JsonObject> postEsf(@Query("lxdh") String lxdh,
                                   @Query("xingming") String xingming,
                                   @Query("content") String content,
                                   @Query("address") String address,
                                   @Query("photos_url[]") String[] photos_url,
                                   @Query("photos_alt[]") String[] photos_alt,
                                   @Query("zxcd") String zxcd,
                                   @Query("zlc") String zlc,
                                   @Query("szlc") String szlc,
                                   @Query("subject") String subject,
                                   @Query("shi") String shi,
                                   @Query("ting") String ting,
                                   @Query("wei") String wei,
                                   @Query("zj") String zj,
                                   @Query("mj") String mj,
                                   @Query("dj") String dj,
                                   @Query("ccid1") String ccid1,
                                   @Query("lpmc") String lpmc,
                                   @Query("mdid") String mdid,
                                   @Query("compid") String compid,
                                   @Query("mid") String mid,
                                   @Query("code") String code,
                                   @Query("snmj") String snmj,
                                   @Query("fdnote") String fdnote);

    /**
     * Adds id and aid in front of the postEsf fields. snmj sits right after mj here but near the
     * end in postEsf, so positional arguments must follow each method's own order.
     */
    @GET("Push/edit_esf_post")
    Observable<JsonObject> editEsf(@Query("id") String id,
                                   @Query("aid") String aid,
                                   @Query("lxdh") String lxdh,
                                   @Query("xingming") String xingming,
                                   @Query("content") String content,
                                   @Query("address") String address,
                                   @Query("photos_url[]") String[] photos_url,
                                   @Query("photos_alt[]") String[] photos_alt,
                                   @Query("zxcd") String zxcd,
                                   @Query("zlc") String zlc,
                                   @Query("szlc") String szlc,
                                   @Query("subject") String subject,
                                   @Query("shi") String shi,
                                   @Query("ting") String ting,
                                   @Query("wei") String wei,
                                   @Query("zj") String zj,
                                   @Query("mj") String mj,
                                   @Query("snmj") String snmj,
                                   @Query("dj") String dj,
                                   @Query("ccid1") String ccid1,
                                   @Query("lpmc") String lpmc,
                                   @Query("mdid") String mdid,
                                   @Query("compid") String compid,
                                   @Query("mid") String mid,
                                   @Query("code") String code,
                                   @Query("fdnote") String fdnote);


    /**
     * Same query-array handling as postEsf, but there is no dj parameter and snmj comes right
     * after mj.
     */
    @GET("Push/fb_czf_post")
    Observable<JsonObject> postCzf(@Query("lxdh") String lxdh,
                                   @Query("xingming") String xingming,
                                   @Query("content") String content,
                                   @Query("address") String address,
                                   @Query("photos_url[]") String[] photos_url,
                                   @Query("photos_alt[]") String[] photos_alt,
                                   @Query("zxcd") String zxcd,
                                   @Query("zlc") String zlc,
                                   @Query("szlc") String szlc,
                                   @Query("subject") String subject,
                                   @Query("shi") String shi,
                                   @Query("ting") String ting,
                                   @Query("wei") String wei,
                                   @Query("zj") String zj,
                                   @Query("mj") String mj,
                                   @Query("snmj") String snmj,
                                   @Query("ccid1") String ccid1,
                                   @Query("lpmc") String lpmc,
                                   @Query("mdid") String mdid,
                                   @Query("compid") String compid,
                                   @Query("mid") String mid,
                                   @Query("code") String code,
                                   @Query("fdnote") String fdnote);

    /**
     * Like postCzf with id and aid first, and it does include dj after snmj, so this list is not a
     * simple superset of postCzf.
     */
    @GET("Push/edit_czf_post")
    Observable<JsonObject> editCzf(@Query("id") String id,
                                   @Query("aid") String aid,
                                   @Query("lxdh") String lxdh,
                                   @Query("xingming") String xingming,
                                   @Query("content") String content,
                                   @Query("address") String address,
                                   @Query("photos_url[]") String[] photos_url,
                                   @Query("photos_alt[]") String[] photos_alt,
                                   @Query("zxcd") String zxcd,
                                   @Query("zlc") String zlc,
                                   @Query("szlc") String szlc,
                                   @Query("subject") String subject,
                                   @Query("shi") String shi,
                                   @Query("ting") String ting,
                                   @Query("wei") String wei,
                                   @Query("zj") String zj,
                                   @Query("mj") String mj,
                                   @Query("snmj") String snmj,
                                   @Query("dj") String dj,
                                   @Query("ccid1") String ccid1,
                                   @Query("lpmc") String lpmc,
                                   @Query("mdid") String mdid,
                                   @Query("compid") String compid,
                                   @Query("mid") String mid,
                                   @Query("code") String code,
                                   @Query("fdnote") String fdnote
    );


    /**
     * Twelve String filters, each omitted when null; getCzfList below takes the identical list and
     * differs only in path.
     */
    @GET("AppData/getEsfList")
    Observable<JsonObject> getEsfList(@Query("page") String page,
                                      @Query("offset") String offset,
                                      @Query("search") String search,
                                      @Query("lsort") String lsort,
                                      @Query("sort") String sort,
                                      @Query("type") String type,
                                      @Query("mj") String mj,
                                      @Query("jg") String jg,
                                      @Query("shi") String shi,
                                      @Query("wz") String wz,
                                      @Query("zx") String zx,
                                      @Query("area") String area);

    /**
     * Fetches one record by id.
     */
    @GET("AppData/getEsfyDetail")
    Observable<JsonObject> getEsfDetail(@Query("id") String id);

    /**
     * The path is relative, so it follows whatever base URL the instance was created with.
     */
    @GET("AppData/getIndexData")
    Observable<JsonObject> getHomeDatas(@Query("page") String page,
                                        @Query("offset") String offset);

    /**
     * The annotation holds a full URL, which Retrofit uses as-is and ignores the base URL, so this
     * call always targets that fixed host.
     */
    @GET("https://secondhouse.example/Api/AppData/getIndexData")
    Observable<JsonObject> getHomeDatas2(@Query("page") String page,
                                         @Query("offset") String offset);

    @GET
    Observable<ResponseBody> getPic(@Url String url);



    /**
     * Sends keywords as the only query value, omitted when null.
     */
    @GET("AppData/getAjaxLpmcAndSq")
    Observable<JsonObject> getAjaxLpmcAndSq(@Query("keywords") String keywords);


    /**
     * Same keywords parameter as getAjaxLpmcAndSq, but under the Push path.
     */
    @GET("Push/getAjaxLpmc")
    Observable<JsonObject> getSearchXiaoqu(@Query("keywords") String keywords);



    /**
     * Same filter list and null handling as getEsfList.
     */
    @GET("AppData/getCzfList")
    Observable<JsonObject> getCzfList(@Query("page") String page,
                                      @Query("offset") String offset,
                                      @Query("search") String search,
                                      @Query("lsort") String lsort,
                                      @Query("sort") String sort,
                                      @Query("type") String type,
                                      @Query("mj") String mj,
                                      @Query("jg") String jg,
                                      @Query("shi") String shi,
                                      @Query("wz") String wz,
                                      @Query("zx") String zx,
                                      @Query("area") String area);

    /**
     * Fetches one record by id.
     */
    @GET("AppData/getCzfyDetail")
    Observable<JsonObject> getCzfDetail(@Query("id") String id);

    /**
     * String paging plus mid and code, in the same order as getMyCollectSaleList.
     */
    @GET("Center/sc_czflist")
    Observable<JsonObject> getMyCollectRentList(@Query("page") String page,
                                                @Query("offset") String offset,
                                                @Query("mid") String mid,
                                                @Query("code") String code);

    /**
     * Uses the same path and parameter order as deleteMyCollectSale, so identical arguments
     * produce identical requests.
     */
    @GET("Center/delete_sc_esf")
    Observable<JsonObject> deleteMyCollectRent(@Query("id") String id,
                                               @Query("mid") String mid,
                                               @Query("code") String code);


    /**
     * Takes id, mid, code, matching deleteMySale.
     */
    @GET("Push/delete_czf")
    Observable<JsonObject> deleteMyRent(@Query("id") String id,
                                        @Query("mid") String mid,
                                        @Query("code") String code);

    /**
     * Takes mid, id, code, like the other Push list operations.
     */
    @GET("Push/xiajia_czf")
    Observable<JsonObject> xiajiaMyRent(@Query("mid") String mid,
                                        @Query("id") String id,
                                        @Query("code") String code);

    /**
     * Takes mid, id, code.
     */
    @GET("Push/shangjia_czf")
    Observable<JsonObject> shangjiaMyRent(@Query("mid") String mid,
                                          @Query("id") String id,
                                          @Query("code") String code);

    /**
     * Takes mid, id, code.
     */
    @GET("Push/refreshFyczf")
    Observable<JsonObject> refreshMyRent(@Query("mid") String mid,
                                         @Query("id") String id,
                                         @Query("code") String code);

    /**
     * Takes mid, id, code; cancleTopMyRent is its counterpart.
     */
    @GET("Push/czftop")
    Observable<JsonObject> topMyRent(@Query("mid") String mid,
                                     @Query("id") String id,
                                     @Query("code") String code);

    /**
     * Takes mid, id, code.
     */
    @GET("Push/czfuntop")
    Observable<JsonObject> cancleTopMyRent(@Query("mid") String mid,
                                           @Query("id") String id,
                                           @Query("code") String code);



    /**
     * Sends mid, code and a mobile number as query values.
     */
    @GET("Recommend/index")
    Observable<JsonObject> recommendMan(@Query("mid") String mid,
                                        @Query("code") String code,
                                        @Query("mobile") String mobile);

    /**
     * Takes mid and code only.
     */
    @GET("Recommend/getRecommend")
    Observable<JsonObject> getRecommend(@Query("mid") String mid,
                                        @Query("code") String code);




    /**
     * A parameterless GET; the two calls below each take a single string value, qy and sq
     * respectively.
     */
    @GET("map/getQyTj")
    Observable<JsonObject> getDistrictData();

    /**
     * One qy query value, omitted when null.
     */
    @GET("map/getSqTj")
    Observable<JsonObject> getBusinessData(@Query("qy") String qy);

    /**
     * One sq query value, omitted when null.
     */
    @GET("map/getXqTj")
    Observable<JsonObject> getCommunityData(@Query("sq") String sq);


    /**
     * Takes mid and code; repeat subscriptions send repeat requests, so calling it twice reaches
     * the server twice.
     */
    @GET("Integral/sign_in")
    Observable<JsonObject> everyDaySign(@Query("mid") String mid,
                                        @Query("code") String code);

    /**
     * Takes mid and code.
     */
    @GET("Integral/getScore")
    Observable<JsonObject> getTotalPoints(@Query("mid") String mid,
                                          @Query("code") String code);


    /**
     * A parameterless GET on a different path from getSplashImg.
     */
    @GET("AppData/getNewPowerImage")
    Observable<JsonObject> getSplashPictures();

    /**
     * Keyed by prjid, like the project calls above.
     */
    @GET("AppData/new_old")
    Observable<JsonObject> judgeHouseNew(@Query("prjid") String prjid);


    /**
     * Holds no state: each create call builds a new OkHttpClient and Retrofit, so instances share
     * neither connection pools nor interceptors.
     */
    class Factory {

        /**
         * Read, connect and write each time out after one minute; a stalled request fails through
         * onError once it passes that limit. addInterceptor registers an application-level
         * interceptor, which runs once per call regardless of redirects or retries.
         */
        private static OkHttpClient generateOkHttpClient() {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .readTimeout(1L, TimeUnit.MINUTES)
                    .connectTimeout(1L, TimeUnit.MINUTES)
                    .writeTimeout(1L, TimeUnit.MINUTES)
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            return httpClient;
        }

        /**
         * The slash is appended because Retrofit needs a base URL that ends with one. For example,
         * a base ending in /Api becomes /Api/, so AppData/login resolves to /Api/AppData/login;
         * without it, relative resolution would replace the Api segment.
         */
        public static HttpService create(String baseUrl) {
            // The Gson converter turns each JSON body into a JsonObject, and the RxJava adapter is
            // what allows methods to return Observable instead of Call.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl + "/")
                    .client(generateOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            // Builds a proxy that checks every annotated method, so a malformed annotation
            // surfaces as an exception either here or on the method's first call.
            return retrofit.create(HttpService.class);
        }
    }
}
