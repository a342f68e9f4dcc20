// Stand-in for SmartRefreshLayout 1.x: base view of headers and footers, doing nothing by default.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import eb.core11_2;

public abstract class InternalAbstract extends RelativeLayout implements RefreshHeader {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always returns this view. The library's InternalAbstract can wrap another view and returns
     * that wrapped view when it has one.
     */
    @Override
    public View getView() {
        return this;
    }

    /**
     * Always returns the same constant here. The library's version first asks the wrapped view or
     * its layout params, and falls back to a default only when neither gives one.
     */
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.core5;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void core5(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void core18(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void core6(core11_2 refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void core10(core11_2 refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int core15(core11_2 refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void core11(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean core13() {
        return false;
    }

    @Override
    public void core3(core11_2 refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
