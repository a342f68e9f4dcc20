// Stand-in for SmartRefreshLayout 1.x: a load-more footer. It takes the header's members (the
// part headers and footers share) from the RefreshHeader stand-in rather than repeat them.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshHeader {
    /** setNoMoreData: returns whether the footer shows the no-more state itself */
    boolean core2(boolean noMoreData);
}
