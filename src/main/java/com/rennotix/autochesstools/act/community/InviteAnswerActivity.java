/*
 * Shows two pages of invite lists for one question in a ViewPager. The first page is built with
 * FANS_TYPE 0 and the second with FANS_TYPE 1, and each is given the problemId from the launching
 * intent. Tapping a tab title moves the pager, and each page change restyles the titles so that
 * the current tab stands out.
 */
package com.rennotix.autochesstools.act.community;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.community.InviteAnswerFragment;

import java.util.ArrayList;
import java.util.List;

public class InviteAnswerActivity extends BaseActivity {
    public static final int REQUEST_CODE = 100;

    public ViewPager viewPager;
    public TextView recommendTab;
    public TextView followTab;
    /**
     * onCreate replaces the empty default with the intent extra, which is null when the extra is
     * absent.
     */
    public String problemId = "";

    /**
     * The selected title gets the gold colour at 18sp and the other title gets grey at 16sp, since
     * unit 2 is TypedValue.COMPLEX_UNIT_SP. Any index other than 0 or 1 leaves both titles
     * unchanged.
     */
    public final void updateTabStyle(int tabIndex) {
        if (tabIndex == 0) {
            recommendTab.setTextColor(Color.parseColor("#FFFFB003"));
            recommendTab.setTextSize(2, 18.0F);
            followTab.setTextColor(Color.parseColor("#FFBDB7AA"));
            followTab.setTextSize(2, 16.0F);
        } else if (tabIndex == 1) {
            followTab.setTextColor(Color.parseColor("#FFFFB003"));
            followTab.setTextSize(2, 18.0F);
            recommendTab.setTextColor(Color.parseColor("#FFBDB7AA"));
            recommendTab.setTextSize(2, 16.0F);
        }
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener((InviteAnswerActivity.this)::onBackClick);
        viewPager = findViewById(R.id.vp_frag);
        recommendTab = findViewById(R.id.tv_title_recomment);
        followTab = findViewById(R.id.tv_title_follow);
        recommendTab.setOnClickListener(InviteAnswerActivity.this::onRecommendClick);
        followTab.setOnClickListener(InviteAnswerActivity.this::onFollowClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before setupPager, which copies it into the arguments of both fragments.
        problemId = getIntent().getStringExtra("problemId");
        initView();
        setupPager();
    }

    public final void setupPager() {
        List<Fragment> fragments = new ArrayList<>();
        InviteAnswerFragment recommendFragment = new InviteAnswerFragment();
        Bundle recommendArgs = new Bundle();
        recommendArgs.putInt("FANS_TYPE", 0);
        recommendArgs.putString("problemId", problemId);
        recommendFragment.setArguments(recommendArgs);
        InviteAnswerFragment followFragment = new InviteAnswerFragment();
        Bundle followArgs = new Bundle();
        followArgs.putInt("FANS_TYPE", 1);
        followArgs.putString("problemId", problemId);
        followFragment.setArguments(followArgs);
        // The order of the list sets the page index, so recommend is page 0 and follow is page 1,
        // matching updateTabStyle and the tab click handlers.
        fragments.add(recommendFragment);
        fragments.add(followFragment);
        BaseFragementPagerAdapter adapter = new BaseFragementPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }
        });
        viewPager.setCurrentItem(0);
        // Styling the first tab directly keeps the initial look from depending on whether the
        // listener fires for the page already shown.
        updateTabStyle(0);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRecommendClick(View view) {
        viewPager.setCurrentItem(0);
    }

    private void onFollowClick(View view) {
        viewPager.setCurrentItem(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_invite_answer;
    }
}
