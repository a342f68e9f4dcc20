// Stand-in for XRecyclerView (com.zhouyou.recyclerview, JitPack only): the pull-to-refresh header. It shows the
// view getView() gives; its state is 0 normal, 1 release to refresh, 2 refreshing, 3 done. Field b is
// the header's measured height, core8 sets the visible height, core7 resets, core5 ends a refresh
// (the short names the app's headers use).
package com.zhouyou.recyclerview.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class BaseRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    public int b;
    private int state = STATE_NORMAL;

    public BaseRefreshHeader(Context context) {
        this(context, null);
    }

    public BaseRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View content = getView();
        if (content != null) {
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        b = getMeasuredHeight();
        core8(0);
    }

    public abstract View getView();

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /** setVisibleHeight */
    public void core8(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(0, height));
        } else {
            lp.height = Math.max(0, height);
        }
        setLayoutParams(lp);
    }

    /** reset: hides the header again */
    public void core7() {
        core8(0);
    }

    /** refreshComplete */
    public void core5() {
        setState(STATE_DONE);
        core7();
    }
}
