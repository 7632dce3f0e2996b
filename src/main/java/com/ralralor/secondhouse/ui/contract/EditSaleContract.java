/*
 * Defines the exchange for editing a second-hand listing. The screen passes the form to
 * Presenter.editEsf, and the answer arrives through editEsfDetailSuccess or editEsfDetailFail.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;

import java.util.List;

/**
 * 修改二手房源
 */

public class EditSaleContract {

    /**
     * editEsf takes the same arguments as FabuContract.fabuEsf, in the same order, with id and aid
     * added at the front. Swapping any adjacent Strings still compiles.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 修改二手房
         */
        void editEsf(String id, String aid, String phone, String name, String content, String address, List<String> picUrls
                , List<String> picNames, String zxcd, String zlc, String szlc, String subject, String shi, String ting
                , String wei, String zj, String mj, String snmj, String dj, String ccid1, String lpmc, String mdid, String compid
                , String mid, String codeEncry, String fdnote);
    }

    public interface View extends BaseView<Presenter> {

        /**
         * 修改成功
         */
        void editEsfDetailSuccess(String msg);

        /**
         * 修改失败
         */
        void editEsfDetailFail(String errReason);
    }
}
