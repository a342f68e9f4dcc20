/*
 * Extends LinearLayoutManager with a PagerSnapHelper and a child attach listener, both hooked up
 * when the manager is attached to a RecyclerView; the listener is removed again on detach. The
 * scroll callbacks record the last scroll delta, which the detach callback uses to tell the
 * listener the direction. When scrolling goes idle, the snap helper is asked which page is centred
 * and that page is reported as selected.
 */
package com.rennotix.autochesstools.view.video;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Full-page list of the video screen: one item per page (snapping), and a listener told when the
 * first page is laid out, which page a swipe settled on (and whether it is the last), and which
 * page left the screen.
 */
public class DouyinLayoutManager extends LinearLayoutManager {

    /** Page events of the list. */
    public interface OnViewPagerListener {
        void onInitComplete();

        void onPageSelected(int position, boolean isBottom);

        void onPageRelease(boolean isNext, int position);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /**
     * Last scroll delta along either axis; a positive value means moving toward later items. It
     * starts at 0, which also counts as forward.
     */
    private int lastDy;
    /**
     * Set once and never cleared, so onInitComplete fires at most once per manager.
     */
    private boolean initReported;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A child count of 1 marks the first page view appearing. If no listener is set yet,
            // the flag stays false, so a later attach with a single child can still report.
            if (listener != null && !initReported && getChildCount() == 1) {
                initReported = true;
                listener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (listener != null) {
                // isNext is true when the last scroll went forward: for example, dy = 40 while
                // moving on to later items means the page that left is the earlier one.
                listener.onPageRelease(lastDy >= 0, getPosition(view));
            }
        }
    };

    public DouyinLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public DouyinLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // SnapHelper.attachToRecyclerView throws IllegalStateException when a fling listener is
        // already set. That includes this same helper, which stays set on the view across a detach
        // and reattach.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removing the listener here keeps a reattach from registering it twice and doubling every
        // callback.
        view.removeOnChildAttachStateChangeListener(attachListener);
        recyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reports on every return to idle, so the same page can be reported more than once.
        // Example: with 10 items, settling on position 9 gives isBottom true.
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDy = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Horizontal deltas go into the same field, so the direction passed to onPageRelease also
        // works for a horizontal list.
        lastDy = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
