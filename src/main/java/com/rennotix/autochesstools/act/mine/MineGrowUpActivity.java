/*
 * Hosts a task page and an achievement page in a ViewPager, with a record button that appears only
 * on the task page and opens MineSignNoteActivity. The radio group and the pager drive each other:
 * checking a tab sets the pager item, and a page selection restyles the buttons and checks the
 * matching tab. The loop stops because checking an already checked button and moving to the
 * current page both report nothing. The status bar is made translucent and the title bar is pushed
 * down by its height. The "index" and "RechargeSkip" extras can open the achievement page first.
 */
package com.rennotix.autochesstools.act.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import utils.StatusBarUtils;
import b8.UiHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.mine.GrowUpAttainFragment;
import com.rennotix.autochesstools.fragment.mine.GrowUpTaskFragment;

import java.util.ArrayList;
import java.util.List;

public class MineGrowUpActivity extends BaseActivity {

    public static final int REQUEST_CODE_RECORD = 2101;

    public static final int REQUEST_CODE_CLAIM = 2103;

    public static final int REQUEST_CODE_EXCHANGE = 2104;

    public final static int RESULT_CODE = 100;


    public RadioGroup tabGroup;
    public RadioButton taskTab, attainTab;
    public ImageView recordBtn;
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_mine_sign;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent; initView then moves the title bar below it with a top
        // margin.
        StatusBarUtils.setTranslucent(this);
        initView();
        initPager();

        // Runs after initPager because checking rb_attain goes through onTabChecked to
        // setCurrentItem(1), which needs the adapter set.
        int index = getIntent().getIntExtra("index", 0);
        if (index != 0) {
            tabGroup.check(R.id.rb_attain);
        }
    }

    public final void initView() {
        RelativeLayout rl_title = findViewById(R.id.rl_title);
        // The cast requires rl_title to sit directly inside a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_title.getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        rl_title.setLayoutParams(layoutParams);
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        recordBtn = findViewById(R.id.iv_record);
        recordBtn.setOnClickListener(this::onRecordClick);
        tabGroup = findViewById(R.id.rg_page);
        taskTab = findViewById(R.id.rb_task);
        attainTab = findViewById(R.id.rb_attain);
        viewPager = findViewById(R.id.view_pager);
        tabGroup.setOnCheckedChangeListener(this::onTabChecked);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    recordBtn.setVisibility(View.VISIBLE);
                    switchTabStyle(taskTab, attainTab);
                    // Checks the tab after a swipe so the radio group matches the page; the
                    // resulting onTabChecked asks for the page already shown and does nothing
                    // more.
                    tabGroup.check(R.id.rb_task);
                } else {
                    recordBtn.setVisibility(View.GONE);
                    switchTabStyle(attainTab, taskTab);
                    tabGroup.check(R.id.rb_attain);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onTabChecked(RadioGroup radioGroup, int i) {
        // Any checked id other than rb_task selects the achievement page.
        if (i == R.id.rb_task) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    private void onRecordClick(View view) {
        UiHelper.openActivity(MineGrowUpActivity.this, MineSignNoteActivity.class);
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void initPager() {
        // A "RechargeSkip" value of 1 opens the achievement page; the page listener added in
        // initView then checks the matching tab and hides the record button.
        int fromRechargeSkip = getIntent().getIntExtra("RechargeSkip", 0);
        List<Fragment> fragmentList = new ArrayList<>();
        Fragment taskFragment = new GrowUpTaskFragment();
        Fragment attainFragment = new GrowUpAttainFragment();
        fragmentList.add(taskFragment);
        fragmentList.add(attainFragment);
        BaseFragementPagerAdapter pagerAdapter = new BaseFragementPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        if (fromRechargeSkip == 1) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * The first button gets the selected style (bold, dark text, background drawable); the second
     * gets normal weight, grey text and no background.
     */
    public final void switchTabStyle(RadioButton radioButton1, RadioButton radioButton2) {
        radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        radioButton1.setTextColor(Color.parseColor("#1C1C1C"));
        radioButton1.setBackgroundResource(R.drawable.bg_compare_hall_room);
        radioButton2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        radioButton2.setTextColor(Color.parseColor("#333333"));
        radioButton2.setBackground(null);
    }
}
