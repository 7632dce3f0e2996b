/*
 * Defines the exchange for editing a rental listing. The screen hands every form value to
 * Presenter.editCzf, and the result comes back through editCzfDetailSuccess with the server's
 * message or through editCzfDetailFail with a reason.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;

import java.util.List;

/**
 * 修改出租房源
 */

public class EditRentContract {

    /**
     * Almost every parameter is a String, so arguments placed in the wrong order still compile.
     * Callers must follow the declared order exactly.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 修改出租房, 参数顺序同 HttpService.editCzf
         */
        void editCzf(String houseid, String tuiguangid, String lxrname, String lianxiphone, String miaoshu, String houseaddress
                , List<String> picUrl, List<String> picName, String lpcode, String lp, String flc, String fx, String fs
                , String ft, String fw, String mj, String jzmj, String tnmj, String dj, String Lease_mode, String Paying_method
                , String zxname, String quyucode, String mid, String code, String fdnote);
    }

    /**
     * The success callback carries a message, unlike the publishing contract's onPostSuccess,
     * which takes no argument.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 修改成功
         */
        void editCzfDetailSuccess(String msg);

        /**
         * 修改失败
         */
        void editCzfDetailFail(String errReason);
    }
}
