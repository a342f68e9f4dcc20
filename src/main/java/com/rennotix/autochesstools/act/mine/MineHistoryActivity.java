/*
 * Shows the user's browsing history as a two-page pager, with news on page 0 and video on page 1,
 * and tab headers that follow the current page. onCreate binds the views and then calls
 * loadHistory. With no token or no stored user id, the pager is built at once. Otherwise the
 * user's history is read from the local database, and only when that is empty is it fetched from
 * the server; a non-empty reply is saved locally. The network callback never builds the pager
 * itself: it posts MSG_LOAD_FINISHED to the handler, which hides the loading indicator and calls
 * setupPager.
 */
package com.rennotix.autochesstools.act.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import utils.KLogger;
import utils.SpHelper;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.mine.HistoryVideoFragment;
import com.rennotix.autochesstools.fragment.mine.HistorytNewsFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.BrowserNewsModel;

import java.util.ArrayList;
import java.util.List;

import p7.api;

import db.BrowserNewsDb;

public class MineHistoryActivity extends BaseActivity {
    /**
     * Value of Message.what that marks the end of the server fetch, whether it succeeded or
     * failed.
     */
    public static final int MSG_LOAD_FINISHED = 1;

    /**
     * Replaced as a whole, first by the database result and then possibly by the server result,
     * which can be null when parsing yields nothing.
     */
    public List<BrowserNewsModel> historyNews = new ArrayList<>();
    /**
     * Built with the Handler(Callback) constructor, so messages run onMessage on the looper of the
     * thread that creates the activity.
     */
    public final Handler handler = new Handler(this::onMessage);

    public ViewPager viewPager;
    public TextView newsTitle;
    public ImageView newsIndicator;
    public TextView videoTitle;
    public ImageView videoIndicator;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_mine_collect;
    }

    /**
     * Returning false lets Handler's own handleMessage run as well. Messages with any other what
     * are ignored.
     */
    private boolean onMessage(Message message) {
        if (message.what == MSG_LOAD_FINISHED) {
            UiHelper.dismissLoading();
            setupPager();
        }
        return false;
    }

    /**
     * Each call creates new fragments and registers one more page-change listener. Page indexes
     * here must match the 0/1 cases in selectTab.
     */
    public final void setupPager() {
        List<Fragment> fragments = new ArrayList<>();
        HistorytNewsFragment newsFragment = new HistorytNewsFragment();
        HistoryVideoFragment videoFragment = new HistoryVideoFragment();
        fragments.add(newsFragment);
        fragments.add(videoFragment);
        BaseFragementPagerAdapter adapter = new BaseFragementPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter was just set, so the pager is already at item 0 and onPageSelected is not
        // expected to fire; selectTab(0) styles the headers directly.
        viewPager.setCurrentItem(0);
        selectTab(0);
    }

    public final void loadHistory() {
        // A missing key yields the default "", which the isEmpty check treats the same as a
        // logged-out user.
        String userId = (String) SpHelper.get(this, "userId", "");
        if (TextUtils.isEmpty(api.getInstance().getToken()) || TextUtils.isEmpty(userId)) {
            setupPager();
            return;
        }
        // Use the locally stored history first; only fetch from the server when it is empty
        historyNews = BrowserNewsDb.queryByUser(userId, packageName);
        if (historyNews.size() == 0) {
            UiHelper.showLoading(this);
            // Reached only when the local history is empty. The loading indicator shown above is
            // dismissed in onMessage.
            api.fetchRecordView(new api.Callback() {
                @Override
                public void onSuccess(Object object, String response) {
                    KLogger.log("doGetHistoryNewsList:" + response);
                    RequestModel requestVO = JSON.toJavaObject(JSON.parseObject(response), RequestModel.class);
                    // Only errno 200 replaces the list. Any other code keeps the empty database
                    // result, and the pager is still built below.
                    if (requestVO.getErrno() == 200) {
                        historyNews = JSON.parseArray(requestVO.getData(), BrowserNewsModel.class);
                        // Guards against a null or empty parse so nothing is written to the
                        // database in those cases.
                        if (historyNews != null && historyNews.size() > 0) {
                            BrowserNewsDb.insertBrowseList(getApplicationContext(), historyNews);
                        }
                    }
                    // Sent after both branches, so a non-200 reply still dismisses the loading
                    // indicator.
                    handler.sendEmptyMessage(MSG_LOAD_FINISHED);
                }

                @Override
                public void onFailure(Object object, Exception e) {
                    // A failed request also ends the loading state and shows the pager.
                    handler.sendEmptyMessage(MSG_LOAD_FINISHED);
                }
            });
            return;
        }
        setupPager();
    }

    /**
     * Positions other than 0 and 1 leave the headers unchanged. For example, page 1 gives the
     * video title the first color at 18sp with its indicator visible, and the news title the
     * second color at 16sp with its indicator hidden.
     */
    public final void selectTab(int position) {
        if (position == 0) {
            newsTitle.setTextColor(Color.parseColor("#FFFFB003"));
            newsIndicator.setVisibility(View.VISIBLE);
            newsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            videoTitle.setTextColor(Color.parseColor("#FFBDB7AA"));
            videoIndicator.setVisibility(View.INVISIBLE);
            videoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (position == 1) {
            videoTitle.setTextColor(Color.parseColor("#FFFFB003"));
            videoIndicator.setVisibility(View.VISIBLE);
            videoTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            newsTitle.setTextColor(Color.parseColor("#FFBDB7AA"));
            newsIndicator.setVisibility(View.INVISIBLE);
            newsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * Must run before loadHistory, because setupPager dereferences viewPager and the title views.
     */
    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        viewPager = findViewById(R.id.vp_frag);
        newsTitle = findViewById(R.id.tv_title_new);
        videoTitle = findViewById(R.id.tv_title_video);
        newsIndicator = findViewById(R.id.iv_title_new);
        videoIndicator = findViewById(R.id.iv_title_video);
        findViewById(R.id.ll_title_new).setOnClickListener(this::onNewsTabClick);
        findViewById(R.id.ll_title_video).setOnClickListener(this::onVideoTabClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending MSG_LOAD_FINISHED so setupPager is not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onNewsTabClick(View v) {
        // Changing the page fires onPageSelected, which restyles the headers; the click handlers
        // do not call selectTab themselves.
        viewPager.setCurrentItem(0);
    }

    private void onVideoTabClick(View v) {
        viewPager.setCurrentItem(1);
    }
}
