/*
 * Runs the community problem screen: a banner carousel, shown first from a local cache and then
 * from the network, above a two-page pager (recommend on the left, hot on the right) inside a
 * pull-to-refresh layout. The refresh gesture, the first load and a 3223 activity result all go
 * through loadData, which sends the request to the child fragment for currentTab. The hot child
 * calls back onRefreshFinished when its request ends, which clears the isLoading guard. Banner
 * results arrive in a network callback and reach updateBannerView through the handler's message
 * queue, and a banner click opens ProblemDetailActivity with that banner's id.
 */
package com.rennotix.autochesstools.fragment.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import holder.BannerViewHolder;

import utils.DisplayUtils;
import utils.KLogger;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.ProblemDetailActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommunityBannerModel;
import com.rennotix.autochesstools.model.db.BannerDbModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.rennotix.autochesstools.view.banner.MZBannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import eb.core11_2;

import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import java.util.ArrayList;
import java.util.List;

import le.PageAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import p7.api;
import p7.ErrorHandler;

import db.ConfigDb;

public class CommunityFragmentProblem extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public ImageView publishButton;
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    public MZBannerView bannerView;
    /**
     * Starts empty and is replaced as a whole, not appended to, by the cache read in
     * initBannerData and by each successful banner fetch. Click handling looks it up by carousel
     * position.
     */
    public List<CommunityBannerModel> banners = new ArrayList<>();
    public CommunityFragmentProblemRecomment recommendFragment;
    public CommunityFragmentProblemHot hotFragment;
    /**
     * Time of the last accepted banner click, from currentTimeMillis; clicks less than 1000 ms
     * after it are dropped.
     */
    public long lastClickTime;
    /**
     * Set while a refresh is in flight. loadData returns at once while it is true, and only
     * onRefreshFinished clears it.
     */
    public boolean isLoading = false;
    /**
     * Guards load-more the same way: it is set when a recommend page request starts and cleared
     * only by onLoadMoreFinished.
     */
    public boolean isRefreshing = false;
    /**
     * Pager position of the selected page, 0 for recommend and 1 for hot, kept in step by
     * onPageSelected; it decides which child a refresh or load-more goes to.
     */
    public int currentTab = 0;
    public static final int RECOMMEND_TAB = 1;
    public static final int HOT_TAB = 2;
    /**
     * True until the first loadData that gets past the isLoading guard, which fetches both lists;
     * later refreshes fetch only the list for currentTab.
     */
    public boolean isFirstLoad = true;
    /**
     * Set after the first successful banner fetch; together with a non-empty list it makes
     * loadBanners skip the network on later refreshes.
     */
    public boolean isBannerLoaded = false;

    // Handler消息类型
    public static final int MSG_BANNERS_LOADED = 31;
    
    /**
     * Built with the fragment, so queued work runs on the thread that built it. onDestroy empties
     * the queue.
     */
    public final Handler handler = new Handler(this::handleMessage);
    
    /**
     * Returns false, so the message is not marked handled and the Handler's own handleMessage
     * still runs after this one. Other what values are ignored.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_BANNERS_LOADED:
                updateBannerView();
                break;
        }
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters. Cached banners are read before initBannerView so they show at once.
        // initViewPager creates the child fragments that initIndicator binds to. The first loadData
        // waits for the pager to attach them (onAttachFragment).
        View view = inflater.inflate(R.layout.heihe_frag_problem, container, false);
        
        // 初始化Banner数据
        initBannerData();
        
        // 初始化视图
        initViews(view);
        initBannerView();
        initViewPager();
        initIndicator();
        
        return view;
    }

    // The first load starts once the pager has attached its last page (hot) and made both lists
    // (hence the post), so both can report its end.
    @Override
    public void onAttachFragment(Fragment child) {
        // The check compares instances, so only the hot child created in initViewPager starts the
        // load; the recommend child attaching does nothing.
        if (child == hotFragment) {
            handler.post(this::loadData);
        }
    }

    public final void initViews(View view) {
        refreshLayout = view.findViewById(R.id.srl_news);
        publishButton = view.findViewById(R.id.iv_frag_post);
        viewPager = view.findViewById(R.id.vp_frag);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        bannerView = view.findViewById(R.id.banner_view);

        // The gestures are wired here: onRefresh is handed to core8 and onLoadMore to n. Both
        // handlers ignore the layout argument they receive.
        refreshLayout.core38(true);
        refreshLayout.p(new HHClassicsHeader(getActivity()));
        refreshLayout.t(new HHClassicsFooter(getActivity()));
        refreshLayout.core4(new ScrollBoundaryDeciderAdapter());
        refreshLayout.core8(this::onRefresh);
        refreshLayout.n(this::onLoadMore);
        
        publishButton.setOnClickListener(this::onPublishClick);
    }

    private void onRefresh(core11_2 refreshLayout) {
        loadData();
    }

    /**
     * Load-more applies only to the recommend page. On tab 0 it sets isRefreshing and asks that
     * child for more with fetchProblems(2). On the hot page, or with no recommend child, it ends
     * the gesture at once through onLoadMoreFinished. A gesture that arrives while isRefreshing is
     * set is dropped and is not ended here.
     */
    private void onLoadMore(core11_2 refreshLayout) {
        if (!isRefreshing) {
            if (currentTab == 0 && recommendFragment != null) {
                isRefreshing = true;
                recommendFragment.fetchProblems(2);
            } else {
                onLoadMoreFinished();
            }
        }
    }

    /**
     * Each branch either starts a child request, whose completion calls onRefreshFinished, or
     * calls onRefreshFinished itself. A child reports only once attached, hence the first load
     * waits for onAttachFragment.
     */
    public final void loadData() {
        // A call made during a refresh is ignored, not queued, so a pull, a 3223 result and the
        // first load cannot overlap.
        if (isLoading) {
            return;
        }
        isLoading = true;
        
        // 获取Banner数据
        loadBanners();
        
        // The first call asks both children for data because neither has loaded yet. If neither
        // child exists, the refresh ends at once so isLoading is not left set.
        if (isFirstLoad) {
            isFirstLoad = false;
            // 首次加载时两个fragment都需要加载数据
            if (recommendFragment == null && hotFragment == null) {
                onRefreshFinished();
                return;
            }
            if (recommendFragment != null) {
                recommendFragment.fetchProblems(1);
            }
            if (hotFragment != null) {
                hotFragment.loadHotProblems();
            }
        } else if (currentTab == 0) {
            // 根据当前固定在哪个tab就刷新哪个
            if (recommendFragment != null) {
                // Later refreshes reload only the visible page; the other page keeps the rows it
                // has.
                recommendFragment.fetchProblems(1);
            } else {
                onRefreshFinished();
            }
        } else {
            if (hotFragment != null) {
                hotFragment.loadHotProblems();
            } else {
                onRefreshFinished();
            }
        }
    }

    /**
     * Builds the two child pages. List order fixes pager positions: index 0 is the recommend child
     * and 1 the hot child, which matches currentTab and the indicator titles.
     */
    public final void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        hotFragment = new CommunityFragmentProblemHot();
        recommendFragment = new CommunityFragmentProblemRecomment();
        
        fragments.add(recommendFragment); // 左边为推荐
        fragments.add(hotFragment); // 右边为热门
        
        BaseFragementPagerAdapter pagerAdapter = new BaseFragementPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit is the page count, 2, so both children stay created while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                viewPager.requestLayout();
                // Storing the position here is what routes later refreshes and load-more to the
                // page on screen.
                currentTab = position;
                
                // 只在推荐tab显示发布按钮，热门tab隐藏
                if (currentTab == 0) {
                    // Visibility is set directly here, without the fade that showPublishButton
                    // uses.
                    publishButton.setVisibility(View.VISIBLE);
                } else {
                    publishButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setCurrentItem(0);
    }

    public final void initIndicator() {
        // Without a context the titles cannot be read, so the indicator is left without a
        // navigator.
        if (getContext() == null) return;
        
        String[] tabs = new String[]{
                getContext().getString(R.string.hh_main_news_recommend),
                getContext().getString(R.string.hh_community_problem_hot)
        };
        
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setEnablePivotScroll(false);
        commonNavigator.setAdapter(new PageAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public le.PageChangeListener createListener(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(Color.parseColor("#FFFFB003"));
                // 15 dp is converted to pixels for the device, so the underline keeps the same
                // physical width at any screen density.
                indicator.setLineWidth(DisplayUtils.dp2px(context, 15f));
                indicator.setRoundRadius(1.5f);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                return indicator;
            }

            @Override
            public le.PageScroller createPage(Context context, int i) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.heihe_layout_indecator);
                commonPagerTitleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                
                TextView titleTextView = commonPagerTitleView.findViewById(R.id.tv_indicator_content);
                titleTextView.setText(tabs[i]);
                
                // Tapping a title switches the pager to the page with the same index, which fires
                // onPageSelected and updates currentTab.
                commonPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(i));

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        // Only colour and weight differ between the deselected and selected
                        // states; both set the same 16 sp size.
                        titleTextView.setTextColor(Color.parseColor("#FF80828A"));
                        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {
                    }

                    @Override
                    public void onSelected(int i, int i1) {
                        titleTextView.setTextColor(Color.parseColor("#FF151517"));
                        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    }
                });

                return commonPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ie.ViewPagerBinder.bind(magicIndicator, viewPager);
    }

    /**
     * Shows the cached banners first, then installs the click handler. The handler reads banners
     * at click time, so a later fetch that replaces the list is picked up.
     */
    public final void initBannerView() {
        updateBannerView();
        
        bannerView.setBannerPageClickListener((view, position) -> {
            // Example: a click at 5000 ms is accepted and recorded. A second click at 5600 ms
            // gives 600 < 1000 and is dropped, and one at 6100 ms gives 1100 and is accepted.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // A banner whose author is in the signed-in account's block list only shows a toast
            // and does not open the detail page.
            if (isInBlacklist(banners.get(position).getJsonObject().getUserId())) {
                showToast(getString(R.string.hh_toast_targetAccount_in_blackList_need_remove));
                return;
            }
            Intent intent = new Intent(getActivity(), ProblemDetailActivity.class);
            intent.putExtra("id", banners.get(position).getJsonObject().getId());
            startActivity(intent);
            UmengHelper.onEvent(getContext(), "Post_detail");
        });
    }

    /**
     * Returns true only when a token is present and the stored block list contains userId. No
     * token, a null list or an empty list all give false.
     */
    public final boolean isInBlacklist(String userId) {
        if (!TextUtils.isEmpty(api.getInstance().getToken())) {
            List<String> list = api.getInstance().getBlackList();
            if (list != null && list.size() > 0) {
                return list.contains(userId);
            }
        }
        return false;
    }

    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.core16();
            refreshLayout.l();
        }
    }

    private void onPublishClick(View view) {
        // Publishing needs both a user record and a non-empty token. Missing either one opens
        // login instead of the publish dialog.
        if (api.getInstance().getUserInfo() == null || TextUtils.isEmpty(api.getInstance().getToken())) {
            UiHelper.openLoginActivity(getActivity());
            return;
        }
        UiHelper.showPublishDialog(getActivity(), "", true, getFragmentManager());
    }

    public void showPublishButton(boolean isShow) {
        if (isShow) {
            // Returns early when the button already has the requested visibility, so repeated
            // calls do not restart the 300 ms fade.
            if (publishButton.getVisibility() == View.VISIBLE) {
                return;
            }
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    publishButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            publishButton.startAnimation(animation);
        } else {
            if (publishButton.getVisibility() == View.GONE) {
                return;
            }
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    publishButton.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            publishButton.startAnimation(animation);
        }
    }

    public void onLoadMoreFinished() {
        isRefreshing = false;
        refreshLayout.core24(500);
    }

    public void onRefreshFinished() {
        isLoading = false;
        refreshLayout.h(500);
    }

    /**
     * Fetches banners unless a successful fetch has already filled the list. A list filled only
     * from the cache still triggers a fetch, because isBannerLoaded starts false. A failed fetch
     * leaves the current banners in place.
     */
    public final void loadBanners() {
        // 已经加载过banner数据且当前有数据时直接返回
        if (isBannerLoaded && banners != null && banners.size() > 0) {
            return;
        }
        
        api.fetchQmBanners(5, new api.Callback() {
            @Override
            public void onFailure(Object requestTag, Exception ex) {
                ex.printStackTrace();
                ErrorHandler.handleException(getActivity(), ex);
            }

            @Override
            public void onSuccess(Object requestTag, String responseContent) {
                try {
                    KLogger.debug("doGetProblemBanner:" + responseContent);
                    RequestModel requestModel = JSON.parseObject(responseContent, RequestModel.class);
                    // Only errno 200 counts as success. Any other value leaves banners, the cache
                    // and the view unchanged and shows no error.
                    if (requestModel.getErrno() == 200) {
                        isBannerLoaded = true;
                        banners = JSON.parseArray(requestModel.getData(), CommunityBannerModel.class);
                        // The raw data string is stored, not the parsed list, so initBannerData
                        // can parse it the same way on the next start.
                        ConfigDb.saveBanner(CommunityFragmentProblem.this.packageName, requestModel.getData(), 3, "problem", CommunityFragmentProblem.this.messageType);
                        // The view is updated through the handler, not from this callback, so
                        // updateBannerView runs on the handler's thread.
                        handler.sendEmptyMessage(MSG_BANNERS_LOADED);
                    }
                } catch (Exception ex) {
                    ErrorHandler.handleException(getActivity(), ex);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回结果码3223时重新加载数据
        if (resultCode == 3223) {
            // A result code of 3223 reloads, whatever the request code was. The call is ignored if
            // a refresh is already running.
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending loadData post from onAttachFragment and any queued banner message, so
        // neither one touches views after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    // 从缓存初始化Banner数据
    public final void initBannerData() {
        // Runs before the views are looked up, so it only fills banners; initBannerView shows them
        // later. With no cached row, banners stays the empty list.
        BannerDbModel bannerDbModel = ConfigDb.queryBanner(CommunityFragmentProblem.this.packageName, 3, "problem", CommunityFragmentProblem.this.messageType);
        if (bannerDbModel != null) {
            banners = JSON.parseArray(bannerDbModel.getJsonContent(), CommunityBannerModel.class);
        }
    }

    // 更新Banner视图显示
    public final void updateBannerView() {
        // Example: 0 banners hide the carousel, 1 banner shows it without looping or the
        // indicator, and 2 or more show it looping with the indicator.
        if (banners == null || banners.size() == 0) {
            bannerView.setVisibility(View.GONE);
        } else if (banners.size() == 1) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setCanLoop(false);
            bannerView.setIndicatorVisible(false);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setCanLoop(true);
            bannerView.setIndicatorVisible(true);
        }

        // setPages and start run in every case, including an empty list behind a hidden view.
        bannerView.setPages(banners, BannerViewHolder::new);
        bannerView.start();
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
