/*
 * Drives the personal-center page from the stored login info. loadData reads that info each time
 * the page becomes visible, on resume or when unhidden. It either shows a login prompt or fills in
 * name and avatar and asks the presenter for the recommender. Click handling opens two entries
 * without login and sends every other entry to the login screen while loginBean is null. Sign-in,
 * the recommender lookup and their callbacks share loginBean and the signing code built from its
 * id.
 */
package com.ralralor.secondhouse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.base.BaseFragment;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.LoginBean;
import com.ralralor.secondhouse.ui.bean.RecommendMan;
import com.ralralor.secondhouse.ui.bean.SignBean;
import com.ralralor.secondhouse.ui.contract.PerCenterContract;
import com.ralralor.secondhouse.ui.presenter.PerCenterPresenter;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.MD5Utils;
import com.ralralor.secondhouse.utils.ToastUtil;

/**
 * 个人中心：签到、推荐人，进入发布、管理、收藏、积分、资料、推荐、小区和关于
 */
public class PerCenterFragment extends BaseFragment implements PerCenterContract.View, View.OnClickListener {

    private ImageView ivPerHead;
    private TextView tvPerName;
    private TextView tvPerScore;
    private TextView tvPerRecommend;
    /**
     * Created in onCreate, which runs before onCreateView, so it is ready for the first loadData.
     */
    private PerCenterContract.Presenter presenter;
    /**
     * Cached by loadData and read by onClick and getCode; null means no stored login.
     */
    private LoginBean loginBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PerCenterPresenter(this, SchedulerProvider.getInstance(), CustomApplication.getInstance().getHttpService());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_per_center, container, false);
        ivPerHead = (ImageView) view.findViewById(R.id.iv_per_head);
        tvPerName = (TextView) view.findViewById(R.id.tv_per_name);
        tvPerScore = (TextView) view.findViewById(R.id.tv_per_score);
        tvPerRecommend = (TextView) view.findViewById(R.id.tv_per_recommend);
        // Each id must exist in fragment_per_center, or findViewById returns null and setting the
        // listener throws.
        int[] ids = {R.id.ll_per_head, R.id.tv_sign, R.id.tv_fabu_czf, R.id.tv_fabu_esf, R.id.tv_manage_sale,
                R.id.tv_manage_rent, R.id.tv_collect_sale, R.id.tv_collect_rent, R.id.tv_my_point, R.id.tv_my_info,
                R.id.tv_recommend, R.id.tv_xiaoqu, R.id.tv_about};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    /**
     * 按登录信息刷新页面，登录后再显示时也要刷新
     */
    @Override
    public void loadData() {
        // Re-read on each call, so a login or logout made on another screen shows up the next time
        // this page is shown.
        loginBean = CommonUtils.getLoginUserInfo(getActivity());
        if (loginBean == null) {
            // Score and recommender text are cleared so values from an earlier user do not stay on
            // screen after logout.
            tvPerName.setText("登录/注册");
            tvPerScore.setText("");
            tvPerRecommend.setText("");
            return;
        }
        tvPerName.setText(loginBean.getUser_nicename());
        if (!TextUtils.isEmpty(loginBean.getThumb())) {
            // Loaded only when a thumb url is present, with the launcher icon as placeholder.
            Glide.with(this).load(loginBean.getThumb()).placeholder(R.mipmap.ic_launcher).into(ivPerHead);
        }
        // Only the recommender is requested here; tvPerScore is filled only after a successful
        // sign-in.
        presenter.getRecommend(loginBean.getId(), getCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while this fragment is hidden behind the other tab, and the check
        // skips loading a page that is not shown.
        if (!isHidden()) {
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so unhiding is the second point where
        // the page must reload.
        if (!hidden) {
            loadData();
        }
    }

    private String getCode() {
        // MD5Utils.encryption applied twice to a fixed prefix joined with the user id; only
        // callable while loginBean is non-null.
        return MD5Utils.encryption(MD5Utils.encryption("YOUR_SIGN_SALT" + loginBean.getId()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These two entries are handled before the login check, so they open even with no
            // stored login.
            case R.id.tv_xiaoqu:
                startActivity(new Intent(getActivity(), XiaoQuListActivity.class));
                return;
            case R.id.tv_about:
                startActivity(new Intent(getActivity(), AboutActivity2.class));
                return;
        }
        //其余都要先登录
        if (loginBean == null) {
            // Uses the loginBean cached by the last loadData, which runs again when this page
            // returns from the login screen.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.tv_sign:
                presenter.everydaySign(loginBean.getId(), getCode());
                break;
            // The header block and the info entry lead to the same profile screen.
            case R.id.ll_per_head:
            case R.id.tv_my_info:
                startActivity(new Intent(getActivity(), ChangePerActivity.class));
                break;
            case R.id.tv_fabu_czf:
                startActivity(new Intent(getActivity(), FabuActivity.class));
                break;
            case R.id.tv_fabu_esf:
                startActivity(new Intent(getActivity(), FabuEsfActivity.class));
                break;
            case R.id.tv_manage_sale:
                startActivity(new Intent(getActivity(), ManageSaleActivity.class));
                break;
            case R.id.tv_manage_rent:
                startActivity(new Intent(getActivity(), ManageRentActivity.class));
                break;
            case R.id.tv_collect_sale:
                startActivity(new Intent(getActivity(), CollectSaleActivity.class));
                break;
            case R.id.tv_collect_rent:
                startActivity(new Intent(getActivity(), CollectRentActivity.class));
                break;
            // The points entry opens PostDetailActivity, which shows the total points.
            case R.id.tv_my_point:
                startActivity(new Intent(getActivity(), PostDetailActivity.class));
                break;
            case R.id.tv_recommend:
                startActivity(new Intent(getActivity(), RecommentActivity.class));
                break;
        }
    }

    @Override
    public void signSuccess(SignBean data) {
        ToastUtil.showShort(getActivity(), data.getMsg());
        // Shows the score returned by the sign-in response; this is the only place the score text
        // is set.
        tvPerScore.setText("积分：" + data.getScore());
    }

    @Override
    public void signFail(String error) {
        ToastUtil.showShort(getActivity(), error);
    }

    @Override
    public void getRecommendSuccess(RecommendMan data) {
        tvPerRecommend.setText("推荐人：" + data.getRealname() + " " + data.getMobile());
    }

    @Override
    public void getRecommendFail(String errReason) {
        // The failure reason goes into the recommender line instead of a toast, so it stays
        // visible.
        tvPerRecommend.setText(errReason);
    }

    @Override
    public void setPresenter(PerCenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(true, "");
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
