/*
 * Base fragment with a lazily created progress dialog. The dialog is reused across calls and
 * closed when the fragment's view is destroyed.
 */
package com.ralralor.secondhouse.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

/**
 * Desc: Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    /** 加载数据 */
    public abstract void loadData();

    protected void showProgressDialog(boolean cancelable, String msg) {
        // Without an attached activity there is no context to build the dialog from, so the call
        // is ignored.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        // A null or empty message falls back to the default loading text.
        progressDialog.setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Closed here, not in onDestroy, because the dialog belongs to the view's lifetime.
        dismissProgressDialog();
        super.onDestroyView();
    }
}
