/*
 * Defines the exchange for publishing a new listing, either for rent through fabuChuzu or for sale
 * through fabuEsf. Both calls report back through the same pair of View callbacks.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;

import java.util.List;

/**
 * 发布房源
 */

public class FabuContract {

    /**
     * fabuEsf takes the same arguments as fabuChuzu plus dj, which it inserts right after snmj.
     * Every later argument shifts one place, so mixing up the two signatures still compiles.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 发布出租房
         */
        void fabuChuzu(String phone, String name, String content, String address, List<String> picUrls, List<String> picNames
                , String zxcd, String zlc, String szlc, String subject, String shi, String ting, String wei, String zj, String mj
                , String snmj, String ccid1, String lpmc, String mdid, String compid, String mid, String codeEncry, String fdnote);

        /**
         * 发布二手房
         */
        void fabuEsf(String phone, String name, String content, String address, List<String> picUrls, List<String> picNames
                , String zxcd, String zlc, String szlc, String subject, String shi, String ting, String wei, String zj, String mj
                , String snmj, String dj, String ccid1, String lpmc, String mdid, String compid, String mid, String codeEncry, String fdnote);
    }

    /**
     * onPostSuccess carries no message. A screen that needs to tell a rental post from a sale post
     * has to remember which call it made.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 发布成功
         */
        void onPostSuccess();

        /**
         * 发布失败
         */
        void onPostFail(String errReason);
    }
}
