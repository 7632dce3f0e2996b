// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app; not the library's code.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
