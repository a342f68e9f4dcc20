/*
 * Provides a refresh header for the SmartRefresh layout: a centred LinearLayout holding one
 * looping Lottie loader, built in code rather than inflated. The three standard constructors go
 * through init with no top padding, while the constructor taking paddingTop passes its value
 * straight to initLayout. core3 is the only method that reacts to the refresh. It rewinds the
 * loader when idle or pulling, plays it while refreshing and freezes it on release. The other
 * interface methods are empty or return fixed values.
 */
package com.rennotix.autochesstools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import eb.core11_2;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import jb.core3_2;

public class HHClassicsHeader
        extends LinearLayout
        implements RefreshHeader {

    public LottieAnimationView loadingView;
    /**
     * Stored by the padding constructor; initLayout receives the value as an argument instead of
     * reading this field.
     */
    public int paddingTop = 0;

    public HHClassicsHeader(Context context) {
        super(context);
        init(context);
    }

    public HHClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HHClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * XML inflation uses the constructors taking AttributeSet, so only code reaches this one;
     * paddingTop is in pixels, as setPadding expects.
     */
    public HHClassicsHeader(Context context,int paddingTop) {
        super(context);
        this.paddingTop = paddingTop;
        initLayout(context, paddingTop);
    }

    public final void init(Context context) {
        initLayout(context, 0);
    }

    public final void initLayout(Context context, int paddingTop) {
        setGravity(Gravity.CENTER); //设置对齐模式
        loadingView = new LottieAnimationView(context);
        loadingView.setAnimation("lottie/loading/load_gray.json");
        // Looping keeps the animation running for as long as the refresh stays in the Refreshing
        // state.
        loadingView.loop(true);
        // The two core5 results are passed as the child's width and height, in that order.
        addView(loadingView, core3_2.core5(30.0F), core3_2.core5(26.0F));
        setMinimumHeight(core3_2.core5(60.0F));
        // Replaces all four paddings, so padding from XML attributes is cleared even when
        // paddingTop is 0.
        setPadding(0,paddingTop,0,0);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void core10(@NonNull core11_2 refreshKernel, int height, int maxDragHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void core18(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void core5(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void core6(@NonNull core11_2 refreshLayout, int height, int maxDragHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public int core15(@NonNull core11_2 refreshLayout, boolean success) {
        // Makes no change to the loader; the fixed 500 is returned whatever success is.
        return 500;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.core5;
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void core3(@NonNull core11_2 refreshLayout, @NonNull RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            // Rewinding to frame 0 makes each new pull start the loader from its first frame.
            case PullDownToRefresh:
                loadingView.pauseAnimation();
                loadingView.setFrame(0);
                break;
            case Refreshing:
                loadingView.playAnimation();
                break;
            case ReleaseToRefresh:
                // Holds the current frame until Refreshing plays it again or an idle state rewinds
                // it; states not listed leave the animation as it is.
                loadingView.pauseAnimation();
                break;
        }
    }

    @Override
    public boolean core13() {
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void core11(float v, int i, int i1) {

    }
}
