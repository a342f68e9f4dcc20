package com.rennotix.autochesstools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height follows the tallest of its loaded pages (the current one and its
 * offscreen neighbours) rather than filling the parent.
 */
public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void measureChild(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
    }

    /**
     * 根据模式测量高度
     */
    public final int measureHeight(int heightMeasureSpec, View currentChildView) {
        int heightmode = MeasureSpec.getMode(heightMeasureSpec);
        int heightsize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        // An exact height is kept as is. Otherwise the child's measured height is used, capped
        // under AT_MOST, and 0 when there is no child.
        if (heightmode == MeasureSpec.EXACTLY) {
            height = heightsize;
        } else {
            height = currentChildView != null ? currentChildView.getMeasuredHeight() : 0;
            if (heightmode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightsize);
            }
        }
        return height;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // ViewPager keeps only the current page and its offscreen neighbours as children, in the
        // order they were added, so a child's index is not its page. The tallest of them is used.
        View tallestChildView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with the pager's own specs so its height is known before
            // measureHeight reads it.
            child.measure(widthMeasureSpec, heightMeasureSpec);
            if (tallestChildView == null || child.getMeasuredHeight() > tallestChildView.getMeasuredHeight()) {
                tallestChildView = child;
            }
        }
        //调整ViewPager的宽和高，这里宽度用原来的宽度，高度用制定view的高度
        int height = measureHeight(heightMeasureSpec, tallestChildView);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

}
