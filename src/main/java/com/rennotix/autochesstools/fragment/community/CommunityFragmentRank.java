/*
 * Hosts four ranking lists as pages of a ViewPager with a MagicIndicator strip of matching titles.
 * onCreateView reads the type argument and gives it unchanged to each page in its own Bundle, then
 * builds the pager before the indicator that is bound to it. Title index i must name page i, so
 * the title array and the fragment list share one order: author, bulid, star, ladder. The selected
 * title is larger and darker with its icon shown, and titles scale as the pager moves between
 * them.
 */
package com.rennotix.autochesstools.fragment.community;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class CommunityFragmentRank extends BaseFragment {

    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    /**
     * Stays null when the fragment has no arguments and is then passed on as null to every page;
     * "0" is used only when arguments exist without the key.
     */
    public String type;
    /**
     * Used both to read this fragment's arguments and to write each page's arguments.
     */
    public final static String ARG_TYPE_KEY = "type";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.heihe_frag_community_rank , container, false);
        if(getArguments()!=null){
            type = getArguments().getString(ARG_TYPE_KEY, "0");
        }
        magicIndicator = (MagicIndicator) mainView.findViewById(R.id.magic_indicator);
        viewPager = mainView.findViewById(R.id.vp_frag);
        // initViewPager must run first, since ViewPagerBinder.bind in initIndicator needs the
        // pager's adapter. The child tabs also need type, which is read just above.
        initViewPager();
        initIndicator();
        return mainView;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initIndicator(){
        // Without an activity no navigator is set and the indicator is never bound to the pager.
        if(getActivity()==null){
            return;
        }
        // The order must match fragmentList in initViewPager, since clicking title index selects
        // pager item index.
        String titles[] = new String[]{
            getActivity().getString(R.string.hh_community_rank_author),
            getActivity().getString(R.string.hh_community_rank_bulid),
            getActivity().getString(R.string.hh_community_rank_star),
            getActivity().getString(R.string.hh_community_rank_ladder)
        };

        //配置指示器
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new PageAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public PageScroller createPage(Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                titleView.setContentView(R.layout.heihe_layout_commuity_rank_indecator);
                titleView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
                final TextView titleText = titleView.findViewById(R.id.tv_indicator);
                final ImageView iconView = titleView.findViewById(R.id.iv_indicator);
                titleText.setText(titles[index]);
                titleView.setOnClickListener((view) -> onTitleClick(index, view));
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected titles use this colour at 18sp with the icon shown; deselected
                        // ones use the other colour at 16sp and hide the icon as INVISIBLE, which
                        // keeps its space so the titles do not shift.
                        titleText.setTextColor(Color.parseColor("#FF303033"));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP , 18);
                        iconView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#FFC48C37"));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP , 16);
                        iconView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Scale runs from 0.9 at leavePercent 0 to 1.0 at 1; for example, 0.5
                        // gives 0.95.
                        titleView.setScaleX(0.9F + 0.1F * leavePercent);
                        titleView.setScaleY(0.9F + 0.1F * leavePercent);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // The entering title goes the other way, from 1.0 at enterPercent 0 down
                        // to 0.9 at 1.
                        titleView.setScaleX(1F - 0.1F * enterPercent);
                        titleView.setScaleY(1F - 0.1F * enterPercent);
                    }
                });
                return titleView;
            }

            private void onTitleClick(int index , View view){
                // Clicking a title moves the pager to the page with the same index.
                viewPager.setCurrentItem(index);
            }

            @Override
            public PageChangeListener createListener(Context context) {
                return null;
            }
        });

        magicIndicator.setNavigator(navigator);
        ViewPagerBinder.bind(magicIndicator, viewPager);
    }

    /**
     * Each page gets its own Bundle carrying type, so the four fragments read it separately.
     */
    public final void initViewPager(){
        //创建fragment容器
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        Fragment starFrag = new CommunityFragmentRankStar();
        Bundle starArgs = new Bundle();
        starArgs.putString(ARG_TYPE_KEY, type);
        starFrag.setArguments(starArgs);

        Fragment levelFrag = new CommunityFragmentRankLadder();
        Bundle levelArgs = new Bundle();
        levelArgs.putString(ARG_TYPE_KEY, type);
        levelFrag.setArguments(levelArgs);

        Fragment authorFrag = new CommunityFragmentRankAuthor();
        Bundle authorArgs = new Bundle();
        authorArgs.putString(ARG_TYPE_KEY, type);
        authorFrag.setArguments(authorArgs);

        Fragment bulidFrag = new CommunityFragmentRankBulid();
        Bundle bulidArgs = new Bundle();
        bulidArgs.putString(ARG_TYPE_KEY, type);
        bulidFrag.setArguments(bulidArgs);

        // The list order, not the creation order, sets each page's index and must follow the
        // titles in initIndicator.
        fragmentList.add(authorFrag);
        fragmentList.add(bulidFrag);
        fragmentList.add(starFrag);
        fragmentList.add(levelFrag);

        //设置适配器
        BaseFragementPagerAdapter adapter = new BaseFragementPagerAdapter(getChildFragmentManager(), fragmentList);
        // The adapter is given getChildFragmentManager(), so the pages are held by this fragment's
        // child fragment manager.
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
        // Opens on page 0, the author ranking.
        viewPager.setCurrentItem(0);
    }
}
