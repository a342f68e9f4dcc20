// Stand-in for XRecyclerView (com.zhouyou.recyclerview, JitPack only): the load-more footer. core3 builds its
// content; its state is 0 loading, 1 complete, 2 no more.
package com.zhouyou.recyclerview.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BaseMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private int state = STATE_COMPLETE;

    public BaseMoreFooter(Context context) {
        this(context, null);
    }

    public BaseMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        core3();
    }

    /** initView */
    public void core3() {
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
