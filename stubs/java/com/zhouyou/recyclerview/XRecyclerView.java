// Stand-in for XRecyclerView (com.zhouyou.recyclerview, JitPack only): a RecyclerView with a refresh header, header
// views and a load-more footer around the app's adapter. refresh() starts a refresh; scrolling to the
// end starts loading more (until setNoMore(true)). Pulling by touch is not done here. core17 adds a
// header view, core33 ends a refresh (the short names the app's code calls).
package com.zhouyou.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhouyou.recyclerview.refresh.BaseMoreFooter;
import com.zhouyou.recyclerview.refresh.BaseRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = -5001;
    private static final int TYPE_FOOTER = -5002;
    private static final int TYPE_HEADER_BASE = -6000;

    private BaseRefreshHeader refreshHeader;
    private View footerView;
    private final List<View> headerViews = new ArrayList<>();
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean noMore;
    private boolean loadingData;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private String loadingHint;
    private String noMoreHint;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The same listener under the short names: core2 = onLoadMore. */
    public interface core5_2 {
        void onRefresh();

        void core2();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setLoadingListener(final core5_2 listener) {
        loadingListener = new LoadingListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.core2();
            }
        };
    }

    public void setRefreshHeader(BaseRefreshHeader header) {
        refreshHeader = header;
        notifyWrap();
    }

    public void setLoadingMoreFooter(View footer) {
        footerView = footer;
        notifyWrap();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        notifyWrap();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled && footerView instanceof BaseMoreFooter) {
            ((BaseMoreFooter) footerView).setState(BaseMoreFooter.STATE_COMPLETE);
        }
        notifyWrap();
    }

    /**
     * The texts are stored but never shown here, while the library puts them on its loading-more
     * footer.
     */
    public void setFootViewText(String loading, String noMore) {
        loadingHint = loading;
        noMoreHint = noMore;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyWrap();
    }

    /** addHeaderView */
    public void core17(View view) {
        addHeaderView(view);
    }

    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            if (refreshHeader != null) {
                refreshHeader.setState(BaseRefreshHeader.STATE_REFRESHING);
            }
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        if (refreshHeader != null) {
            refreshHeader.core5();
        }
        setNoMore(false);
    }

    /** refreshComplete */
    public void core33() {
        refreshComplete();
    }

    public void loadMoreComplete() {
        loadingData = false;
        if (footerView instanceof BaseMoreFooter) {
            ((BaseMoreFooter) footerView).setState(BaseMoreFooter.STATE_COMPLETE);
        }
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        if (footerView instanceof BaseMoreFooter) {
            ((BaseMoreFooter) footerView).setState(noMore ? BaseMoreFooter.STATE_NOMORE : BaseMoreFooter.STATE_COMPLETE);
        }
    }

    /**
     * getAdapter is not overridden, so it returns the wrapper here, while the library's getAdapter
     * hands back the app's own adapter.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private void notifyWrap() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingData || noMore || !loadingMoreEnabled) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        // Only linear and grid layouts start a load here, while the library also finds the last
        // item of a StaggeredGridLayoutManager.
        if (!(manager instanceof LinearLayoutManager) || wrapAdapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= wrapAdapter.getItemCount() - 1) {
            loadingData = true;
            if (footerView instanceof BaseMoreFooter) {
                ((BaseMoreFooter) footerView).setState(BaseMoreFooter.STATE_LOADING);
            }
            loadingListener.onLoadMore();
        }
    }

    private final class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Every change is passed on as a full refresh here and moves not at all, while the
            // library forwards each range notification.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int refreshCount() {
            return pullRefreshEnabled && refreshHeader != null ? 1 : 0;
        }

        private int headerCount() {
            return refreshCount() + headerViews.size();
        }

        private int footerCount() {
            return loadingMoreEnabled && footerView != null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + footerCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < refreshCount()) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerCount()) {
                return TYPE_HEADER_BASE - (position - refreshCount());
            }
            int inner = position - headerCount();
            if (inner < this.inner.getItemCount()) {
                return this.inner.getItemViewType(inner);
            }
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleHolder(detach(refreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleHolder(detach(footerView));
            }
            if (viewType <= TYPE_HEADER_BASE && viewType > TYPE_HEADER_BASE - headerViews.size() - 1) {
                return new SimpleHolder(detach(headerViews.get(TYPE_HEADER_BASE - viewType)));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int innerPosition = position - headerCount();
            if (!(holder instanceof SimpleHolder) && innerPosition >= 0 && innerPosition < inner.getItemCount()) {
                inner.onBindViewHolder(holder, innerPosition);
            }
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static final class SimpleHolder extends ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
