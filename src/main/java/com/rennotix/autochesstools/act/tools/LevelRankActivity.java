/*
 * Shows three level-ranking pages in a swipeable pager with a tab strip above it. onCreate finds
 * the views, then fills the pager with one LevelRankFragment and two FriendLevelRankFragment
 * instances told apart by a "type" argument, then builds a tab strip whose titles line up with the
 * pages by index. Tapping a tab moves the pager to that index. Each title view restyles and
 * rescales itself through the selection, enter and leave callbacks. The pager and indicator live
 * in fields that all three setup steps share, so those steps must run in that order.
 */
package com.rennotix.autochesstools.act.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.tools.FriendLevelRankFragment;
import com.rennotix.autochesstools.fragment.tools.LevelRankFragment;

import ie.ViewPagerBinder;

import java.util.ArrayList;
import java.util.List;

import le.PageAdapter;
import le.PageChangeListener;
import le.PageScroller;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class LevelRankActivity extends BaseActivity {
    public static final int REQUEST_CODE = 100;

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_tools_level_rank;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to come first because it fills viewPager and magicIndicator, which the next
        // two calls dereference. initIndicator runs last because it binds the indicator to the
        // pager that initViewPager has just given an adapter.
        initView();
        initViewPager();
        initIndicator();
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        viewPager = findViewById(R.id.vp_frag);
        viewPager = findViewById(R.id.vp_frag);
        magicIndicator = findViewById(R.id.magic_indicator);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Builds the page list in display order: index 0 is the world ranking, index 1 the
     * FriendLevelRankFragment with type 1, and index 2 the one with type 0. These indexes must
     * match the titles array in initIndicator, since the tab at index i selects page i.
     */
    public final void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();

        Fragment levelRankFragment2 = new LevelRankFragment();

        FriendLevelRankFragment levelRankFragment = new FriendLevelRankFragment();
        Bundle bundle = new Bundle();
        // The "type" argument is the only thing that tells the two FriendLevelRankFragment pages
        // apart. Type 1 goes with the second tab title and type 0 with the third.
        bundle.putInt("type", 1);
        levelRankFragment.setArguments(bundle);

        FriendLevelRankFragment levelRankFragment3 = new FriendLevelRankFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 0);
        levelRankFragment3.setArguments(bundle3);


        fragments.add(levelRankFragment2);

        fragments.add(levelRankFragment);
        fragments.add(levelRankFragment3);

        BaseFragementPagerAdapter adapter = new BaseFragementPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the world-ranking page at index 0.
        viewPager.setCurrentItem(0);
    }


    public final void initIndicator(){
        // Tab titles, in the same order as the fragments added in initViewPager.
        String[] titles = {getString(R.string.hh_record_ranking_level_world),
                getString(R.string.hh_mine_concern),
                getString(R.string.hh_record_ranking_level_friend)};

        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new PageAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public PageChangeListener createListener(Context context) {
                return null;
            }

            @Override
            public PageScroller createPage(Context context, final int index) {
                // Each tab is a fresh CommonPagerTitleView inflated from the indicator layout. It
                // holds a text title and an icon that is visible only while the tab is selected.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.heihe_layout_commuity_indecator);
                commonPagerTitleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                //实例化title布局中控件
                final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.tv_indicator);
                final ImageView iconView = (ImageView) commonPagerTitleView.findViewById(R.id.iv_indicator);
                //绑定数据
                titleText.setText(titles[index]);
                // index is the tab position, so a click selects the page at the same position in
                // the pager.
                commonPagerTitleView.setOnClickListener(view -> onTabClicked(index, view));

                //初始化title的状态，选中与非选中的
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Deselected style is a fixed muted colour, normal weight and 16sp text.
                        // The icon is made INVISIBLE rather than GONE, so it keeps its layout
                        // space.
                        titleText.setTextColor(Color.parseColor("#FFBDB7AA"));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        iconView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // Scale grows linearly from 0.9 to 1.0 as the tab enters, with 0.1 as the
                        // range and 0.9 as the base. For example, enterPercent 0 gives 0.9, 0.5
                        // gives 0.95 and 1 gives 1.0.
                        float max = 0.1f;
                        float min = 0.9f;
                        commonPagerTitleView.setScaleX(max * enterPercent + min);
                        commonPagerTitleView.setScaleY(max * enterPercent + min);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected style is a fixed highlight colour, bold, 18sp text, with the
                        // icon shown.
                        titleText.setTextColor(Color.parseColor("#FFFFB003"));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        iconView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                        // This mirrors onEnter: scale falls from 1.0 to 0.9 as the tab leaves. For
                        // example, leavePercent 0.5 gives 1.0 - 0.05 = 0.95, so a leaving tab ends
                        // at the same 0.9 where an entering tab starts.
                        float max = 0.1f;
                        commonPagerTitleView.setScaleX(1.0f - max * leavePercent);
                        commonPagerTitleView.setScaleY(1.0f - max * leavePercent);
                    }
                });
                return commonPagerTitleView;
            }

            /**
             * 点击切换页面
             * @param index
             * @param v
             */
            private void onTabClicked(int index, View v) {
                getViewPager().setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding runs last, after the indicator has its navigator and the pager has its adapter.
        ViewPagerBinder.bind(magicIndicator, viewPager);
    }


    private ViewPager getViewPager() {
        return viewPager;
    }




}
