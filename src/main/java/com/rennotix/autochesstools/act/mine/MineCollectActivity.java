/*
 * Shows the user's saved news and saved videos as two pages of a ViewPager under a pair of tabs.
 * initView finds the tab views and links each tab to its page, then setupViewPager builds the two
 * fragments and the adapter. Each page change runs updateTabStyle, which highlights the chosen tab
 * title and its indicator. Position 0 is always news and position 1 is always video; the tab
 * handlers and updateTabStyle depend on that order.
 */
package com.rennotix.autochesstools.act.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.mine.CollectNewsFragment;
import com.rennotix.autochesstools.fragment.mine.CollectVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 我的-我的收藏
 */
public class MineCollectActivity extends BaseActivity {

    public TextView newsTitleView;
    public TextView videoTitleView;
    public ImageView newsIndicator;
    public ImageView videoIndicator;
    public ViewPager viewPager;

    public final static int REQUEST_CODE = 100;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_mine_collect;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // setupViewPager must run after initView, because it uses the pager and tab views that
        // initView looks up.
        setupViewPager();
    }

    public final void initView() {
        // 返回按钮
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);

        viewPager = findViewById(R.id.vp_frag);
        newsTitleView = findViewById(R.id.tv_title_new);
        videoTitleView = findViewById(R.id.tv_title_video);
        newsIndicator = findViewById(R.id.iv_title_new);
        videoIndicator = findViewById(R.id.iv_title_video);

        findViewById(R.id.ll_title_new).setOnClickListener(this::onNewsTabClick);
        findViewById(R.id.ll_title_video).setOnClickListener(this::onVideoTabClick);
    }

    /**
     * Fragments are added in page order, so news is page 0 and video is page 1.
     */
    public final void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        CollectNewsFragment newsFragment = new CollectNewsFragment();
        CollectVideoFragment videoFragment = new CollectVideoFragment();

        fragments.add(newsFragment);
        fragments.add(videoFragment);

        // The adapter uses the support FragmentManager and receives the list built above.
        BaseFragementPagerAdapter adapter = new BaseFragementPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A freshly set adapter already shows page 0, and selecting the page already shown does
        // not trigger onPageSelected.
        viewPager.setCurrentItem(0);
        // The style is therefore set directly so the news tab is highlighted from the start.
        updateTabStyle(0);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * A tab click only changes the page; the listener then restyles the tabs.
     */
    private void onNewsTabClick(View v) {
        viewPager.setCurrentItem(0);
    }

    /**
     * Page 1 is the video fragment, which was added second in setupViewPager.
     */
    private void onVideoTabClick(View v) {
        viewPager.setCurrentItem(1);
    }

    /**
     * The chosen tab gets the highlight color, 18sp text and a visible indicator; the other gets
     * 16sp text and an invisible indicator, which keeps its space in the layout.
     */
    public final void updateTabStyle(int position) {
        // Positions other than 0 and 1 change nothing, which matches the two pages this adapter
        // holds.
        if (position == 0) {
            // 新闻标题选中状态
            newsTitleView.setTextColor(Color.parseColor("#FFFFB003"));
            newsIndicator.setVisibility(View.VISIBLE);
            newsTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            // 视频标题未选中状态
            videoTitleView.setTextColor(Color.parseColor("#FFBDB7AA"));
            videoIndicator.setVisibility(View.INVISIBLE);
            videoTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (position == 1) {

            // 视频标题选中状态
            videoTitleView.setTextColor(Color.parseColor("#FFFFB003"));
            videoIndicator.setVisibility(View.VISIBLE);
            videoTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            // 新闻标题未选中状态
            newsTitleView.setTextColor(Color.parseColor("#FFBDB7AA"));
            newsIndicator.setVisibility(View.INVISIBLE);
            newsTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }
}
