// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app; not the library's code.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown below the content while loading more. */
public interface RefreshFooter {
    View getView();
}
