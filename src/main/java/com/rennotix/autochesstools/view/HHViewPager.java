/*
 * ViewPager that keeps its parent from intercepting every touch it dispatches and treats a release
 * close to the press point as a click. ACTION_DOWN records the press point, and ACTION_UP compares
 * the release with it against slop. Every event then continues to ViewPager's own paging.
 */
package com.rennotix.autochesstools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class HHViewPager
        extends ViewPager {

    public int slop = 0;       //滑动的最小距离
    public float downX = 0;   //按下的时候的x坐标
    public float downY = 0;   //按下的时候的y坐标
    public float lastX = 0;
    public float lastY = 0;

    public HHViewPager(@NonNull Context context) {
        super(context);
        ViewConfiguration.get(context);
        // The one-argument constructor uses 300 pixels; the constructor with attributes, used by
        // XML inflation, leaves slop at 0.
        slop = 300 ;
    }

    public HHViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //先请求父组件不要拦截
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float curX;
        float curY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("CustomViewPager:","dispatch_ACTION_DOWN");
                downX = event.getX();
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                Log.i("CustomViewPager:","dispatch_ACTION_UP");
                // Example with slop 300: a press at (100, 200) and a release at (350, 210) differ
                // by 250 and 10, both under 300, so it clicks. A release at (450, 210) differs by
                // 350 on X and does not.
                curY = event.getY();
                curX=event.getX();
                // Both axes must move less than slop on release for a tap to count, so
                // performClick fires at most once per gesture. With slop 0
                // nothing is ever less, so it never fires.
                if (Math.abs(curY-downY) < slop && (Math.abs(curX-downX)<slop)){
                    performClick();
                }
                break;
        }
        // A release counted as a click is still passed on, so ViewPager also handles it.
        return super.onTouchEvent(event);
    }
}
