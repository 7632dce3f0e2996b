/*
 * Shows a project's photo album as a grid with one radio button per photo category, loading a
 * category from the presenter each time its button becomes checked. onCreate reads the "prjid"
 * extra, builds the presenter and views, and loads the "效果图" category first. Every load replaces
 * the contents of albumBeanList, which the grid adapter shares. A successful load rebuilds the
 * adapter and makes each tapped image open in a full-screen viewer. An empty or failed load
 * empties the grid so that its empty layout shows.
 */
package com.ralralor.secondhouse.ui.newhouse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.secondhouse.adapter.jaylv.ViewHolder;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.ViewPhotoActivity;
import com.ralralor.secondhouse.ui.bean.AlbumBean;
import com.ralralor.secondhouse.ui.contract.NewhouseAlbumContract;
import com.ralralor.secondhouse.ui.presenter.NewhouseAlbumPresenter;
import com.ralralor.secondhouse.view.NoScrollViewPager;
import com.ralralor.secondhouse.view.RadioGroupEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class HouseAlbumActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        NewhouseAlbumContract.View {

    private String prjid;

    private RadioGroupEx mRgKinds;
    private RadioButton mRbXgt;
    private RadioButton mRbWjt;
    private RadioButton mRbHxt;
    private RadioButton mRbSpk;
    private RadioButton mRbYbj;
    private RadioButton mRbPtt;
    private RadioButton mRbJtt;
    private RadioButton mRbSjt;
    private NoScrollViewPager mVpAlbum;
    private GridView mGvAlbum;
    private RelativeLayout mEmptylayout;
    private TextView mEmptytiptv;

    private JayLvBaseAdapter<AlbumBean> mAdapter;
    /**
     * The adapter holds this same list object, so clearing it and calling notifyDataSetChanged
     * empties the grid without building a new adapter.
     */
    private List<AlbumBean> albumBeanList = new ArrayList<>();

    private NewhouseAlbumContract.Presenter mPresenter;
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_album);
        initTitleWithRightTvOrIv(null, null, "相册", true, null, null);
        initData();
        initView();
        // The first load asks for "效果图" directly rather than by checking mRbXgt.
        mPresenter.getNewhouseAlbum(prjid, "效果图");
    }

    @Override
    public void initData() {
        prjid = getIntent().getStringExtra("prjid");
        mPresenter = new NewhouseAlbumPresenter(this,
                SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService2());
    }

    @Override
    public void initView() {
        mRgKinds = (RadioGroupEx) findViewById(R.id.rg_kinds);
        mRbXgt = (RadioButton) findViewById(R.id.rb_xgt);
        mRbWjt = (RadioButton) findViewById(R.id.rb_wjt);
        mRbHxt = (RadioButton) findViewById(R.id.rb_hxt);
        mRbSpk = (RadioButton) findViewById(R.id.rb_spk);
        mRbYbj = (RadioButton) findViewById(R.id.rb_ybj);
        mRbPtt = (RadioButton) findViewById(R.id.rb_ptt);
        mRbJtt = (RadioButton) findViewById(R.id.rb_jtt);
        mRbSjt = (RadioButton) findViewById(R.id.rb_sjt);
        mVpAlbum = (NoScrollViewPager) findViewById(R.id.vp_album);
        mGvAlbum = (GridView) findViewById(R.id.gv_album);
        mEmptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        mEmptytiptv = (TextView) findViewById(R.id.emptytiptv);
        mGvAlbum.setEmptyView(mEmptylayout);

        // All eight buttons share this activity as their listener, and onCheckedChanged tells them
        // apart by view id.
        mRbXgt.setOnCheckedChangeListener(this);
        mRbWjt.setOnCheckedChangeListener(this);
        mRbHxt.setOnCheckedChangeListener(this);
        mRbSpk.setOnCheckedChangeListener(this);
        mRbYbj.setOnCheckedChangeListener(this);
        mRbPtt.setOnCheckedChangeListener(this);
        mRbJtt.setOnCheckedChangeListener(this);
        mRbSjt.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The button that is being unchecked also reports a change, with isChecked false; skipping
        // that case keeps each switch to a single request.
        if (isChecked) {
            // Each case sends the matching Chinese category label as the request's category name;
            // an id that is not listed sends nothing.
            switch (compoundButton.getId()) {
                case R.id.rb_hxt:
                    //户型图
                    mPresenter.getNewhouseAlbum(prjid, "户型图");
                    break;
                case R.id.rb_jtt:
                    //交通图
                    mPresenter.getNewhouseAlbum(prjid, "交通图");
                    break;
                case R.id.rb_ptt:
                    //配套图
                    mPresenter.getNewhouseAlbum(prjid, "配套图");
                    break;
                case R.id.rb_sjt:
                    //实景图
                    mPresenter.getNewhouseAlbum(prjid, "实景图");
                    break;
                case R.id.rb_spk:
                    //视频库
                    mPresenter.getNewhouseAlbum(prjid, "视频库");
                    break;
                case R.id.rb_wjt:
                    //外景图
                    mPresenter.getNewhouseAlbum(prjid, "外景图");
                    break;
                case R.id.rb_xgt:
                    //效果图
                    mPresenter.getNewhouseAlbum(prjid, "效果图");
                    break;
                case R.id.rb_ybj:
                    //样板间
                    mPresenter.getNewhouseAlbum(prjid, "样板间");
                    break;
            }
        }
    }

    @Override
    public void setPresenter(NewhouseAlbumContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(false);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void getNewhouseAlbumSuccess(List<AlbumBean> albumBeans) {
        // Clearing first means a new category never shows pictures left over from the previous
        // one.
        albumBeanList.clear();
        if (albumBeans.size() > 0) {
            albumBeanList.addAll(albumBeans);

            // A new adapter is built on every non-empty result. Each row loads the item's imgurl
            // into iv_picture.
            mAdapter = new JayLvBaseAdapter<AlbumBean>(this, albumBeanList, R.layout.item_newhouse_album) {
                @Override
                public void convert(ViewHolder helper, AlbumBean item) {
                    helper.setImageByUrl(R.id.iv_picture, item.getImgurl());
                }
            };
            mGvAlbum.setAdapter(mAdapter);
            // The URLs are copied in grid order, so a tapped position i is also the index of the
            // same picture in images. The list is created per result, so taps always use the
            // latest load.
            final List<String> images = new ArrayList<>();
            for (AlbumBean albumBean : albumBeanList) {
                images.add(albumBean.getImgurl());
            }
            mGvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // images is created as an ArrayList, so the cast holds. The false argument is
                    // passed to the viewer as the last option.
                    startActivity(ViewPhotoActivity.newIntent(HouseAlbumActivity.this, (ArrayList<String>) images, i, false));
                }
            });
        } else {
            // The shared list is already empty, so notifying the old adapter clears the grid and
            // lets the empty layout appear. With no adapter yet, the empty view already shows.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            mGvAlbum.setEmptyView(mEmptylayout);
        }
    }

    @Override
    public void getNewhouseAlbumFail(String tip) {
        // A failure is shown like an empty result: the old pictures are removed and the empty
        // layout takes their place.
        albumBeanList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mGvAlbum.setEmptyView(mEmptylayout);
    }
}
