/*
 * Hosts two swipeable pages, one listing the accounts a user follows and one listing that user's
 * followers, for the user id passed in the intent. Both pages are FansFragment instances that
 * differ only in their FANS_TYPE argument: 1 for the first page and 0 for the second. Tapping a
 * header tab moves the pager, and every page selection calls selectTab to restyle the two tabs.
 * The "type" extra picks the page shown first.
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
import com.rennotix.autochesstools.fragment.mine.FansFragment;

import java.util.ArrayList;
import java.util.List;

public class MineFollowActivity extends BaseActivity {

    public TextView concernTab, fansTab;
    public ImageView concernIndicator, fansIndicator;
    public ViewPager viewPager;
    /**
     * Both values come from intent extras; type must be present, because initPager calls equals on
     * it.
     */
    public String type, userId;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_mine_collect;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        userId = getIntent().getStringExtra("userId");
        initView();
        initPager();
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        viewPager = findViewById(R.id.vp_frag);
        concernTab = findViewById(R.id.tv_title_new);
        concernTab.setText(getString(R.string.hh_mine_concern));
        fansTab = findViewById(R.id.tv_title_video);
        fansTab.setText(getString(R.string.hh_mine_fans));
        concernIndicator = findViewById(R.id.iv_title_new);
        fansIndicator = findViewById(R.id.iv_title_video);

        // Each header tab maps to a fixed pager index: following is 0 and followers is 1.
        findViewById(R.id.ll_title_new).setOnClickListener(this::onConcernClick);
        findViewById(R.id.ll_title_video).setOnClickListener(this::onFansClick);

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 关注
     */
    private void onConcernClick(View view) {
        viewPager.setCurrentItem(0);
    }

    /**
     * 粉丝
     */
    private void onFansClick(View view) {
        viewPager.setCurrentItem(1);
    }

    public final void initPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        Fragment concernFragment = new FansFragment();
        Bundle concernBundle = new Bundle();
        // FANS_TYPE 1 marks the following list; the followers fragment below gets 0, and both get
        // the same user id.
        concernBundle.putInt("FANS_TYPE", 1);
        concernBundle.putString("USERID", userId);
        concernFragment.setArguments(concernBundle);

        Fragment fansFragment = new FansFragment();
        Bundle fansBundle = new Bundle();
        fansBundle.putInt("FANS_TYPE", 0);
        fansBundle.putString("USERID", userId);
        fansFragment.setArguments(fansBundle);

        fragmentList.add(concernFragment);
        fragmentList.add(fansFragment);
        BaseFragementPagerAdapter pagerAdapter =
                new BaseFragementPagerAdapter(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Only the exact value "concern" opens the following page; any other value opens the
        // followers page.
        if (type.equals("concern")) {
            viewPager.setCurrentItem(0);
            // selectTab is called directly because selecting page 0 on a fresh pager is no change
            // and reports no page selection, which would leave the tabs unstyled.
            selectTab(0);
        } else {
            viewPager.setCurrentItem(1);
            selectTab(1);
        }

    }

    /**
     * The active tab gets the highlight color, a visible indicator and 18sp text; the other tab
     * gets the muted color, 16sp text and an INVISIBLE indicator, so the header layout keeps its
     * space. Indexes other than 0 and 1 change nothing.
     */
    public final void selectTab(int i) {
        if (i == 0) {
            concernTab.setTextColor(Color.parseColor("#FFFFB003"));
            concernIndicator.setVisibility(View.VISIBLE);
            concernTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            fansTab.setTextColor(Color.parseColor("#FFBDB7AA"));
            fansIndicator.setVisibility(View.INVISIBLE);
            fansTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (i == 1) {
            fansTab.setTextColor(Color.parseColor("#FFFFB003"));
            fansIndicator.setVisibility(View.VISIBLE);
            fansTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            concernTab.setTextColor(Color.parseColor("#FFBDB7AA"));
            concernIndicator.setVisibility(View.INVISIBLE);
            concernTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    public final static int RESULT_CODE = 100;
}
