// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, JitPack only; the served 2.x kernel
// has other packages and member names). A vertical layout: header, the content child, footer. The
// header shows while refreshing and the footer while loading; autoRefresh/autoLoadMore start them
// and tell the listeners, the finish calls end them. Pulling by touch is not done here. Long names
// are the library's; the short ones are the names the app's code calls (read from the callers).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import eb.core11_2;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout, RefreshKernel {
    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ScrollBoundaryDecider boundaryDecider;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private float headerMaxDragRate = 2.5f;
    private float headerTriggerRate = 1f;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (content == null && (refreshHeader == null || child != refreshHeader.getView())
                    && (refreshFooter == null || child != refreshFooter.getView())) {
                setContent(child);
            }
        }
    }

    private void setContent(View child) {
        content = child;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        child.setLayoutParams(params);
    }

    public RefreshState getState() {
        return state;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public ScrollBoundaryDecider getScrollBoundaryDecider() {
        return boundaryDecider;
    }

    public float getHeaderMaxDragRate() {
        return headerMaxDragRate;
    }

    public float getHeaderTriggerRate() {
        return headerTriggerRate;
    }

    public boolean isEnableAutoLoadMore() {
        return enableAutoLoadMore;
    }

    @Override
    public core11_2 getRefreshLayout() {
        return this;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.core3(this, old, newState);
        }
        if (refreshFooter != null) {
            refreshFooter.core3(this, old, newState);
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        View view = header.getView();
        view.setVisibility(GONE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The library calls onInitialized while measuring, with the measured header height. Here
        // it is called at once with the view's minimum height, which may be 0, and a drag limit
        // from the rate set so far, so a later k or setHeaderMaxDragRate never reaches the header.
        header.core5(this, view.getMinimumHeight(), (int) (view.getMinimumHeight() * headerMaxDragRate));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (refreshFooter != null) {
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        View view = footer.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.core5(this, view.getMinimumHeight(), view.getMinimumHeight());
        footer.core2(noMoreData);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        boundaryDecider = decider;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // The library starts an automatic refresh only from the None state. This stub refuses only
        // while already Refreshing, so a call during Loading goes ahead and moves straight to
        // Refreshing.
        if (!enableRefresh || state == RefreshState.Refreshing) {
            return false;
        }
        if (refreshHeader != null) {
            refreshHeader.getView().setVisibility(VISIBLE);
        }
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            // The listener runs synchronously inside this call, whereas the library first animates
            // the header open and calls it afterwards.
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        // As in autoRefresh, only Loading blocks this here, while the library requires None. The
        // listener is also called at once rather than after the footer animates in.
        if (!enableLoadMore || noMoreData || state == RefreshState.Loading) {
            return false;
        }
        if (refreshFooter != null) {
            refreshFooter.getView().setVisibility(VISIBLE);
        }
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> finishRefresh(true), delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            if (refreshHeader != null) {
                // The duration the header returns is ignored. The library keeps the finished state
                // shown that many milliseconds before closing the header, but here the header is
                // hidden and the state reset to None at once.
                refreshHeader.core15(this, success);
            }
            setState(RefreshState.RefreshFinish);
        }
        if (refreshHeader != null) {
            refreshHeader.getView().setVisibility(GONE);
        }
        setState(RefreshState.None);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> finishLoadMore(true), delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            if (refreshFooter != null) {
                refreshFooter.core15(this, success);
            }
            setState(RefreshState.LoadFinish);
        }
        if (refreshFooter != null && !noMoreData) {
            refreshFooter.getView().setVisibility(GONE);
        }
        setState(RefreshState.None);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (refreshFooter != null) {
            refreshFooter.core2(noMoreData);
            refreshFooter.getView().setVisibility(noMoreData ? VISIBLE : GONE);
        }
        return this;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    // The short names the app's code calls.

    /** setRefreshHeader */
    public SmartRefreshLayout p(RefreshHeader header) {
        return setRefreshHeader(header);
    }

    /** setRefreshFooter */
    public SmartRefreshLayout t(RefreshFooter footer) {
        return setRefreshFooter(footer);
    }

    /** setScrollBoundaryDecider */
    public SmartRefreshLayout core4(ScrollBoundaryDecider decider) {
        return setScrollBoundaryDecider(decider);
    }

    /** setOnRefreshListener */
    public SmartRefreshLayout core8(OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    /** setOnLoadMoreListener */
    public SmartRefreshLayout n(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }

    /** setEnableAutoLoadMore */
    public SmartRefreshLayout core38(boolean enabled) {
        return setEnableAutoLoadMore(enabled);
    }

    /** setHeaderMaxDragRate */
    public SmartRefreshLayout k(float rate) {
        return setHeaderMaxDragRate(rate);
    }

    /** setHeaderTriggerRate */
    public SmartRefreshLayout core20(float rate) {
        return setHeaderTriggerRate(rate);
    }

    @Override
    public SmartRefreshLayout core16() {
        return finishRefresh();
    }

    @Override
    public SmartRefreshLayout h(int delayed) {
        return finishRefresh(delayed);
    }

    @Override
    public SmartRefreshLayout a() {
        return finishLoadMore();
    }

    @Override
    public SmartRefreshLayout l() {
        autoRefresh();
        return this;
    }

    @Override
    public SmartRefreshLayout j() {
        return finishLoadMoreWithNoMoreData();
    }

    @Override
    public SmartRefreshLayout core24(int delayed) {
        return finishLoadMore(delayed);
    }

    @Override
    public SmartRefreshLayout core2(boolean noMoreData) {
        return setNoMoreData(noMoreData);
    }

    @Override
    public SmartRefreshLayout core14() {
        return resetNoMoreData();
    }

    @Override
    public SmartRefreshLayout m(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    @Override
    public SmartRefreshLayout core36(boolean enabled) {
        return setEnableLoadMore(enabled);
    }
}
