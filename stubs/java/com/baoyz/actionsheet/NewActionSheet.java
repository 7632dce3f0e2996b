// Stand-in for the baoyz ActionSheet library (com.baoyz.actionsheet), written for this app; not the library's code.
package com.baoyz.actionsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

/**
 * A sheet of buttons shown as a dialog: one row per other-button title and a cancel button. A row
 * closes the sheet and then calls onOtherButtonClick(sheet, index); onDismiss follows, with
 * isCancel true only for the cancel button, the back key or a touch outside.
 */
public class NewActionSheet {

    public interface ActionSheetListener {
        void onDismiss(NewActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(NewActionSheet actionSheet, int index);
    }

    /**
     * The fragment manager is ignored, and the sheet is an AlertDialog; the baoyz library instead
     * shows the sheet as a fragment added through that manager.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles = new String[0];
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public NewActionSheet show() {
            NewActionSheet sheet = new NewActionSheet(this);
            sheet.dialog.show();
            return sheet;
        }
    }

    private final AlertDialog dialog;
    private final ActionSheetListener mListener;
    private boolean isCancel = true;

    private NewActionSheet(Builder builder) {
        mListener = builder.mListener;
        dialog = new AlertDialog.Builder(builder.mContext)
                .setItems(builder.mOtherButtonTitles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        isCancel = false;
                        dialog.dismiss();
                        if (mListener != null) {
                            mListener.onOtherButtonClick(NewActionSheet.this, which);
                        }
                    }
                })
                .setNegativeButton(builder.mCancelButtonTitle, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (mListener != null) {
                            mListener.onDismiss(NewActionSheet.this, isCancel);
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(builder.mCancelableOnTouchOutside);
    }
}
