/*
 * Keeps one RadioButton checked among buttons nested anywhere inside this LinearLayout. Each
 * button present when a child is added gets a click listener that unchecks every other RadioButton
 * in the tree.
 */
package com.ralralor.secondhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可以嵌套布局的 RadioGroup：子布局中的 RadioButton 同一时间只有一个选中。
 * RadioButton 自己的 OnCheckedChangeListener 留给界面使用，这里只监听点击
 */
public class RadioGroupEx extends LinearLayout {

    /**
     * A RadioButton checks itself before its click listener runs, so v is already on. Calling
     * setChecked from code does not pass through here.
     */
    private OnClickListener mChildClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 点击时按钮已被选中，取消其它按钮
            uncheckOthers(RadioGroupEx.this, v);
        }
    };

    public RadioGroupEx(Context context) {
        super(context);
    }

    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        listenRadioButtons(child);
    }

    private void listenRadioButtons(View view) {
        if (view instanceof RadioButton) {
            view.setOnClickListener(mChildClickListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenRadioButtons(group.getChildAt(i));
            }
        }
    }

    /**
     * Walks the whole subtree depth-first and unchecks every RadioButton but the clicked one; no
     * checked id is stored.
     */
    private void uncheckOthers(View view, View checked) {
        if (view instanceof RadioButton) {
            if (view != checked) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }
}
