/*
 * Lists the signed-in user's rental listings in a pull-to-refresh list and lets the user act on
 * each row. onCreate reads the saved login JSON for the user id, builds the presenter and asks for
 * page 0. Pulling down reloads page 0 and pulling up asks for the next page; the presenter answers
 * through the getMyRentList callbacks, which merge results into myRentModelList. Row actions
 * arrive as RentEvent posts on the main thread, which store the row index in position and call the
 * matching presenter method; the success callbacks later read that same position to update or
 * remove the row locally.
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
import com.ralralor.secondhouse.adapter.MyRentadapter;
import com.ralralor.secondhouse.base.BaseActivity;
import com.ralralor.secondhouse.http.Config;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.LoginBean;
import com.ralralor.secondhouse.ui.bean.MyRentModel;
import com.ralralor.secondhouse.ui.contract.ManageRentContract;
import com.ralralor.secondhouse.ui.eventbus.RentEvent;
import com.ralralor.secondhouse.ui.presenter.ManageRentPresenter;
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
 * @description: 管理出租
 */

public class ManageRentActivity extends BaseActivity implements ManageRentContract.View, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Zero-based page number sent with each list request. Pull-down and onResume reset it to 0 and
     * pull-up raises it. getMyRentListSuccess reads it to decide whether the list is replaced or
     * appended to.
     */
    private Integer mPageIndex = 0;

    private PullToRefreshListView mLvMyRent;
    private MyRentadapter myRentadapter;
    private RelativeLayout emptylayout;

    /**
     * Backing list handed to the adapter by reference, so changes here show only after
     * notifyDataSetChanged. The click handler and Event index into it.
     */
    private List<MyRentModel> myRentModelList = new ArrayList<>();
    private ProgressDialog progDialog;
    private ManageRentContract.Presenter presenter;

    private String mid;  //用户id

    /**
     * Set by Event and read later by the action success callbacks, so those callbacks act on the
     * row of the most recent event.
     */
    private int position;  //列表的位置
    /**
     * Listing kind sent with every list request; onCreate sets it to "czf" before the first
     * request.
     */
    private String type; //房源类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_rent);

        initTitleWithRightTvOrIv(null, null, "管理出租", true,
                null, null);

        initData();
        initView();

        // The saved login is kept as a JSON string and parsed back into a LoginBean to get the
        // user id that every request below needs.
        String loginBean = (String) SPUtils.getSp(this, "loginBean", "");  //获取序列化后的字符串
        Gson gson = new Gson();
        LoginBean bean = gson.fromJson(loginBean, LoginBean.class);
        mid = bean.getId();
        // Request token: the fixed prefix joined to the user id, run through MD5Utils.encryption,
        // then through it again on that result. The same recipe is rebuilt before each presenter
        // call.
        String str = "YOUR_SIGN_SALT" + mid;
        String mycode = MD5Utils.encryption(MD5Utils.encryption(str));

        //网络获取数据
        type = "czf";
        // First load runs only after initData has built the presenter and mid is known. mPageIndex
        // is still 0, so the success callback clears the list and then fills it.
        presenter.getMyRentList(String.valueOf(mPageIndex), Config.PAGESIZE, mid, mycode,type);

    }

    /**
     * Registers for EventBus posts and builds the presenter with the shared scheduler and HTTP
     * service. It must run before any presenter call in onCreate or the refresh listeners, since
     * setPresenter leaves the field untouched.
     */
    @Override
    public void initData() {
        //注册eventbus
        EventBus.getDefault().register(this);
        // 创建Presenter
        presenter = new ManageRentPresenter(this,
                SchedulerProvider.getInstance(),
                CustomApplication.getInstance().getHttpService());

    }

    @Override
    public void initView() {
        mLvMyRent = (PullToRefreshListView) findViewById(R.id.lv_my_rent);
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);

        // BOTH allows pull-down to reload and pull-up to load more. getMyRentListSuccess narrows
        // this to pull-down only once a short page shows there is nothing left.
        mLvMyRent.setMode(PullToRefreshBase.Mode.BOTH);

        mLvMyRent.setOnRefreshListener(this); // 监听listview的上拉下拉刷新
        // The empty layout shows in place of the list while the adapter has no rows.
        mLvMyRent.setEmptyView(emptylayout);

        // The adapter gets the same list object that the callbacks change.
        myRentadapter = new MyRentadapter(this, myRentModelList);
        mLvMyRent.setAdapter(myRentadapter);

        mLvMyRent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the data index here, so position 1 maps to
                // myRentModelList index 0. The detail screen opens with that listing's id and the
                // rental kind.
                startActivity(HouseDetailActivity.newIntent(ManageRentActivity.this,
                        myRentModelList.get(position - 1).getId(),"czf"));
            }
        });
    }


    @Override
    public void netError(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A full page, meaning size at least Config.PAGE_SIZE, keeps pull-up on. A shorter or empty
     * page turns pull-up off and tells the user everything is loaded. For example, a page of 3
     * rows when the page size is larger appends the 3 rows and switches to PULL_FROM_START.
     */
    @Override
    public void getMyRentListSuccess(List<MyRentModel> myRentModels) {
        //下拉刷新完成
        mLvMyRent.onRefreshComplete();

        // Page 0 replaces old rows, such as those left before a pull-down or a return to this
        // screen.
        if (mPageIndex == 0) {
            myRentModelList.clear();
        }

        if (myRentModels.size() > 0) {
            if (myRentModels.size() >= Config.PAGE_SIZE) {
                mLvMyRent.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                mLvMyRent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                Toast.makeText(ManageRentActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
            }
            myRentModelList.addAll(myRentModels);

        } else {
            mLvMyRent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // An empty page with no rows at all means the user has no listings, so the empty
            // layout is set again. Otherwise the earlier pages were simply the last ones.
            if (myRentModelList.size()==0){
                Toast.makeText(ManageRentActivity.this, "没有更多出售信息", Toast.LENGTH_SHORT).show();
                mLvMyRent.setEmptyView(emptylayout);
            }else{
                Toast.makeText(ManageRentActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
            }

        }
        // Runs on every branch, so clears, appends and empty results all reach the view.
        myRentadapter.notifyDataSetChanged();
    }

    /**
     * Stopping the refresh animation lets the list be pulled again after a failure.
     */
    @Override
    public void getMyRentListFail(String msg) {
        mLvMyRent.onRefreshComplete();
        // A failed next page is asked for again on the next pull-up.
        if (mPageIndex > 0) {
            mPageIndex--;
        }
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The row chosen by the last delete event is removed only after the server reports success, so
     * a failed delete leaves the list as it was.
     */
    @Override
    public void deleteZfSuccess(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
        myRentModelList.remove(position);
        myRentadapter.notifyDataSetChanged();
    }

    @Override
    public void deleteZfFail(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The row's checked flag is set to "0" in place instead of reloading the page; xiajiaZfSuccess
     * sets "5" the same way.
     */
    @Override
    public void shangjiaZfSuccess(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
        myRentModelList.get(position).setChecked("0");
        myRentadapter.notifyDataSetChanged();
    }

    @Override
    public void shangjiaZfFail(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void xiajiaZfSuccess(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
        myRentModelList.get(position).setChecked("5");
        myRentadapter.notifyDataSetChanged();
    }

    @Override
    public void xiajiaZfFail(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only shows the message; the row itself is not changed.
     */
    @Override
    public void refreshZfSuccess(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshZfFail(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Marks the row with istop "1"; cancleTopZfSuccess sets it back to "0".
     */
    @Override
    public void topZfSuccess(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
        myRentModelList.get(position).setIstop("1");
        myRentadapter.notifyDataSetChanged();
    }

    @Override
    public void topZfFail(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancleTopZfSuccess(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
        myRentModelList.get(position).setIstop("0");
        myRentadapter.notifyDataSetChanged();
    }

    @Override
    public void cancleTopZfFail(String msg) {
        Toast.makeText(ManageRentActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Left empty because initData builds the presenter itself.
     */
    @Override
    public void setPresenter(ManageRentContract.Presenter presenter) {

    }

    /**
     * Builds a new spinner dialog on each call. The user can close it with back but not by
     * touching outside it.
     */
    @Override
    public void showLoading() {
        progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setCanceledOnTouchOutside(false);
        progDialog.setMessage("正在加载...");
        progDialog.show();
    }

    /**
     * The null check covers a dismiss that comes before any showLoading.
     */
    @Override
    public void dismissLoading() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Going back to page 0 makes the success callback replace the whole list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPageIndex = 0;
        String str = "YOUR_SIGN_SALT" + mid;
        String mycode = MD5Utils.encryption(MD5Utils.encryption(str));
        presenter.getMyRentList(String.valueOf(mPageIndex), Config.PAGESIZE, mid, mycode,type);
    }

    /**
     * Raises the page before asking, so after pages 0, 1 and 2 the next request is for 3.
     * getMyRentListFail lowers it again if that request fails.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPageIndex++;
        String str = "YOUR_SIGN_SALT" + mid;
        String mycode = MD5Utils.encryption(MD5Utils.encryption(str));
        presenter.getMyRentList(String.valueOf(mPageIndex), Config.PAGESIZE, mid, mycode,type);
    }

    /**
     * 接收管理出租子项中发出的eventbus事件
     *
     * @param rentEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RentEvent rentEvent) {
        // The index is kept in the field so the success callback for this action can find the same
        // row. It must be a valid index into myRentModelList.
        position = rentEvent.getPostion();  //获取点击的item位置
        final String fid = myRentModelList.get(position).getId(); //获取item的对应的id
        // Each tag maps to one presenter call with the user id, a fresh token and the listing id,
        // and an unknown tag does nothing. Only delete asks for confirmation first. Only edit
        // opens a screen instead of calling the presenter.
        switch (rentEvent.getTag()) {
            case "shangjia":
                String str00 = "YOUR_SIGN_SALT" + mid;
                String mycode00 = MD5Utils.encryption(MD5Utils.encryption(str00));
                presenter.shangjiaZf(mid, mycode00, fid);
                break;
            case "xiajia":
                String str01 = "YOUR_SIGN_SALT" + mid;
                String mycode01 = MD5Utils.encryption(MD5Utils.encryption(str01));
                presenter.xiajiaZf(mid, mycode01, fid);
                break;
            case "refresh":
                String str02 = "YOUR_SIGN_SALT" + mid;
                String mycode02 = MD5Utils.encryption(MD5Utils.encryption(str02));
                presenter.refreshZf(mid, mycode02, fid);
                break;
            case "top":
                String str03 = "YOUR_SIGN_SALT" + mid;
                String mycode03 = MD5Utils.encryption(MD5Utils.encryption(str03));
                presenter.topZf(mid, mycode03, fid);
                break;
            case "cancletop":
                String str04 = "YOUR_SIGN_SALT" + mid;
                String mycode04 = MD5Utils.encryption(MD5Utils.encryption(str04));
                presenter.cancleTopZf(mid, mycode04, fid);
                break;
            case "delete":
                // Declared final so the dialog's click listener can capture them, as it does with
                // fid.
                final String str05 = "YOUR_SIGN_SALT" + mid;
                final String mycode05 = MD5Utils.encryption(MD5Utils.encryption(str05));
                AlertDialog alertDialog05 = new AlertDialog.Builder(ManageRentActivity.this)
                        .setTitle("提示")
                        .setMessage("确认删除吗?")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // deleteZf takes the listing id first, unlike the other actions,
                                // which take it last.
                                presenter.deleteZf(fid, mid, mycode05);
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
                Intent intent06 = new Intent(ManageRentActivity.this, EditCzfActivity.class);
                // Putting the model into the intent requires MyRentModel to be Serializable or
                // Parcelable. The whole row goes to the editor under the key "myRentModel".
                intent06.putExtra("myRentModel",myRentModelList.get(position));
                startActivity(intent06);
                break;
        }
    }

    /**
     * Pairs with the register in initData. The isRegistered check means unregister is only called
     * for a registered activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * True between onPause and the next onResume, so the first onResume after onCreate does not
     * fetch a second time.
     */
    boolean isHidden = false;

    @Override
    public void onResume() {
        super.onResume();
        // Returning from another screen, such as the editor or the detail page, reloads page 0 so
        // changes made there show up.
        if (isHidden) {
            mPageIndex=0;
            String str = "YOUR_SIGN_SALT" + mid;
            String mycode = MD5Utils.encryption(MD5Utils.encryption(str));
            presenter.getMyRentList(String.valueOf(mPageIndex), Config.PAGESIZE, mid, mycode,type);
        }
        isHidden = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isHidden = true;
    }
}
