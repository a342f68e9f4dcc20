/*
 * Serves as a load-more footer for the SmartRefresh layout: it inflates heihe_view_footer_news
 * into itself and shows either a Lottie loader or a status text. The noMoreData flag ties the
 * methods together. core2 sets the flag and swaps the two views, core15 writes the finish or fail
 * text only while the flag is false, and core3 drives the loader from RefreshState changes. In the
 * idle states core3 shows the text only when the flag is true. The remaining interface methods do
 * nothing, and getView hands back the footer itself.
 */
package com.rennotix.autochesstools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.rennotix.autochesstools.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import eb.core11_2;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

import jb.core3_2;

public class HHClassicsFooter
        extends InternalAbstract
        implements RefreshFooter {

    /**
     * Starts false and only core2 changes it; while it is true the no-more text stays on screen
     * through core15 and core3.
     */
    public boolean noMoreData = false;
    public TextView stateText;
    public Context context;
    public LottieAnimationView loadingView;

    public HHClassicsFooter(Context context) {
        this(context, null, 0);
    }

    public HHClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HHClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        setMinimumHeight(core3_2.core5(60.0F));
        // With this as the root, the layout is attached to the footer and the returned view is the
        // footer itself, so the lookups below search its children.
        View view = View.inflate(context, R.layout.heihe_view_footer_news, this);
        setGravity(Gravity.CENTER);
        stateText = view.findViewById(R.id.tv_desc);
        loadingView = view.findViewById(R.id.lav_loadmore);
        // Only loads the asset; playback starts when core3 sees Loading or LoadReleased.
        loadingView.setAnimation("lottie/loading/load_gray.json");
    }

    @Override
    public void core10(@NonNull core11_2 refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void core11(float percent, int offset, int height) {

    }

    @Override
    public boolean core13() {
        return false;
    }

    @Override
    public void core18(boolean b, float v, int i, int i1, int i2) {

    }

    @Override
    public void core5(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void core6(@NonNull core11_2 refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int core15(@NonNull core11_2 refreshLayout, boolean success) {
        // The text is shown in every case. While noMoreData is true it keeps the no-more message;
        // otherwise the loader is stopped and hidden and the text reports success or failure.
        stateText.setVisibility(VISIBLE);
        if (!noMoreData) {
            loadingView.pauseAnimation();
            loadingView.setVisibility(GONE);
            stateText.setText(success ? context.getString(R.string.hh_loading_finish) :
                    context.getString(R.string.hh_loading_fail));
        }
        return 500;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.core5;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public boolean core2(boolean noMoreData) {
        // Acts on a change of the flag. A repeated false still re-shows the loader and hides the
        // text, while a repeated true changes nothing. Example: calling with false twice shows the
        // loader both times. The result is true on every path.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                loadingView.setVisibility(GONE);
                stateText.setVisibility(VISIBLE);
                stateText.setText(context.getString(R.string.hh_nomore_data));
            } else {
                loadingView.setVisibility(VISIBLE);
                stateText.setVisibility(GONE);
            }
        } else if (!noMoreData) {
            loadingView.setVisibility(VISIBLE);
            stateText.setVisibility(GONE);
        }
        return true;
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public void core3(@NonNull core11_2 refreshLayout, @NonNull RefreshState oldState,
                               RefreshState newState) {
        switch (newState) {
            case None:
                // Going idle stops the loader and hides the text, then runs on into PullUpToLoad,
                // which shows the text again when noMoreData is true; the loader's visibility is
                // not changed on this path.
                loadingView.pauseAnimation();
                stateText.setVisibility(GONE);
                // falls through
            case PullUpToLoad:
                if (noMoreData) {
                    stateText.setVisibility(VISIBLE);
                } else {
                    stateText.setVisibility(GONE);
                }
                break;
            // Both states hide the text and restart the loader; states not listed in the switch
            // leave the views as they are.
            case Loading:
            case LoadReleased:
                stateText.setVisibility(GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.playAnimation();
                break;
            case ReleaseToLoad:
                // Pauses on the current frame without hiding the loader.
                loadingView.pauseAnimation();
                break;
        }
    }
}
