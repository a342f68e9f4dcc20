/*
 * Shows a two-tab ranking screen whose radio group and view pager stay in step. Picking a radio
 * button moves the pager, and swiping the pager checks the matching button, which fires the group
 * listener again so the bold styling follows. onCreate must run initView before setupViewPager,
 * because the pager listener and adapter code use the viewPager and button fields that initView
 * assigns. Both pages are the same fragment class, told apart only by a "type" argument string
 * ("0" for the week page, "1" for the total page).
 */
package com.rennotix.autochesstools.act.community;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import utils.StatusBarUtils;
import b8.UiHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.community.CommunityFragmentRank;

import java.util.ArrayList;
import java.util.List;

public class CommunityRankActivity extends BaseActivity {

    private RadioButton weekButton, totalButton;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_community_rank;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.applyWindowFlags(this);
        initView();
        setupViewPager();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onHelpClicked(View v) {
        UiHelper.openActivity(this, CommunityRankRuleActivity.class);
    }

    public final void initView() {
        LinearLayout mLlTitle = findViewById(R.id.ll_title);
        // Top padding equal to the status bar height keeps the title row clear of the status bar,
        // which onCreate made transparent.
        mLlTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);
        findViewById(R.id.iv_help).setOnClickListener(this::onHelpClicked);

        RadioGroup rgRank = findViewById(R.id.rg_rank);
        weekButton = findViewById(R.id.rb_week);
        totalButton = findViewById(R.id.rb_total);

        viewPager = findViewById(R.id.vp_frag);
        // The listener is attached only after weekButton, totalButton and viewPager are assigned,
        // since onTabChecked reads all three.
        rgRank.setOnCheckedChangeListener(this::onTabChecked);
    }

    /**
     * Any checked id other than rb_week counts as the total tab. Page 0 is week and page 1 is
     * total, which must match the order fragments are added in setupViewPager.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        if(checkedId == R.id.rb_week){
            weekButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            totalButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewPager.setCurrentItem(0);
        }else {
            weekButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            totalButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewPager.setCurrentItem(1);
        }
    }

    public final void setupViewPager() {
        final List<Fragment> fragmentList = new ArrayList<>();

        Fragment weekRank = new CommunityFragmentRank();
        Bundle args1 = new Bundle();
        args1.putString("type", "0");
        weekRank.setArguments(args1);

        Fragment totalRank = new CommunityFragmentRank();
        Bundle args2 = new Bundle();
        args2.putString("type", "1");
        totalRank.setArguments(args2);

        // The add order fixes the page indexes: week is 0 and total is 1, as onTabChecked and
        // onPageSelected both assume.
        fragmentList.add(weekRank);
        fragmentList.add(totalRank);

        BaseFragementPagerAdapter fragPagerAdapter = new BaseFragementPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here fires onTabChecked, which restyles both buttons and calls
                // setCurrentItem with the page already shown, so the two listeners do not loop.
                if(position == 0) {
                    weekButton.setChecked(true);
                }else {
                    totalButton.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the week page so the pager matches the week tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
