/*
 * Tabbed page of recommended lineups: weekly, new, official and, only when the api token is
 * non-empty, the user's own. setupViewPager and setupIndicator check the token the same way, so
 * the number of pages and title tabs match. The indicator is bound to the pager after the pager
 * has its adapter. The post button opens PostLineUpActivity for a result when logged in and the
 * login screen otherwise. A returned RESULT_LINEUP_PICKED refreshes the new or own tab if that tab
 * is the one shown.
 */
package com.rennotix.autochesstools.act.tools.simulator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import b8.UiHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.tools.RecomentMineFragment;
import com.rennotix.autochesstools.fragment.tools.RecomentNewFragment;
import com.rennotix.autochesstools.fragment.tools.RecomentOfficialFragment;
import com.rennotix.autochesstools.fragment.tools.RecomentWeekFragment;

import ie.ViewPagerBinder;

import java.util.ArrayList;
import java.util.List;

import le.PageAdapter;
import le.PageChangeListener;
import le.PageScroller;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import p7.api;

/**
 * 推荐阵容
 */
public class RecomentLineUpActivity extends BaseActivity {

    /**
     * Request code for the post screen; onActivityResult looks only at the result code.
     */
    public static final int REQUEST_POST_LINEUP = 100;

    public MagicIndicator magicIndicator;

    public ViewPager viewPager;

    /**
     * Kept so a successful post can make it reload its first page while tab 1 is shown.
     */
    public RecomentNewFragment newFragment;

    /**
     * Stays null when there is no token, because the own tab is then never created; every use
     * checks for null.
     */
    public RecomentMineFragment mineFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setupViewPager();
        setupIndicator();
    }

    public final void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.vp_frag);
        findViewById(R.id.iv_post).setOnClickListener(this::onPostClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == PostLineUpActivity.RESULT_LINEUP_PICKED) {
            if (viewPager != null) {
                // Index 1 is the new tab and index 3 the own tab, matching the order in which
                // setupViewPager adds the fragments.
                if (viewPager.getCurrentItem() == 1) {
                    if (newFragment != null) {
                        newFragment.reloadFirstPage();
                    }
                }
                if (viewPager.getCurrentItem() == 3) {
                    if (mineFragment != null) {
                        mineFragment.refreshCurrentPage();
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_tools_recoment;
    }

    public final void setupIndicator() {
        String[] titles;
        if (!TextUtils.isEmpty(api.getInstance().getToken())) {
            titles = new String[]{getString(R.string.hh_recommend_week), getString(R.string.hh_recommend_new), getString(R.string.hh_recommend_official), getString(R.string.hh_recommend_mine)};
        } else {
            titles = new String[]{getString(R.string.hh_recommend_week), getString(R.string.hh_recommend_new), getString(R.string.hh_recommend_official)};
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Copied into an effectively final variable so the anonymous adapter below can read it.
        String[] finalTitles = titles;
        commonNavigator.setAdapter(new PageAdapter() {

            @Override
            public int getCount() {
                return finalTitles.length;
            }

            @Override
            public PageScroller createPage(final Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.heihe_layout_lineup_indecator);
                commonPagerTitleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView titleTx = commonPagerTitleView.findViewById(R.id.tv_indicator);
                ImageView titleIcon = commonPagerTitleView.findViewById(R.id.iv_indicator);
                titleTx.setText(finalTitles[index]);
                // Tapping a title moves the pager to the page with the same index.
                commonPagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Unselected tabs use grey, normal-weight 16sp text with the icon hidden,
                        // while selected tabs use dark, bold 18sp text with the icon shown.
                        titleTx.setTextColor(Color.parseColor("#FF8A8A8A"));
                        titleTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        titleTx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        titleIcon.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // Scales the title up while its page comes in: halfway in (0.5) gives 0.9
                        // + 0.05 = 0.95, and fully in gives 1.0.
                        commonPagerTitleView.setScaleX(0.9f + 0.1f * enterPercent);
                        commonPagerTitleView.setScaleY(0.9f + 0.1f * enterPercent);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleTx.setTextColor(Color.parseColor("#FF303033"));
                        titleTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        titleTx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        titleIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Mirrors onEnter: fully left (1.0) shrinks the title to 0.9.
                        commonPagerTitleView.setScaleX(1f - 0.1f * leavePercent);
                        commonPagerTitleView.setScaleY(1f - 0.1f * leavePercent);
                    }
                });
                return commonPagerTitleView;
            }

            private void onTitleClick(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public PageChangeListener createListener(Context context) {
                return null;
            }


        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so swiping the pages updates the selected title.
        ViewPagerBinder.bind(magicIndicator, viewPager);
    }

    /**
     * The order of the fragments fixes the tab indexes used in onActivityResult and
     * onPageSelected: 0 weekly, 1 new, 2 official, 3 own.
     */
    public final void setupViewPager() {
        // fragment
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecomentWeekFragment());
        newFragment = new RecomentNewFragment();
        fragments.add(newFragment);
        fragments.add(new RecomentOfficialFragment());
        // Uses the same token check as setupIndicator, so the fourth title exists only when this
        // fourth page does.
        if (!TextUtils.isEmpty(api.getInstance().getToken())) {
            mineFragment = new RecomentMineFragment();
            fragments.add(mineFragment);
        }
        BaseFragementPagerAdapter fragementPagerAdapter = new BaseFragementPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragementPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // the own tab shows what was posted or favourited on the other tabs meanwhile
                if (position == 3 && mineFragment != null) {
                    mineFragment.refreshCurrentPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the weekly tab.
        viewPager.setCurrentItem(0);
    }

    private void onPostClick(View v) {
        // An empty token is treated as logged out, and the user is sent to the login screen
        // instead of the post screen.
        if (!TextUtils.isEmpty(api.getInstance().getToken())) {
            Intent intent = new Intent(this, PostLineUpActivity.class);
            startActivityForResult(intent, REQUEST_POST_LINEUP);
        } else {
            UiHelper.openActivity(this, LoginActivity.class);
        }
    }

    private void onBackClick(View v) {
        finish();
    }
}
