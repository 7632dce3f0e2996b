/*
 * A ViewGroup that lays out its children left to right and starts a new line when the next child
 * would pass the content width. It also keeps at most one RadioButton checked among its direct and
 * nested children. Each RadioButton reachable when a child is added gets the shared child
 * listener. The checked button is tracked only by its id in mCheckedId, so checking one unchecks
 * the one with the previous id and reports the new id to the group listener. onMeasure and
 * onLayout use the same wrap test, so the measured height matches the lines laid out.
 */
package com.ralralor.secondhouse.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * 自动换行的 RadioGroup：子控件按行排列，放不下时换到下一行；
 * 其中(可嵌套)的 RadioButton 同一时间只有一个选中
 */
public class FlexRadioGroup extends ViewGroup {

    /**
     * -1 means nothing is checked. The id is looked up again with findViewById, so it must belong
     * to a view inside this group.
     */
    private int mCheckedId = -1;
    // 切换选中状态时不再响应子按钮的回调
    private boolean mProtectFromCheckedChange = false;
    /**
     * Only one group listener is kept. Setting another replaces it, and null stops notifications.
     */
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(@IdRes int checkedId);
    }

    /**
     * Example: A (id 5) is checked and B (id 7) is tapped. B reports true, A is unchecked through
     * findViewById(5) and its own false callback returns at once. mCheckedId then becomes 7 and
     * the group listener gets 7.
     */
    private CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecked events are ignored, so only the button that turns on drives a change.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            mProtectFromCheckedChange = true;
            // The uncheck is skipped when nothing was checked or when the same button reports
            // again.
            if (mCheckedId != -1 && mCheckedId != buttonView.getId()) {
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;
            setCheckedId(buttonView.getId());
        }
    };

    public FlexRadioGroup(Context context) {
        super(context);
    }

    public FlexRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * 清除选中，监听收到 -1
     */
    public void clearCheck() {
        if (mCheckedId != -1) {
            mProtectFromCheckedChange = true;
            setCheckedStateForView(mCheckedId, false);
            mProtectFromCheckedChange = false;
        }
        // The listener is told -1 even when nothing was checked before.
        setCheckedId(-1);
    }

    private void setCheckedId(@IdRes int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(mCheckedId);
        }
    }

    /**
     * findViewById searches this group's whole subtree. An id that is missing or that names a view
     * other than a RadioButton is left alone.
     */
    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }

    /**
     * ViewGroup's other addView overloads end in this one, so buttons added by inflation or from
     * code are all tracked.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        listenRadioButtons(child);
    }

    private void listenRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // Tracking is by id, so a button without one first gets an id from ViewIdGenerator.
            if (button.getId() == View.NO_ID) {
                button.setId(ViewIdGenerator.generateViewId());
            }
            // A button that arrives already checked takes over and the earlier one is unchecked,
            // so of two pre-checked buttons the one added last stays on. mCheckedId is set
            // directly here, so the group listener is not called.
            if (button.isChecked()) {
                mProtectFromCheckedChange = true;
                if (mCheckedId != -1) {
                    setCheckedStateForView(mCheckedId, false);
                }
                mProtectFromCheckedChange = false;
                mCheckedId = button.getId();
            }
            button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenRadioButtons(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new line starts only when the current one is not empty, so a child wider than the
            // limit still gets a line of its own. Example: with a limit of 300 and margined widths
            // 120, 120, 100, the third child would make 340. Line one therefore ends at 240 and
            // line two holds 100.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last line, which the loop never adds itself.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // Under EXACTLY the given size is used; otherwise the widest line plus padding, limited by
        // the spec.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Here left minus the left padding equals onMeasure's lineWidth, so the same lines come out.
     * Each child is top-aligned in its line and offset by its margins.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Params of any other type are converted through generateLayoutParams(LayoutParams), because
     * onMeasure and onLayout cast to MarginLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
