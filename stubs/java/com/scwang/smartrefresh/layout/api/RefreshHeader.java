// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app; not the library's code.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while refreshing. */
public interface RefreshHeader {
    View getView();
}
