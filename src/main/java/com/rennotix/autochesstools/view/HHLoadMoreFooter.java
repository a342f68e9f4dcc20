/*
 * Supplies a load-more footer for the zhouyou recyclerview. core3 inflates heihe_layout_loadmore,
 * which holds an animated image and a tip text, and adds it to the footer. setState then switches
 * them by numeric state: 0 shows and starts the loading animation, while 1 shows the finished text
 * and 2 the no-more text, both stopping the animation. The two texts come from string resources in
 * the constructors and can be replaced through the setters, which take effect on the next setState
 * call.
 */
package com.rennotix.autochesstools.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennotix.autochesstools.R;
import com.zhouyou.recyclerview.refresh.BaseMoreFooter;

public class HHLoadMoreFooter extends BaseMoreFooter {

    public ImageView loadingImage;
    public AnimationDrawable animation;
    public TextView tipView;
    public final Context context;
    public String noMoreData;
    public String loadOver;

    public HHLoadMoreFooter(Context context) {
        super(context);
        this.context = context;
        noMoreData = context.getString(R.string.hh_nomore_data);
        loadOver = context.getString(R.string.hh_loading_finish);
    }

    public HHLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        noMoreData = context.getString(R.string.hh_nomore_data);
        loadOver = context.getString(R.string.hh_loading_finish);
    }

    public void setNoMoreData(String noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void setLoadOver(String loadOver) {
        this.loadOver = loadOver;
    }

    // builds the footer content
    @Override
    public void core3() {
        super.core3();
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.heihe_layout_loadmore, null, false);
        // Full width and content height, set before adding, so the footer spans the list.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingImage = layout.findViewById(R.id.loading_image);
        // setState casts this drawable to AnimationDrawable, so the resource must stay an
        // animation list.
        loadingImage.setImageResource(R.drawable.loading_anim);
        tipView = layout.findViewById(R.id.tv_dialog_tips);
        addView(layout);
    }

    @Override
    public void setState(int mState) {
        super.setState(mState);
        switch (mState) {
            case 0:
                setVisibility(VISIBLE);
                // The drawable is fetched lazily and cached; states 1 and 2 clear the cache, so
                // the next loading state reads it again.
                if (this.animation == null) {
                    this.animation = (AnimationDrawable) loadingImage.getDrawable();
                }
                this.animation.start();
                tipView.setText(context.getString(R.string.hh_toast_loading));
                tipView.setVisibility(VISIBLE);
                loadingImage.setVisibility(VISIBLE);
                break;
            case 1:
                if (this.animation != null) {
                    this.animation.stop();
                    this.animation = null;
                }
                // Unlike state 2, the tip's visibility is left as it was. Other state numbers
                // reach only the base class.
                tipView.setText(loadOver);
                loadingImage.setVisibility(GONE);
                break;
            case 2:
                if (this.animation != null) {
                    this.animation.stop();
                    this.animation = null;
                }
                tipView.setText(noMoreData);
                tipView.setVisibility(VISIBLE);
                loadingImage.setVisibility(GONE);
                break;
        }
    }
}
