/*
 * Shows a four-page swipeable introduction with a row of dot images and a separate indicator image
 * that slides over the dots while the pager scrolls. initDots builds the dots and the pages list,
 * whose size alone sets the page count, so it must run before initPager. Pages cross-fade as they
 * move, and the start button appears only on the last page. Pressing it stores a first-open flag,
 * opens the main screen and closes this one.
 */
package com.rennotix.autochesstools.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import utils.DisplayUtils;
import utils.KLogger;
import utils.SpHelper;
import utils.StatusBarUtils;

import com.rennotix.autochesstools.R;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private ImageView tipIndicator;
    /**
     * Holds four empty placeholder Views; only its size is read, as the page count and to find the
     * last page.
     */
    ArrayList<View> pages;
    private RelativeLayout startButton;
    private LinearLayout rlGuideContainer;
    /**
     * Pixel distance between two neighbouring dots, measured after the first layout; until then it
     * is 0, so the indicator does not move.
     */
    private int indicatorOffset;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        StatusBarUtils.apply(this);
    }

    public void initView() {
        viewPager = findViewById(R.id.vp_guide);
        tipIndicator = findViewById(R.id.iv_guide_tip);
        startButton = findViewById(R.id.rv_guide_start);
        rlGuideContainer = findViewById(R.id.ll_guide_container);
        startButton.setOnClickListener(this::onStartClick);
        initDots();
        initPager();
    }
    /**
     * 下一步
     */
    private void onStartClick(View v) {
        // Stored as the string "1" under "firstOpen" before leaving, then this screen finishes so
        // back does not return to it.
        SpHelper.put(this, "firstOpen", "1");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void initDots() {
        pages = new ArrayList<>();
        // Four passes: each adds one placeholder page and one dot, so the dot count always equals
        // the page count.
        for (int i = 0; i < 4; i++) {
            View view = new View(this);
            pages.add(view);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.mipmap.ly_icon_guide_point_unselect);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(this, 19),
                    DisplayUtils.dpToPx(this, 8));
            if (i > 0) {
                // Every dot after the first is spaced by 20 raw pixels, while the dot size itself
                // is converted from dp.
                layoutParams.leftMargin = 20;
            }
            //设置宽高
            imageView.setLayoutParams(layoutParams);
            rlGuideContainer.addView(imageView);
        }
    }

    /**
     * 适配器
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @SuppressLint("InflateParams")
        @Override
        public @NonNull
        Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view;
            // Positions 0 to 2 get their own layouts, and any higher position falls through to the
            // fourth layout.
            if (position == 0) {
                view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.heihe_item_guide1, null, false);
            } else if (position == 1) {
                view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.heihe_item_guide2, null, false);
            } else if (position == 2) {
                view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.heihe_item_guide3, null, false);
            } else {
                view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.heihe_item_guide4, null, false);
            }
            // The inflated root itself is returned as the page key, which is why isViewFromObject
            // compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    private void initPager() {
        final GuidePagerAdapter mVpGuideAdapter = new GuidePagerAdapter();
        viewPager.setPageTransformer(true, (view, position) -> {
            // Alpha falls linearly with distance from centre; for example, position 0.3 gives 0.7
            // and position -0.3 also gives 0.7. Pages more than one width away are fully
            // transparent.
            if (position >= 0 && position <= 1) {
                view.setAlpha(1 - position);
            } else if (position >= -1 && position < 0) {
                view.setAlpha(1 + position);
            } else {
                view.setAlpha(0);
            }
        });
        // The limit equals the page count (4), so every page stays instantiated and is not rebuilt
        // during swipes.
        viewPager.setOffscreenPageLimit(mVpGuideAdapter.getCount());
        viewPager.setAdapter(mVpGuideAdapter);

        tipIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so the spacing is measured only once. The measurement reads
                // children 0 and 1, so at least two dots must exist.
                tipIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //两个小圆点之间的距离
                indicatorOffset = rlGuideContainer.getChildAt(1).getLeft() - rlGuideContainer.getChildAt(0).getLeft();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                //父控件给子控件的位置   leftMargin   左边偏移了多少    先选中0 往1移动    position == 0
                // 滑动的百分比 positionOffset   == 0.5
                int marginLeft = (int) (indicatorOffset * positionOffset) + position * indicatorOffset;
                // The margin is position × offset plus offset × fraction. With an offset of 60 px,
                // being halfway from page 1 to page 2 gives 60 + 30 = 90. The cast requires the
                // indicator to sit inside a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipIndicator.getLayoutParams();
                layoutParams.leftMargin = marginLeft;
                tipIndicator.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                KLogger.log("position:" + position);
                // With four pages the last index is 3, so the start button shows only there and
                // hides again when the user swipes back.
                if (position == pages.size() - 1) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.GONE);
                }
            }

            /**
             * state ：状态有三个：
             * 0 == 什么都没做，静止
             * 1 == 正在滑动
             * 2 == 松手后自动滑向最终位置
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                KLogger.log("state:" + state);
            }
        });
    }
}
