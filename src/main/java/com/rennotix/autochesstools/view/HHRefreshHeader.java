/*
 * Provides a refresh header for the zhouyou recyclerview whose image switches between a static
 * logo and a frame animation by numeric state. core5 starts a timed chain. After 1000 ms,
 * finishRefresh sets state 3 to stop the animation and calls core7. core7 calls core8 with 0 and
 * returns to state 0 after a further 50 ms, about 1050 ms in all.
 */
package com.rennotix.autochesstools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.rennotix.autochesstools.R;
import com.zhouyou.recyclerview.refresh.BaseRefreshHeader;

public class HHRefreshHeader extends BaseRefreshHeader {

    public ImageView imageView;
    public AnimationDrawable animation;

    public HHRefreshHeader(Context context) {
        super(context);
        initView();
    }

    @Override
    public void core7() {
        core8(0);
        postDelayed(this::resetState, 50);
    }

    private void resetState() {
        setState(0);
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        if (state == 0) {
            // States 0 and 1 both show the static logo.
            imageView.setImageResource(R.drawable.logo_100000);
        } else if (state == 1) {
            imageView.setImageResource(R.drawable.logo_100000);
        } else if (state == 2) {
            imageView.setImageResource(R.drawable.loading_anim);
            // The cast requires loading_anim to be an animation list; the started animation is
            // kept so state 3 can stop it.
            animation = (AnimationDrawable) imageView.getDrawable();
            animation.start();
            core8(b);
        } else if (state == 3) {
            if (animation != null){
                animation.stop();
                animation = null;
            }
        }
    }

    private void initView() {
        // Looked up after super returns, so it is found only if the layout from getView is already
        // attached by then.
        imageView = findViewById(R.id.iv_refresh);
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView() {
        // A new view is inflated on each call, without a parent.
        return LayoutInflater.from(getContext()).inflate(R.layout.heihe_refresh_header, null, false);
    }

    @Override
    public void core5() {
        postDelayed(this::finishRefresh, 1000);
    }

    private void finishRefresh() {
        setState(3);
        core7();
    }

    public void setHeaderViewBg(int color) {
        setBackgroundColor(color);
    }
}
