/*
 * A ScrollView that passes each change in scroll position to one optional listener, and sends only
 * the new vertical offset. The listener is set through setOnScrollListener or through the public
 * field.
 */
package com.rennotix.autochesstools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    public OnScrollListener scrollListener;


    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    /**
     * This runs after the base class has handled the change. The horizontal positions are dropped,
     * and only t, the new top offset, reaches the listener. The listener may be null, in which
     * case nothing is called.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }
    }

    @Override
    public int computeVerticalScrollRange() {

        return super.computeVerticalScrollRange();
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }
}
