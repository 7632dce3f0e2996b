/*
 * Shows one category of a project's album photos as a grid inside a fragment, loading it through a
 * presenter only once the fragment becomes visible. The project id and category name come in
 * through the arguments bundle; onCreate reads them, and onViewCreated builds the presenter and
 * binds the views. The visibility callbacks share the isFirstUsed and isGetData flags to decide
 * when to request. A successful result fills albumBeanList and attaches a new adapter; an empty
 * result leaves the grid showing its empty layout.
 */
package com.ralralor.secondhouse.ui.newhouse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseFragment;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.AlbumBean;
import com.ralralor.secondhouse.ui.contract.NewhouseAlbumContract;
import com.ralralor.secondhouse.ui.presenter.NewhouseAlbumPresenter;
import com.ralralor.secondhouse.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class AlbumFragment extends BaseFragment implements NewhouseAlbumContract.View {
    /**
     * Bundle key for the project id; ARG_PARAM2 carries the category name.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String prjid;
    private String catename;
    private NewhouseAlbumContract.Presenter mPresenter;

    private GridView mGvAlbum;
    private RelativeLayout mEmptylayout;
    private TextView mEmptytiptv;

    private JayLvBaseAdapter<AlbumBean> mAdapter;
    private List<AlbumBean> albumBeanList = new ArrayList<>();

    /**
     * Arguments are passed through a Bundle rather than a constructor so that they are kept when
     * the system recreates the fragment.
     */
    public static AlbumFragment newInstance(String prjid, String catename) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, prjid);
        args.putString(ARG_PARAM2, catename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, prjid and catename stay null and are passed as null to the album
        // request.
        if (getArguments() != null) {
            prjid = getArguments().getString(ARG_PARAM1);
            catename = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_newhouse_album, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before the views are bound because it creates mPresenter, which
        // setUserVisibleHint uses to request the album.
        initData();
        assignView(view);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment is already visible on its first start, clearing isFirstUsed and
        // re-raising the visible hint sends the first request. Otherwise the flag is cleared so
        // that the next time it becomes visible, the request is sent.
        if (getUserVisibleHint()) {
            if (isFirstUsed) {
                isFirstUsed = false;
                //显示出来
                setUserVisibleHint(true);
            }
        } else {
            isFirstUsed = false;
        }
    }

    /**
     * True until onActivityCreated runs; while it is set, a visible hint does not request data.
     */
    boolean isFirstUsed = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            LogUtil.e("signManListVisible");
            // A request goes out only after the first activity creation, and only until one result
            // has arrived, so switching back and forth does not reload.
            if (!isFirstUsed) {
                if (!isGetData)
                    mPresenter.getNewhouseAlbum(prjid, catename);
            } else {
                LogUtil.e("signManListGone");
            }
        }
    }

    /**
     * Set by a successful load; a failure leaves it false, so the next visible hint tries again.
     */
    private boolean isGetData = false;

    @Override
    public void loadData() {
    }

    public void initData() {
        mPresenter = new NewhouseAlbumPresenter(this,
                SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService2());
    }

    public void assignView(View view) {
        mGvAlbum = (GridView) view.findViewById(R.id.gv_album);
        mEmptylayout = (RelativeLayout) view.findViewById(R.id.emptylayout);
        mEmptytiptv = (TextView) view.findViewById(R.id.emptytiptv);
        // The grid shows mEmptylayout whenever it has no adapter or an empty one, which covers the
        // time before and after an empty result.
        mGvAlbum.setEmptyView(mEmptylayout);
    }

    public void initView() {


    }


    @Override
    public void setPresenter(NewhouseAlbumContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(false, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void getNewhouseAlbumSuccess(List<AlbumBean> albumBeans) {
        Log.e("getNewhouseAlbumSuccess", "接收到跑了数据");
        isGetData = true;
        albumBeanList.clear();
        // An empty result attaches no adapter, so the grid keeps whatever it showed before, or its
        // empty layout.
        if (albumBeans.size() > 0) {
            albumBeanList.addAll(albumBeans);
            mAdapter = new JayLvBaseAdapter<AlbumBean>(getActivity(), albumBeanList, R.layout.item_newhouse_album) {
                @Override
                public void convert(ViewHolder helper, AlbumBean item) {
                    helper.setImageByUrl(R.id.iv_picture, item.getImgurl());
                }
            };
            mGvAlbum.setAdapter(mAdapter);
        }
    }

    @Override
    public void getNewhouseAlbumFail(String tip) {
    }
}
