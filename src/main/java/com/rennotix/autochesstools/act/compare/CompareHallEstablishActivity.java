/*
 * Hosts two pages in a ViewPager, an official and a custom establish fragment. Both receive the
 * openid, gameid and ruleModel values read from the launching intent. Page changes restyle the tab
 * headers through selectTab, while the back button closes the activity and a tap on the official
 * header moves to page 0.
 */
package com.rennotix.autochesstools.act.compare;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.compare.CompareEstablishCustomFragment;
import com.rennotix.autochesstools.fragment.compare.CompareEstablishOfficialFragmentNew;
import com.rennotix.autochesstools.model.compare.CompareRuleListModel;

import java.util.ArrayList;
import java.util.List;

public class CompareHallEstablishActivity  extends BaseActivity {

    public ViewPager viewPager;
    public TextView officialTab;
    public TextView customTab;
    public View officialLine;
    public View customLine;

    /**
     * Copied from the intent in onCreate and passed unchanged to both fragments; a missing extra
     * leaves null.
     */
    public  String openId="";
    public  String gameId="";
    public CompareRuleListModel ruleModel;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_compare_hall_establish;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.openId= getIntent().getStringExtra("openid");
        this.gameId= getIntent().getStringExtra("gameid");
        this.ruleModel= (CompareRuleListModel) getIntent().getSerializableExtra("ruleModel");
        initView();
        setupPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initView(){
        this.findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        this.viewPager = this.findViewById(R.id.vp_frag);
        this.officialTab = this.findViewById(R.id.tv_title_official);
        this.customTab = this.findViewById(R.id.tv_title_custom);
        this.officialLine = this.findViewById(R.id.line_official);
        this.customLine = this.findViewById(R.id.line_custom);
        this.findViewById(R.id.rl_title_official).setOnClickListener(this::onOfficialTabClick);
    }

    /**
     * Both fragments receive the same Bundle instance, so they read identical arguments. The page
     * listener calls selectTab for each selected page, keeping the header styling in step with
     * swipes, and the pager then starts on the official page.
     */
    public final void setupPager(){
        Bundle bundle =new Bundle();
        bundle.putString("openid",openId);
        bundle.putString("gameid",gameId);
        bundle.putSerializable("ruleModel",ruleModel);

        List<Fragment> fragmentList = new ArrayList<>();
        Fragment officialFragment = new CompareEstablishOfficialFragmentNew();
        officialFragment.setArguments(bundle);
        Fragment customFragment = new CompareEstablishCustomFragment();
        customFragment.setArguments(bundle);
        fragmentList.add(officialFragment);
        fragmentList.add(customFragment);

        BaseFragementPagerAdapter adapter = new BaseFragementPagerAdapter(this.getSupportFragmentManager(), fragmentList);
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {        }
            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) { }
        });
        this.viewPager.setCurrentItem(0);
    }

    /**
     * Only the official header has a click handler; the custom page is reached by swiping.
     */
    private void onOfficialTabClick(View view) {
        this.viewPager.setCurrentItem(0);
    }

    private void onBackClick(View view) {
        this.finish();
    }

    /**
     * Index 0 makes the official header bold and dark with its underline shown, and dims the
     * custom header and hides its line. Index 1 does the reverse, and any other index changes
     * nothing.
     */
    public final void selectTab(int index) {
        if (index == 0) {
            this.officialTab.setTextColor(Color.parseColor("#FF1F1E1C"));
            this.officialTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.officialLine.setVisibility(View.VISIBLE);
            this.customTab.setTextColor(Color.parseColor("#FF8A8884"));
            this.customTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.customLine.setVisibility(View.GONE);
        } else if (index == 1) {
            this.customTab.setTextColor(Color.parseColor("#FF1F1E1C"));
            this.customTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            this.customLine.setVisibility(View.VISIBLE);
            this.officialTab.setTextColor(Color.parseColor("#FF8A8884"));
            this.officialTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.officialLine.setVisibility(View.GONE);
        }
    }
}
