// Stand-in for the youth Banner library (com.youth.banner), written for this app; not the library's code.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: 0-based index of the clicked page */
    void OnBannerClick(int position);
}
