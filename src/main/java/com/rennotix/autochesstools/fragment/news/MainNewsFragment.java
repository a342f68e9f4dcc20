/*
 * Builds the news home screen from the shared config held by api.getInstance(). onCreateView reads
 * the tab list (tips) and the floating-image settings, looks up the views, builds a title
 * indicator over the tabs, builds one child page per tab in a ViewPager, and then requests
 * notices. The tips list is the index space that titles, pages and background images all share.
 * Page swipes cross-fade two stacked background images, and a page selection records
 * selectedPosition and resets them. Fetched notices are shown as dialogs one at a time, each
 * dismissal opening the next valid one.
 */
package com.rennotix.autochesstools.fragment.news;

import util.NewsUtils;
import utils.ImageLoader;
import p7.api;
import utils.KLogger;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

import utils.StatusBarUtils;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.CommonWebActivity;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.news.SearchNewsActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.fragment.MainAuctionWebFragment;
import com.rennotix.autochesstools.fragment.NoticeDialogFragment;
import com.rennotix.autochesstools.model.CommonFloatingWindowConfigModel;
import com.rennotix.autochesstools.model.NoticeModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.news.NewsTipsModel;
import com.rennotix.autochesstools.view.BadgeView;
import com.rennotix.autochesstools.view.CircleImageView;


import ie.ViewPagerBinder;

import java.util.ArrayList;
import java.util.List;

import le.PageAdapter;
import le.PageChangeListener;
import le.PageScroller;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;


public class MainNewsFragment extends BaseFragment {
    /**
     * bgOne and bgTwo are stacked. At rest bgTwo shows the selected tab's background, and during a
     * swipe bgOne is loaded with the tab being approached so the two alphas can cross-fade.
     */
    public ImageView bgOne;
    public ImageView bgTwo;
    public MagicIndicator magicIndicator;
    public CircleImageView avatarView;
    public SimpleDraweeView avatarFrameView;
    public ViewPager viewPager;
    /**
     * Built in initPages in tips order, skipping null tips. It is null until then, which
     * pauseCurrentPage checks.
     */
    public List<Fragment> fragments;
    /**
     * Null until loadNewsNotice gets a successful response. showNotice and showNextNotice walk it
     * by index.
     */
    public List<NoticeModel> notices;
    public ImageView floatImage;
    //是否启用悬浮窗
    public boolean floatEnabled;
    //悬浮窗地址
    public String floatImgUrl;
    //悬浮窗跳转地址
    public String floatRedirectUrl;

    /**
     * Starts empty so that getCount, the onResume loop and initPages work when no config is
     * present. onCreateView replaces it with the config's list.
     */
    public List<NewsTipsModel> tips = new ArrayList<>();
    public CommonFloatingWindowConfigModel floatConfig;

    /**
     * Last position reported by onPageSelected. selectTab compares against it, and
     * updateBackgroundScroll uses it to tell the swipe direction.
     */
    public int selectedPosition = 0;

    /**
     * Colour for unselected title text. Each onSelected overwrites it with the selected tab's
     * preChooseNameColor, so unselected titles take the colour chosen by whichever tab is
     * selected.
     */
    public String defaultNameColor = "#1C1C1E";

    /**
     * Title text views in the order createPage builds them. It is cleared in initIndicator, and
     * onDeselected recolours every entry except currentIndex.
     */
    public final List<TextView> titleViews = new ArrayList<>();
    /**
     * Index of the title the indicator last selected. It is written in onSelected and skipped by
     * the recolour loop in onDeselected.
     */
    public int currentIndex = 0;


    /**
     * The listener is attached whether or not the floating image is enabled. When disabled, the
     * image is GONE and cannot be tapped.
     */
    private void onFloatClick(View view) {
        openUrl(floatRedirectUrl);
    }

    /**
     * The cast requires the host to be MainActivity. Any other host throws ClassCastException
     * here.
     */
    private void onAvatarClick(View view) {
        if (getActivity() != null) {
            MainActivity activity = (MainActivity) getActivity();
            activity.openDrawer();
        }
    }

    private void onSearchClick(View view) {
        Intent it = new Intent(getActivity(), SearchNewsActivity.class);
        it.putExtra("type", 0);
        startActivity(it);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }


    /**
     * Hands the URL to CommonWebActivity under the "url" extra.
     */
    public final void openUrl(String url) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * The response is parsed in stages: the outer RequestModel, then its data string as a JSON
     * object, then that object's "frameNotices" array as NoticeModel items. Any errno other than
     * 200 is ignored, and failures are only printed.
     */
    public final void loadNewsNotice() {
        api.fetchNotices(2, "1", new api.Callback() {
            @Override
            public void onSuccess(Object o, String s) {
                KLogger.d("doGetNewsNotice:" + s);
                RequestModel requestModel = JSON.parseObject(s, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    JSONObject sigleData = JSON.parseObject(requestModel.getData());

                    // 处理公告列表
                    notices = JSON.parseArray(sigleData.getString("frameNotices"), NoticeModel.class);

                    // 在主线程中显示第一个公告
                    requireActivity().runOnUiThread(this::refreshNotices);
                }
            }

            // Runs on the UI thread because it may show a dialog.
            private void refreshNotices() {
                showNoticeIfNeededOf(MainNewsFragment.this);
            }

            @Override
            public void onFailure(Object o, Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.heihe_frag_main_information_new, container, false);
        //Tab配置
        if(api.getInstance().getConfig() != null) {
            //Tab栏等其他配置
            if (api.getInstance().getConfig().getTipResponse() != null) {
                tips = api.getInstance().getConfig().getTipResponse();
            }

            floatConfig = api.getInstance().getConfig().getCommonFloatingWindowConfig();
            if (floatConfig != null) {
                floatEnabled = floatConfig.isEnabled();
                floatImgUrl = floatConfig.getImgUrl();
                floatRedirectUrl = floatConfig.getRedirectUrl();
            }
        }
        //初始化Views
        initViews(rootView);
        //头部栏
        initIndicator();
        //内容页
        initPages();
        //获取公告配置
        loadNewsNotice();
        return rootView;
    }
    /**
     * These static accessors take the fragment explicitly. The anonymous listeners and adapters
     * below reach fragment state through them.
     */
    public static int getCurrentIndex(MainNewsFragment mainNewsFragment){
        return mainNewsFragment.currentIndex;
    }
    public static void setCurrentIndex(MainNewsFragment mainNewsFragment,int index){
        mainNewsFragment.currentIndex=index;
    }
    public static void setDefaultNameColor(MainNewsFragment mainNewsFragment,String color){
        mainNewsFragment.defaultNameColor=color;
    }
    public static String getDefaultNameColor(MainNewsFragment mainNewsFragment){
        return mainNewsFragment.defaultNameColor;
    }
    /**
     * Returns a raw List. The recolour loop in onDeselected casts each element back to TextView.
     */
    public static List getTitleViews(MainNewsFragment mainNewsFragment){
        return mainNewsFragment.titleViews;
    }
    public static ViewPager getViewPager(MainNewsFragment mainNewsFragment){
        return mainNewsFragment.viewPager;
    }
    public static void setNotices(MainNewsFragment mainNewsFragment,List notices){
        mainNewsFragment.notices=notices;
    }
    public static void refreshBackground(MainNewsFragment mainNewsFragment,int position){
        mainNewsFragment.updateBackground(position);
    }
    public static void scrollBackground(MainNewsFragment mainNewsFragment,int position,float positionOffset){
        mainNewsFragment.updateBackgroundScroll(position, positionOffset);
    }
    public static void showNoticeIfNeededOf(MainNewsFragment mainNewsFragment){
        mainNewsFragment.showNoticeIfNeeded();
    }
    public static int getSelectedPosition(MainNewsFragment mainNewsFragment){
        return mainNewsFragment.selectedPosition;
    }
    public static void setSelectedPosition(MainNewsFragment mainNewsFragment,int position){
        mainNewsFragment.selectedPosition=position;
    }
    public static List getTips(MainNewsFragment mainNewsFragment){
        return mainNewsFragment.tips;
    }
    public static boolean isFloatEnabled(MainNewsFragment mainNewsFragment){
        return mainNewsFragment.floatEnabled;
    }
    public static ImageView getFloatImage(MainNewsFragment mainNewsFragment){
        return mainNewsFragment.floatImage;
    }
    /**
     * inJustDecodeBounds makes BitmapFactory read only the header, so no bitmap is allocated. For
     * a path that cannot be decoded as a local file, outMimeType stays null and the result is
     * false, which sends loading down the plain (non-GIF) Glide branch.
     */
    public static boolean isGifFile(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        return opts.outMimeType != null && opts.outMimeType.equals("image/gif");
    }
    public final void initViews(View rootView) {
        avatarView = rootView.findViewById(R.id.my_avatar);
        avatarFrameView = rootView.findViewById(R.id.my_avatar_frame);
        floatImage = rootView.findViewById(R.id.iv_float);
        if (floatEnabled) {
            // GIFs need asGif() to animate. Either way the default mipmap is shown while loading,
            // on error, and when the URL is null (fallback).
            if(isGifFile(floatImgUrl)){
                Glide.with(getActivity())
                        .asGif()
                        .load(floatImgUrl)
                        .error(R.mipmap.iv_float_act_default)
                        .placeholder(R.mipmap.iv_float_act_default)
                        .fallback(R.mipmap.iv_float_act_default)
                        .into(floatImage);
            }else
            {
                Glide.with(getActivity())
                        .load(floatImgUrl)
                        .error(R.mipmap.iv_float_act_default)
                        .placeholder(R.mipmap.iv_float_act_default)
                        .fallback(R.mipmap.iv_float_act_default)
                        .into(floatImage);
            }
            floatImage.setVisibility(View.VISIBLE);
        } else {
            floatImage.setVisibility(View.GONE);
        }

        floatImage.setOnClickListener(this::onFloatClick);

        rootView.findViewById(R.id.rl_avatar).setOnClickListener(this::onAvatarClick);
        // the unread dot on the avatar, which opens the drawer with the messages row (updateBadge)
        badgeView = new BadgeView(getActivity());
        ((BadgeView) badgeView).setTargetView(rootView.findViewById(R.id.rl_avatar));
        //适配大刘海
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());

        // Tops the title bar with padding equal to the status bar height so its content sits below
        // the status bar or notch.
        View viewById = rootView.findViewById(R.id.title_layout);
        viewById.setPadding(0, statusBarHeight, 0, 0);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        rootView.findViewById(R.id.iv_search).setOnClickListener(this::onSearchClick);
        viewPager = rootView.findViewById(R.id.vp_frag_information);
        bgOne = rootView.findViewById(R.id.iv_bg1);
        bgTwo = rootView.findViewById(R.id.iv_bg2);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment through show/hide does not call onResume, so the avatar is
        // refreshed here as well.
        if (!hidden) {
            updateAvatar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAvatar();
        // the signed-in user's new notices and comments are stored for the messages screen
        fetchMessages();
        // A "consultationChange" argument holds a tab id to jump to. For example, with tip ids [a,
        // b, c] and "b", selectTab(1) runs. A null id matches nothing. Clearing the arguments
        // stops the same jump from happening on every later resume.
        if (getArguments() != null) {
            String consultationId = getArguments().getString("consultationChange");
            for (int i = 0; i < tips.size(); i++) {
                if(tips.get(i).getId().equals(consultationId)){
                    selectTab(i);
                }
            }
            getArguments().clear();
        }
    }

    /**
     * Shows the news tab at this index; MainActivity picks it by channel (NewsUtils.getNewsChannel).
     */
    public void setNewsChannel(int position) {
        selectTab(position);
    }

    /**
     * Does nothing when the position is already selected. Otherwise setCurrentItem fires
     * onPageSelected, which updates selectedPosition and the background. A call before
     * onCreateView hits a null viewPager, and that exception is printed and swallowed.
     */
    public void selectTab(int position) {
        try {
            if (position != selectedPosition) {
                viewPager.setCurrentItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停当前资讯页
     */
    public void pauseCurrentPage() {
        // Only news and video pages get updateBannerState(false). Web pages are left as they are.
        if (fragments == null || fragments.size() <= 0) return;
        Fragment mCurrentFragment = fragments.get(viewPager.getCurrentItem());
        if (mCurrentFragment instanceof NewsVideoFragment) {
            ((NewsVideoFragment) mCurrentFragment).updateBannerState(false);
        } else if (mCurrentFragment instanceof NewsFragment) {
            ((NewsFragment) mCurrentFragment).updateBannerState(false);
        }
    }

    /**
     * layoutStyle selects the page type. Style 2 gets a web page loaded from forwardUrl with the
     * error page suppressed, style 1 gets a video list for the tip id, and any other value gets a
     * plain news list for the tip id. Pages go into the child fragment manager, so they belong to
     * this fragment.
     */
    public final void initPages() {
        // 创建并设置ViewPager的内容页
        fragments = new ArrayList<>();
        for (NewsTipsModel tab : tips) {
            if (tab != null) {
                if(tab.getLayoutStyle() == 2){
                    Fragment fragment=new MainAuctionWebFragment();
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("NO_SHOW_ERROR_PAGE", true);
                    bundle.putString("url",tab.getForwardUrl());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }else if(tab.getLayoutStyle() == 1){
                    Fragment videoFragment = new NewsVideoFragment();
                    Bundle bundleVideo=new Bundle();
                    bundleVideo.putString("typeId",tab.getId());
                    videoFragment.setArguments(bundleVideo);
                    fragments.add(videoFragment);
                }else{
                    Fragment fragment=new NewsFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("typeId",tab.getId());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }

            }
        }
        BaseFragementPagerAdapter adapter = new BaseFragementPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager has settled on a page. That case is skipped so
                // the crossfade does not overwrite what updateBackground set.
                if (positionOffset > 0) {
                    scrollBackground(MainNewsFragment.this, position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                KLogger.d("positionSelected==" + position);
                // The floating image shows only on tabs with layoutStyle 0, and only when enabled.
                // Other styles, including unknown ones that still get a NewsFragment, hide it.
                if(tips.get(position).getLayoutStyle() == 0 && floatEnabled) {
                    getFloatImage(MainNewsFragment.this).setVisibility(View.VISIBLE);
                }else {
                    getFloatImage(MainNewsFragment.this).setVisibility(View.GONE);
                }
                // selectedPosition must be stored before refreshBackground reads it back, and
                // before the next scroll uses it to judge direction.
                setSelectedPosition(MainNewsFragment.this, position);
                refreshBackground(MainNewsFragment.this, getSelectedPosition(MainNewsFragment.this));
                // Records an analytics event named from the tip id, so id "12" gives "12_page".
                UmengHelper.onEvent(getContext(), tips.get(position).getId()+"_page");
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        viewPager.setCurrentItem(0);

        // Paints the first tab's background directly, rather than relying on the initial
        // setCurrentItem(0) to report a selection.
        updateBackground(0);
    }

    /**
     * 设置背景图片
     *
     * @param position 当前选择的索引
     */
    public final void updateBackground(int position) {
        KLogger.d("position==" + position);
        if (tips != null && tips.size() > 0) {
            NewsTipsModel curSelectedModel = tips.get(position);
            if (curSelectedModel != null && !TextUtils.isEmpty(curSelectedModel.getBackgroundUrl())) {
                Glide.with(this).load(curSelectedModel.getBackgroundUrl()).into(bgTwo);
                bgTwo.setAlpha(1f);
            } else {
                bgTwo.setAlpha(0f);
            }
            bgOne.setAlpha(0f);
        }
    }

    /**
     * 更新背景
     *
     * @param position       当前页面索引
     * @param positionOffset 移动幅度
     */
    public final void updateBackgroundScroll(int position, float positionOffset) {
        float alphaLeft;
        float alphaRight;
        int rightIndex;
        int leftIndex;
        if (position < selectedPosition) {

            leftIndex = selectedPosition;
            rightIndex = position;
            alphaLeft = 1.0f - positionOffset;
            alphaRight = positionOffset;
        } else {
            leftIndex = selectedPosition;
            rightIndex = selectedPosition + 1;
            alphaLeft = positionOffset;
            alphaRight = 1.0f - positionOffset;
        }

        // Skips the update when the approached index falls outside tips.
        if(tips != null && tips.size() > 0 && rightIndex < tips.size()) {
            NewsTipsModel leftModel = tips.get(leftIndex);
            if(leftModel != null && !TextUtils.isEmpty(leftModel.getBackgroundUrl())) {
                bgTwo.setAlpha(alphaRight);
            }else{
                bgTwo.setAlpha(0f);
            }
            NewsTipsModel rightModel = tips.get(rightIndex);
            if(rightModel != null && !TextUtils.isEmpty(rightModel.getBackgroundUrl())) {
                //通过判断bgOne当前的url和要设置的url是否相同，避免重复加载
                if(!rightModel.getBackgroundUrl().equals(bgOne.getTag())){
                    Glide.with(this).load(rightModel.getBackgroundUrl()).into(bgOne);
                    bgOne.setTag(rightModel.getBackgroundUrl());
                }
                bgOne.setAlpha(alphaLeft);
            }else{
                bgOne.setAlpha(0f);
            }
        }
    }


    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        // Clearing keeps a rebuilt indicator from leaving stale title views in the list.
        titleViews.clear();
        commonNavigator.setAdapter(new PageAdapter() {
            @Override
            public int getCount() {
                // The title count is taken from tips, including null entries, while initPages
                // skips null tips.
                return tips.size();
            }

            @Override
            public PageScroller createPage(Context context, final int position) {
                final NewsTipsModel tip = tips.get(position);
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.heihe_layout_news_indecator);
                commonPagerTitleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                final TextView titleText = commonPagerTitleView.findViewById(R.id.tv_indicator);
                final ImageView titleIcon = commonPagerTitleView.findViewById(R.id.iv_indicator);
                final View titleLine = commonPagerTitleView.findViewById(R.id.vv_line);
                // A tip without a name keeps the text the layout supplies.
                if (tip != null && !TextUtils.isEmpty(tip.getName())) {
                    titleText.setText(tip.getName());
                }
                titleViews.add(titleText);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        if (tip != null && !TextUtils.isEmpty(tip.getPreChooseIcon())) {
                            titleIcon.setVisibility(View.VISIBLE);
                            titleText.setVisibility(View.GONE);
                            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(tip.getPreChooseIcon()).into(titleIcon);
                        } else {
                            titleIcon.setVisibility(View.GONE);
                            titleText.setVisibility(View.VISIBLE);
                            try {
                                titleText.setTextColor(Color.parseColor(getDefaultNameColor(MainNewsFragment.this)));
                            } catch (Exception e) {
                                titleText.setTextColor(Color.parseColor("#1C1C1E"));
                            }
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                            titleLine.setVisibility(View.GONE);
                            for (int i = 0; i < titleViews.size(); i++) {
                                if (i != getCurrentIndex(MainNewsFragment.this)){
                                    TextView textView = (TextView) titleViews.get(i);
                                    try {
                                        textView.setTextColor(Color.parseColor(getDefaultNameColor(MainNewsFragment.this)));
                                    } catch (Exception e) {
                                        textView.setTextColor(Color.parseColor("#1C1C1E"));
                                    }
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                                }
                            }
                        }
                        titleLine.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // Scale grows from 0.9 to 1.0 as the title enters, so 0.5 gives 0.95.
                        commonPagerTitleView.setScaleX(0.9f + 0.1f * enterPercent);
                        commonPagerTitleView.setScaleY(0.9f + 0.1f * enterPercent);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        if (tip != null) {
                            if (tip.getPreChooseNameColor() != null && !TextUtils.isEmpty(tip.getPreChooseNameColor())) {
                                MainNewsFragment.setDefaultNameColor(MainNewsFragment.this,tip.getPreChooseNameColor());
                            } else {
                                MainNewsFragment.setDefaultNameColor(MainNewsFragment.this,"#1C1C1E");
                            }
                            if (!TextUtils.isEmpty(tip.getChooseIcon())) {
                                titleIcon.setVisibility(View.VISIBLE);
                                titleText.setVisibility(View.GONE);
                                Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(tip.getChooseIcon()).into(titleIcon);
                            } else {
                                titleIcon.setVisibility(View.GONE);
                                titleText.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(tip.getChooseNameColor())) {
                                    try {
                                        titleText.setTextColor(Color.parseColor(tip.getChooseNameColor()));
                                    } catch (Exception e) {
                                        titleText.setTextColor(Color.parseColor("#1C1C1E"));
                                    }
                                } else {
                                    titleText.setTextColor(Color.parseColor("#1C1C1E"));
                                }
                            }
                        }
                        MainNewsFragment.setCurrentIndex(MainNewsFragment.this, index);
                        titleLine.setVisibility(View.VISIBLE);
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Mirror of onEnter: scale falls from 1.0 to 0.9 as the title is deselected.
                        commonPagerTitleView.setScaleX(1.0f - 0.1f * leavePercent);
                        commonPagerTitleView.setScaleY(1.0f - 0.1f * leavePercent);
                    }
                });
                // A tapped title only moves the pager. Title state then follows through the
                // binding made in initIndicator.
                commonPagerTitleView.setOnClickListener(v -> selectPage(position, v));
                return commonPagerTitleView;
            }

            private void selectPage(int position, View v) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public PageChangeListener createListener(Context context) {
                return null;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // The indicator is linked to the pager after its navigator is set, so page scrolls and
        // selections reach the title views.
        ViewPagerBinder.bind(magicIndicator, viewPager);
    }

    /**
     * Shows the signed-in user's avatar or the local default, and shows the avatar frame only when
     * the user has a frame with a non-empty URL. Each view is skipped while still null before
     * initViews.
     */
    public void updateAvatar() {
        if (avatarView != null) {
            if (api.getInstance().getUserInfo() != null && !TextUtils.isEmpty(api.getInstance().getUserInfo().getAvatar())) {
                ImageLoader.loadAvatar(avatarView, api.getInstance().getUserInfo().getAvatar());
            } else {
                //加载本地头像
                avatarView.setImageResource(R.mipmap.ly_default_header);
            }
        }
        if (avatarFrameView != null) {
            if (api.getInstance().getUserInfo() != null && api.getInstance().getUserInfo().getFrame() != null && !TextUtils.isEmpty(api.getInstance().getUserInfo().getFrame().getUrl())) {
                avatarFrameView.setVisibility(View.VISIBLE);
                // The parsed frame URL is turned into a String for setImageURI.
                avatarFrameView.setImageURI(String.valueOf(ImageLoader.parseUrl(api.getInstance().getUserInfo().getFrame().getUrl())));
            } else {
                avatarFrameView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示公告
     */
    public final void showNoticeIfNeeded() {
        KLogger.d("updateNoticeView");
        // Needs a non-empty list and a positive NewsUtils.shouldShowNotice before starting the
        // chain at index 0.
        if (notices != null && notices.size() > 0) {
            //判断公告是否需要显示
            if(NewsUtils.shouldShowNotice(getContext())){
                KLogger.d("showNoticeDialog");
                showNotice(0);
            }
        }
    }

    /**
     * 展示公告样式
     * @param index 公告索引
     */
    public final void showNotice(int index) {
        // Invalid notices are skipped by recursing forward. For notices [invalid, valid, valid],
        // showNotice(0) moves to 1 and shows it, and dismissing it leads to showNotice(2). The
        // chain stops after the last index. Callers must pass an index within notices.
        NoticeModel currentNotice = notices.get(index);
        if (isNoticeValid(currentNotice)) {
            NoticeDialogFragment noticeDialogFragment = new NoticeDialogFragment();
            noticeDialogFragment.setDismissListener(() -> showNextNotice(index));
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", currentNotice);
            noticeDialogFragment.setArguments(bundle);
            // The dialog goes on getFragmentManager rather than the child manager, so it is hosted
            // by the activity-level manager.
            noticeDialogFragment.show(getFragmentManager(),NoticeDialogFragment.class.getSimpleName());
        } else if (index < notices.size() - 1) {
            showNotice(index + 1);
        }
    }

    private void showNextNotice(int currentIndex) {
        if (currentIndex < notices.size() - 1) {
            showNotice(currentIndex + 1);
        }
    }

    /**
     * Only type 1 notices qualify. With contentType 1 the content text must be non-empty, and with
     * any other contentType the URL must be non-empty.
     */
    public final boolean isNoticeValid(NoticeModel noticeModel) {
        if (noticeModel != null && noticeModel.getType() == 1) {
            return noticeModel.getContentType() == 1 ? !TextUtils.isEmpty(noticeModel.getContent()) : !TextUtils.isEmpty(noticeModel.getUrl());
        }
        return false;
    }
}
