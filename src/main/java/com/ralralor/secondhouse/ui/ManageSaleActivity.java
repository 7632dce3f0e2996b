/*
 * Lists the signed-in user's sale listings in a pull-to-refresh list and lets the user act on each
 * row. onCreate parses the saved login JSON for the user id, creates the presenter and requests
 * page 0. Pull-down reloads from page 0 and pull-up asks for the next page, and the getMySaleList
 * callbacks merge each answer into mySaleModelList. SaleEvent posts carry a row index and an
 * action tag; Event saves the index in position and calls the presenter, and the matching success
 * callback later uses that position to change or drop the row.
 */
package com.ralralor.secondhouse.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.adapter.MySaleadapter;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.Config;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.LoginBean;
import com.ralralor.secondhouse.ui.bean.MySaleModel;
import com.ralralor.secondhouse.ui.contract.ManageSaleContract;
import com.ralralor.secondhouse.ui.eventbus.SaleEvent;
import com.ralralor.secondhouse.ui.presenter.ManageSalePresenter;
import com.ralralor.secondhouse.utils.MD5Utils;
import com.ralralor.secondhouse.utils.SPUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 管理出售
 */

public class ManageSaleActivity extends BaseActivity implements ManageSaleContract.View, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Zero-based page sent with list requests. Pull-down and onResume set it to 0 and pull-up adds
     * one. A value of 0 tells getMySaleListSuccess to replace the list rather than append.
     */
    private Integer mPageIndex = 0;

    private PullToRefreshListView mLvMySale;
    private MySaleadapter mySaleadapter;
    private RelativeLayout emptylayout;

    /**
     * The adapter holds this same list, so every change here needs notifyDataSetChanged to appear.
     * The click handler and Event both index into it.
     */
    private List<MySaleModel> mySaleModelList = new ArrayList<>();
    private ProgressDialog progDialog;
    private ManageSaleContract.Presenter presenter;

    private String mid;  //用户id

    /**
     * Written by Event and read by the later success callbacks, which therefore change the row of
     * the most recent event.
     */
    private int position;  //列表的位置
    /**
     * Sent with every list request; onCreate fixes it to "esf" before the first one.
     */
    private String type; //出售类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sale);

        initTitleWithRightTvOrIv(null, null, "管理出售", true,
                null, null);

        initData();
        initView();

        // The login is stored as a JSON string; Gson turns it back into a LoginBean whose id is
        // used by every request.
        String loginBean = (String) SPUtils.getSp(this, "loginBean", "");  //获取序列化后的字符串
        Gson gson = new Gson();
        LoginBean bean = gson.fromJson(loginBean, LoginBean.class);
        mid = bean.getId();
        // Token: the fixed prefix plus the user id, passed through MD5Utils.encryption and then
        // through it once more. The same steps are repeated before each presenter call.
        String str = "YOUR_SIGN_SALT" + mid;
        String mycode = MD5Utils.encryption(MD5Utils.encryption(str));

        //网络获取数据
        type = "esf";

        // Needs the presenter from initData and the mid parsed above. With mPageIndex still 0, the
        // callback clears the list before adding rows.
        presenter.getMySaleList(String.valueOf(mPageIndex), Config.PAGESIZE, mid, mycode, type);

    }

    /**
     * Subscribes this activity to EventBus and creates the presenter from the shared scheduler and
     * HTTP service. This is the only place the presenter is set, so it must come before any
     * request.
     */
    @Override
    public void initData() {
        //注册eventbus
        EventBus.getDefault().register(this);
        // 创建Presenter
        presenter = new ManageSalePresenter(this,
                SchedulerProvider.getInstance(),
                CustomApplication.getInstance().getHttpService());

    }

    @Override
    public void initView() {
        mLvMySale = (PullToRefreshListView) findViewById(R.id.lv_my_sale);
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);

        // Starts with both pull directions; getMySaleListSuccess drops pull-up once a page comes
        // back short.
        mLvMySale.setMode(PullToRefreshBase.Mode.BOTH);

        mLvMySale.setOnRefreshListener(this); // 监听listview的上拉下拉刷新
        // Shown instead of the list while the adapter is empty.
        mLvMySale.setEmptyView(emptylayout);

        // Shares the list object that the callbacks edit.
        mySaleadapter = new MySaleadapter(this, mySaleModelList);
        mLvMySale.setAdapter(mySaleadapter);

        mLvMySale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one turns the click position into a list index, so position 1 opens
                // row 0. The detail screen receives the listing id and the sale kind.
                startActivity(HouseDetailActivity.newIntent(ManageSaleActivity.this,
                        mySaleModelList.get(position - 1).getId(),"esf"));
            }
        });
    }

    /**
     * Empty because initData creates the presenter directly.
     */
    @Override
    public void setPresenter(ManageSaleContract.Presenter presenter) {

    }

    @Override
    public void showLoading() {
        // A new spinner dialog is made on every call. Back cancels it, but a touch outside does
        // not.
        progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setCanceledOnTouchOutside(false);
        progDialog.setMessage("正在加载...");
        progDialog.show();
    }

    @Override
    public void dismissLoading() {
        // Guards a dismiss that happens before showLoading ever ran.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public void netError(String msg) {
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A page at least Config.PAGE_SIZE long keeps pull-up available. A shorter one leaves only
     * pull-down and reports that all data is loaded. For example, 4 rows when the page size is
     * larger are appended and pull-up is switched off.
     */
    @Override
    public void getMySaleListSuccess(List<MySaleModel> mySaleModels) {
        //下拉刷新完成
        mLvMySale.onRefreshComplete();

        // On page 0, the old rows from before a pull-down or a return to this screen are dropped
        // first.
        if (mPageIndex == 0) {
            mySaleModelList.clear();
        }

        if (mySaleModels.size() > 0) {
            if (mySaleModels.size() >= Config.PAGE_SIZE) {
                mLvMySale.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                mLvMySale.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                Toast.makeText(ManageSaleActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
            }
            mySaleModelList.addAll(mySaleModels);

        } else {
            mLvMySale.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // No rows on this page and none kept means the user has no sale listings. Otherwise
            // the earlier pages were the last ones.
            if (mySaleModelList.size()==0){
                Toast.makeText(ManageSaleActivity.this, "没有更多出售信息", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(ManageSaleActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
            }

        }
        // Called on every branch so the view matches the list after a clear, an append or an empty
        // result.
        mySaleadapter.notifyDataSetChanged();
    }

    @Override
    public void getMySaleListFail(String msg) {
        // Ends the refresh animation so the user can pull again.
        mLvMySale.onRefreshComplete();
        // A failed next page is asked for again on the next pull-up.
        if (mPageIndex > 0) {
            mPageIndex--;
        }
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void deleteEsfSuccess(String msg) {
        // The row from the last delete event is dropped only on success, so a failed delete
        // changes nothing in the list.
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
        mySaleModelList.remove(position);
        mySaleadapter.notifyDataSetChanged();
    }

    @Override
    public void deleteEsfFail(String msg) {
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void shangjiaEsfSuccess(String msg) {
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
        // Sets the row's checked flag to "0" locally without a reload; xiajiaEsfSuccess sets it to
        // "5".
        mySaleModelList.get(position).setChecked("0");
        mySaleadapter.notifyDataSetChanged();
    }

    @Override
    public void shangjiaEsfFail(String msg) {
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void xiajiaEsfSuccess(String msg) {
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
        mySaleModelList.get(position).setChecked("5");
        mySaleadapter.notifyDataSetChanged();
    }

    @Override
    public void xiajiaEsfFail(String msg) {
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshEsfSuccess(String msg) {
        // The message is the only effect; no row is touched.
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshEsfFail(String msg) {
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void topEsfSuccess(String msg) {
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
        // Sets istop to "1" on the row; cancleTopEsfSuccess restores "0".
        mySaleModelList.get(position).setIstop("1");
        mySaleadapter.notifyDataSetChanged();
    }

    @Override
    public void topEsfFail(String msg) {
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancleTopEsfSuccess(String msg) {
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
        mySaleModelList.get(position).setIstop("0");
        mySaleadapter.notifyDataSetChanged();
    }

    @Override
    public void cancleTopEsfFail(String msg) {
        Toast.makeText(ManageSaleActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Back to page 0 so the callback replaces all rows.
        mPageIndex = 0;
        String str = "YOUR_SIGN_SALT" + mid;
        String mycode = MD5Utils.encryption(MD5Utils.encryption(str));
        presenter.getMySaleList(String.valueOf(mPageIndex), Config.PAGESIZE, mid, mycode, type);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Adds one before requesting, so after pages 0 and 1 the next request is for 2.
        // getMySaleListFail takes it back down if this request fails.
        mPageIndex++;
        String str = "YOUR_SIGN_SALT" + mid;
        String mycode = MD5Utils.encryption(MD5Utils.encryption(str));
        presenter.getMySaleList(String.valueOf(mPageIndex), Config.PAGESIZE, mid, mycode, type);
    }

    /**
     * 接收管理出售子项中发出的eventbus事件
     *
     * @param saleEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SaleEvent saleEvent) {
        // Stored in the field so the later success callback finds the same row. It has to be a
        // valid index into mySaleModelList.
        position = saleEvent.getPostion();  //获取点击的item位置
        final String fid = mySaleModelList.get(position).getId(); //获取item的对应的id
        // Every tag leads to one presenter call with the user id, a new token and the listing id,
        // and an unrecognised tag is ignored. Delete waits for confirmation, and edit opens the
        // editor instead of calling the presenter.
        switch (saleEvent.getTag()) {
            case "shangjia":
                String str00 = "YOUR_SIGN_SALT" + mid;
                String mycode00 = MD5Utils.encryption(MD5Utils.encryption(str00));
                presenter.shangjiaEsf(mid, mycode00, fid);
                break;
            case "xiajia":
                String str01 = "YOUR_SIGN_SALT" + mid;
                String mycode01 = MD5Utils.encryption(MD5Utils.encryption(str01));
                presenter.xiajiaEsf(mid, mycode01, fid);
                break;
            case "refresh":
                String str02 = "YOUR_SIGN_SALT" + mid;
                String mycode02 = MD5Utils.encryption(MD5Utils.encryption(str02));
                presenter.refreshEsf(mid, mycode02, fid);
                break;
            case "top":
                String str03 = "YOUR_SIGN_SALT" + mid;
                String mycode03 = MD5Utils.encryption(MD5Utils.encryption(str03));
                presenter.topEsf(mid, mycode03, fid);
                break;
            case "cancletop":
                String str04 = "YOUR_SIGN_SALT" + mid;
                String mycode04 = MD5Utils.encryption(MD5Utils.encryption(str04));
                presenter.cancleTopEsf(mid, mycode04, fid);
                break;
            case "delete":
                // Final so the anonymous click listener can capture them along with fid.
                final String str05 = "YOUR_SIGN_SALT" + mid;
                final String mycode05 = MD5Utils.encryption(MD5Utils.encryption(str05));
                AlertDialog alertDialog05 = new AlertDialog.Builder(ManageSaleActivity.this)
                        .setTitle("提示")
                        .setMessage("确认删除吗?")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The listing id comes first for deleteEsf, while the other
                                // actions pass it last.
                                presenter.deleteEsf(fid, mid, mycode05);
                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                alertDialog05.show();
                break;
            case "edit":
                Intent intent06 = new Intent(ManageSaleActivity.this, EditEsfActivity.class);
                // Passing the model as an intent extra requires MySaleModel to be Serializable or
                // Parcelable. The editor receives the full row under "mySaleModel".
                intent06.putExtra("mySaleModel", mySaleModelList.get(position));
                startActivity(intent06);
                break;
        }
    }

    /**
     * Undoes the register from initData. The isRegistered check limits unregister to a registered
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Set in onPause and cleared in onResume, so only a return to this screen triggers a reload,
     * not the first resume after onCreate.
     */
    boolean isHidden = false;

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the editor or detail page refetches page 0 so edits made there appear
        // in the list.
        if (isHidden) {
            mPageIndex=0;
            String str = "YOUR_SIGN_SALT" + mid;
            String mycode = MD5Utils.encryption(MD5Utils.encryption(str));
            presenter.getMySaleList(String.valueOf(mPageIndex), Config.PAGESIZE, mid, mycode, type);
        }
        isHidden = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isHidden = true;
    }
}
