/*
 * Connects the album screen to its presenter. getNewhouseAlbum takes a projectId and a type, and
 * the items return as List<AlbumBean> through the success callback or as a reason string on
 * failure.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.AlbumBean;

import java.util.List;

/**
 * 新房相册,视频
 */

public class NewhouseAlbumContract {

    public interface Presenter extends BasePresenter {
        void getNewhouseAlbum(String projectId, String type);
    }

    public interface View extends BaseView<Presenter> {
        void getNewhouseAlbumSuccess(List<AlbumBean> datas);

        void getNewhouseAlbumFail(String errReason);
    }
}
