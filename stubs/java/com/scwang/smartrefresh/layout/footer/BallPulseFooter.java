// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app; not the library's code.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** A spinner shown while loading more. */
public class BallPulseFooter extends ProgressBar implements RefreshFooter {

    private SpinnerStyle mSpinnerStyle;

    public BallPulseFooter(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /** Kept as given; this stand-in does not animate the footer while dragging. */
    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
