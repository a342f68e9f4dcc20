/*
 * Hosts two tabs, posted lineups and collected lineups, in a ViewPager with a MagicIndicator title
 * bar. initViews builds the pages first and then the indicator, which is bound to the same
 * ViewPager. Each title switches the pager when clicked and restyles itself as it is selected or
 * scrolled. Selecting a page makes that page reload from its start, but only once its view exists.
 * Page order in initPages must match the title order and the indices checked in
 * refreshCurrentPage.
 */
package com.rennotix.autochesstools.fragment.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;

import ie.ViewPagerBinder;

import java.util.ArrayList;
import java.util.List;

import le.PageAdapter;
import le.PageChangeListener;
import le.PageScroller;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 我的 - 发布 / 收藏
 */
public class RecomentMineFragment extends BaseFragment {

    public MagicIndicator magicIndicator;
    public ViewPager vp_frag;

    /**
     * Kept as fields so refreshCurrentPage can reach them; they sit at pager indices 0 and 1.
     */
    public RecomentMinePostFragment myPostFragment;
    public RecomentMineCollectFragment myCollectFragment;


    public final void initIndicator() {
        // Without an activity no navigator is set up and the title bar stays empty.
        if (getActivity() == null) return;
        // Two titles give two title views; their order must match fragmentList in initPages.
        String[] titles = new String[]{getActivity().getString(R.string.hh_forward_post), getActivity().getString(R.string.hh_news_detail_collection)};
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new PageAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public PageScroller createPage(Context context, int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                titleView.setContentView(R.layout.heihe_layout_lineup_mine_indecator);
                titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView tv_indicator = titleView.findViewById(R.id.tv_indicator);
                View vv_line = titleView.findViewById(R.id.vv_line);
                tv_indicator.setText(titles[index]);

                titleView.setOnClickListener(v -> onTitleClick(index, v));
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // A selected title is bold with its underline shown. Deselected titles use
                        // INVISIBLE rather than GONE, so each title keeps its height.
                        tv_indicator.setTextColor(Color.parseColor("#FFFFB003"));
                        tv_indicator.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        vv_line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tv_indicator.setTextColor(Color.parseColor("#FF575759"));
                        tv_indicator.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        vv_line.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Scale eases from 1.0 at leavePercent 0 down to 0.9 at 1; for example,
                        // 0.5 gives 0.95. onEnter mirrors this, rising from 0.9 to 1.0.
                        titleView.setScaleX(1.0F - (leavePercent * 0.1F));
                        titleView.setScaleY(1.0F - (leavePercent * 0.1F));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        titleView.setScaleX(0.9F + (enterPercent * 0.1F));
                        titleView.setScaleY(0.9F + (enterPercent * 0.1F));
                    }
                });
                return titleView;
            }

            @Override
            public PageChangeListener createListener(Context context) {
                // No extra page-change listener is supplied by this adapter.
                return null;
            }

            // Selecting a different index fires onPageSelected, which reloads that page.
            private void onTitleClick(int index, View v) {
                vp_frag.setCurrentItem(index);
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerBinder.bind(magicIndicator, vp_frag);
    }

    public final void initPages() {
        List<Fragment> fragmentList = new ArrayList<>();
        myPostFragment = new RecomentMinePostFragment();
        myCollectFragment = new RecomentMineCollectFragment();
        fragmentList.add(myPostFragment);
        fragmentList.add(myCollectFragment);

        // The child fragment manager is used because these pages live inside this fragment.
        BaseFragementPagerAdapter pagerAdapter = new BaseFragementPagerAdapter(getChildFragmentManager(), fragmentList);
        vp_frag.setAdapter(pagerAdapter);

        vp_frag.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Sets the item that is already current, then reloads it, so every tab switch
                // refetches that tab's list from the start.
                vp_frag.setCurrentItem(i);
                refreshCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //默认是第一页
        vp_frag.setCurrentItem(0);
    }

    public final void initViews(View view) {
        magicIndicator = view.findViewById(R.id.magic_indicator);
        vp_frag = view.findViewById(R.id.vp_frag);
        initPages();
        // Runs after initPages so that vp_frag already has its adapter when the indicator is bound
        // to it.
        initIndicator();
    }

    public void refreshCurrentPage() {
        // Does nothing before initViews has set vp_frag.
        if (vp_frag != null) {
            // a page whose view is not made yet loads its first page when it is
            if (vp_frag.getCurrentItem() == 0 && myPostFragment != null && myPostFragment.getView() != null) {
                myPostFragment.reload();
            }
            if (vp_frag.getCurrentItem() == 1 && myCollectFragment != null && myCollectFragment.getView() != null) {
                // loadData resets the collected page's cursor and replaces its rows.
                myCollectFragment.loadData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_reconmt_lineup_mine, container, false);
        initViews(view);
        return view;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
