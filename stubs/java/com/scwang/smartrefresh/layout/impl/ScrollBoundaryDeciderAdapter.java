// Stand-in for SmartRefreshLayout 1.x: the default scroll boundary decider the app sets on its
// layouts: content can refresh when it cannot scroll up, load more when it cannot scroll down.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

public class ScrollBoundaryDeciderAdapter implements ScrollBoundaryDecider {
    @Override
    public boolean canRefresh(View content) {
        // Checks the content view alone; the library's adapter asks ScrollBoundaryUtil, which also
        // looks at the child under the last touch point.
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean canLoadMore(View content) {
        return !content.canScrollVertically(1);
    }
}
