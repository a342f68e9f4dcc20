// Stand-in for MagicIndicator's CommonNavigator (JitPack only): a row of titles from an adapter
// (le.PageAdapter, the in-tree copy of the library's adapter) in a horizontal scroll, with the
// adapter's indicator drawn under them. Selection, enter and leave reach the titles through the
// in-tree ie.NavigatorScrollHelper.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import java.util.ArrayList;
import java.util.List;

import ie.NavigatorScrollHelper;
import le.PageAdapter;
import le.PageChangeListener;
import le.PageRegion;
import le.PageScroller;
import me.PositionData;

public class CommonNavigator extends FrameLayout implements IPagerNavigator, NavigatorScrollHelper.NavigatorScrollListener {
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private PageChangeListener indicator;
    private PageAdapter adapter;
    private final NavigatorScrollHelper helper = new NavigatorScrollHelper();
    private boolean adjustMode;
    private boolean enablePivotScroll;
    private float scrollPivotX = 0.5f;
    private final List<PositionData> positionDataList = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            helper.setTotalCount(adapter.getCount());
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        helper.setNavigatorScrollListener(this);
    }

    public PageAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PageAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            helper.setTotalCount(adapter.getCount());
            if (titleContainer != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            helper.setTotalCount(0);
            init();
        }
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public PageScroller getPagerTitleView(int index) {
        if (titleContainer == null) {
            return null;
        }
        return (PageScroller) titleContainer.getChildAt(index);
    }

    public PageChangeListener getPagerIndicator() {
        return indicator;
    }

    private void init() {
        removeAllViews();
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(getContext());
        indicatorContainer = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        content.addView(indicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setFillViewport(adjustMode);
        scrollView.addView(content, new LayoutParams(adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            titleContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (adapter == null) {
            return;
        }
        for (int i = 0, n = helper.getTotalCount(); i < n; i++) {
            PageScroller title = adapter.createPage(getContext(), i);
            if (title instanceof View) {
                View view = (View) title;
                LinearLayout.LayoutParams lp;
                if (adjustMode) {
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.weight = adapter.getPageWidth(getContext(), i);
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                titleContainer.addView(view, lp);
            }
        }
        indicator = adapter.createListener(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (int i = 0, n = helper.getTotalCount(); i < n; i++) {
            if (i == helper.getCurrentIndex()) {
                onSelected(i, n);
            } else {
                onDeselected(i, n);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || titleContainer == null) {
            return;
        }
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            if (v instanceof PageRegion) {
                PageRegion region = (PageRegion) v;
                data.contentLeft = region.getContentLeft();
                data.contentTop = region.getContentTop();
                data.contentRight = region.getContentRight();
                data.contentBottom = region.getContentBottom();
            } else {
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            positionDataList.add(data);
        }
        if (indicator != null) {
            indicator.setPageItems(positionDataList);
        }
    }

    /**
     * Only the helper and the indicator follow the swipe; the title row's scroll position stays
     * put until a page is selected. MagicIndicator's navigator, by default, scrolls its titles
     * along with the pager's offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter != null) {
            helper.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (indicator != null) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter != null) {
            helper.setCurrentIndex(position);
            if (indicator != null) {
                indicator.onPageSelected(position);
            }
            scrollToTitle(position);
        }
    }

    /**
     * Centers the chosen title at the pivot on every selection, even in adjust mode and even when
     * the title is already fully visible. For example, a 100 px title at left 300 in a 400 px
     * scroll view with pivot 0.5 gives target 300 + 50 - 200 = 150. MagicIndicator skips this in
     * adjust mode, and without pivot scrolling it scrolls only when the selected title lies
     * outside the visible part.
     */
    private void scrollToTitle(int position) {
        if (scrollView == null || titleContainer == null || position >= titleContainer.getChildCount()) {
            return;
        }
        View title = titleContainer.getChildAt(position);
        float pivot = enablePivotScroll ? scrollPivotX : 0.5f;
        int target = (int) (title.getLeft() + title.getWidth() / 2f - scrollView.getWidth() * pivot);
        scrollView.smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (adapter != null) {
            helper.setScrollState(state);
            if (indicator != null) {
                indicator.onPageScrollStateChanged(state);
            }
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        PageScroller title = getPagerTitleView(index);
        if (title != null) {
            title.setOffsetAnimated(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        PageScroller title = getPagerTitleView(index);
        if (title != null) {
            title.setOffset(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        PageScroller title = getPagerTitleView(index);
        if (title != null) {
            title.setPosition(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        PageScroller title = getPagerTitleView(index);
        if (title != null) {
            title.resetPosition(index, totalCount);
        }
    }
}
