/*
 * Turns pager-style scroll callbacks into per-item enter, leave, select and deselect events for a
 * row of totalCount items, sent to a NavigatorScrollListener. The caller sets the count (which
 * resets all caches), the scroll state and the current index, then feeds onPageScrolled. While
 * scrolling, the two items around the scroll position get partial enter and leave fractions, and
 * every other item is pushed to fully left. When idle, the current item is snapped to selected and
 * fully entered. Caches of leave fractions and of selection skip repeated events. dispatchEnter
 * and dispatchLeave drop events for unrelated items unless the user is dragging, forceScroll is
 * set, or the call is forced.
 */
package ie;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class NavigatorScrollHelper {
    public int totalCount;
    /**
     * Set only by setCurrentIndex to the previous current index, so dispatchLeave lets through
     * events for the item being left.
     */
    public int lastIndex;
    public int currentIndex;

    public int scrollState;
    /**
     * Holds position + offset from the previous call; it is used to find the direction and to drop
     * repeated callbacks.
     */
    public float lastScrollPosition;
    public boolean forceScroll;

    /**
     * Missing keys read as true, so an item never seen is deselected once on the next pass.
     */
    public SparseBooleanArray selected = new SparseBooleanArray();
    /**
     * Holds a leave fraction per index: 1 means fully left. dispatchEnter stores 1 - percent, so a
     * full enter stores 0.
     */
    public SparseArray<Float> percents = new SparseArray<Float>();
    public NavigatorScrollListener scrollListener;

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float scrollPosition = position + positionOffset;
        // An equal position counts as left-to-right.
        boolean leftToRight = (lastScrollPosition <= scrollPosition);
        if (scrollState != ScrollState.SCROLL_STATE_IDLE) {
            if (scrollPosition == lastScrollPosition) {
                return;
            }
            // Normally item position + 1 is the one entering.
            int enterIndex = position + 1;
            int dir = 1;
            // An offset of exactly 0 while moving forward means the item at position has just been
            // reached, so position - 1 is the item leaving. From 1.8, a call (2, 0) leaves item 1
            // at 1.0 and enters item 2 at 1.0.
            if (positionOffset == 0 && leftToRight) {
                enterIndex = position - 1;
                dir = 0;
            }

            for (int i = 0; i < totalCount; i++) {
                if (i == position || i == enterIndex) {
                    continue;
                }
                float percent = percents.get(i, 0.0f);
                if (percent == 1.0f) {
                    continue;
                }
                dispatchLeave(i, 1.0f, leftToRight, true);
            }
            if (dir != 0) {
                // At position 1 with offset 0.3, going forward leaves item 1 and enters item 2 at
                // 0.3. Going backward leaves item 2 and enters item 1 at 0.7, measured from the
                // side being moved toward.
                if (leftToRight) {
                    dispatchLeave(position, positionOffset, true, false);
                    dispatchEnter(enterIndex, positionOffset, true, false);
                } else {
                    dispatchLeave(enterIndex, 1.0f - positionOffset, false, false);
                    dispatchEnter(position, 1.0f - positionOffset, false, false);
                }
            } else {
                dispatchLeave(enterIndex, 1.0f - positionOffset, true, false);
                dispatchEnter(position, 1.0f - positionOffset, true, false);
            }
        } else {
            // When idle, the state is snapped. Every other index gets onDeselected once (unless it
            // is known to be deselected) and a full leave, and the current index gets a full enter
            // and onSelected.
            for (int i = 0; i < totalCount; i++) {
                if (i == currentIndex) {
                    continue;
                }
                if (selected.get(i, true)) {
                    dispatchDeselected(i);
                }
                float percent = percents.get(i, 0.0f);
                if (percent != 1) {
                    dispatchLeave(i, 1.0f, false, true);
                }
            }
            dispatchEnter(currentIndex, 1.0f, false, true);
            dispatchSelected(currentIndex);
        }
        lastScrollPosition = scrollPosition;
    }

    /**
     * Sends onSelected before any onDeselected, and no enter or leave; those come only from
     * onPageScrolled.
     */
    public void setCurrentIndex(int currentIndex) {
        this.lastIndex = this.currentIndex;
        this.currentIndex = currentIndex;
        dispatchSelected(this.currentIndex);
        for (int i = 0; i < totalCount; i++) {
            if (i == this.currentIndex) {
                continue;
            }
            if (selected.get(i, true)) {
                dispatchDeselected(i);
            }
        }
    }

    /**
     * Clearing the caches makes every item unknown again, so the next idle pass deselects and
     * fully leaves each non-current item.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        selected.clear();
        percents.clear();
    }

    public final void dispatchSelected(int index) {
        if (scrollListener != null) {
            scrollListener.onSelected(index, totalCount);
        }
        selected.put(index, true);
    }

    public final void dispatchEnter(int index, float percent, boolean leftToRight, boolean force) {
        // Non-forced enters pass only for the current item, while dragging, or with forceScroll.
        if (forceScroll || index == currentIndex || scrollState == ScrollState.SCROLL_STATE_DRAGGING || force) {
            if (scrollListener != null) {
                scrollListener.onEnter(index, totalCount, percent, leftToRight);
            }
            // The fraction is cached even when no listener is set.
            percents.put(index, 1 - percent);
        }
    }

    public final void dispatchLeave(int index, float percent, boolean leftToRight, boolean force) {
        // Non-forced leaves also pass for the previous index and for the current item's neighbours
        // that are not yet fully left.
        if (forceScroll || index == lastIndex || scrollState == ScrollState.SCROLL_STATE_DRAGGING || ((index == currentIndex - 1 || index == currentIndex + 1) && percents.get(index, 0.0f) != 1) || force) {
            if (scrollListener != null) {
                scrollListener.onLeave(index, totalCount, percent, leftToRight);
            }
            percents.put(index, percent);
        }
    }

    public final void dispatchDeselected(int index) {
        if (scrollListener != null) {
            scrollListener.onDeselected(index, totalCount);
        }
        selected.put(index, false);
    }

    public void setForceScroll(boolean forceScroll) {
        this.forceScroll = forceScroll;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Never changed by this class; onPageScrolled reads it to choose between the scrolling and
     * snapping branches.
     */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setNavigatorScrollListener(NavigatorScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface NavigatorScrollListener {
        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);
    }
}
