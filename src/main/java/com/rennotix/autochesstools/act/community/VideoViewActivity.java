/*
 * Shows one or more video comments in a full-screen vertical pager and plays the video of the item
 * near the middle of the screen. onCreate puts the intent's model into commentList and builds the
 * list. Unless in single mode, it then asks the server for more videos after the id of the last
 * item. Fetched items are appended to commentList, and the adapter is refreshed through the
 * handler. Page changes keep currentModel on the selected item, which the toolbar more-button acts
 * on, and reaching the bottom starts the next fetch. The GSY player manager is paused, resumed and
 * released along with the activity lifecycle.
 */
package com.rennotix.autochesstools.act.community;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.KLogger;
import utils.StatusBarUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.BaseBaseActivity;
import com.rennotix.autochesstools.adapter.community.VideoListAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.view.video.DouyinLayoutManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;


import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import utils.DisplayUtils;

import video.VideoScrollHelper;

public class VideoViewActivity extends BaseActivity {


    public static final String EXTRA_MODEL = "model";
    public static final String EXTRA_IS_SINGLE = "isSingle";
    /**
     * Sent with arg1 holding the adapter position to scroll to.
     */
    public static final int MSG_SCROLL_TO_POSITION = 21;
    public static final int MSG_ADD_BLACK_SUCCESS = 31;

    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public final List<CommentModel> commentList = new ArrayList<>();

    public VideoScrollHelper videoPlayerHelper;
    /**
     * Defaults to true, so without the intent extra only the passed-in item is shown and
     * fetchComments returns at once; the value is also handed to the adapter.
     */
    public boolean singleMode = true;

    /**
     * Starts as the intent's model and is replaced on each page selection; the more-button dialog
     * always targets it.
     */
    public CommentModel currentModel;
    public static final int REQUEST_REFRESH = 11;
    public static final int REQUEST_LOAD_MORE = 12;

    public static final int MSG_APPEND_DATA = 1;
    public static final int MSG_NO_MORE = 0;
    public static final int MSG_LOAD_FAILED = -1;

    /**
     * Does nothing while currentModel is null, which happens when the intent carried no model and
     * no page has been selected yet.
     */
    private void onMoreClick(View view) {
        if (currentModel != null) {
            showDeleteOrReportDialog(currentModel);
        }
    }

    /**
     * Auto-advance after a video finishes: with 5 comments, finishing position 2 scrolls to 3
     * after 300 ms, while finishing position 4 (the last) leaves the pager where it is. Single
     * mode never advances.
     */
    private void onAutoComplete(int position) {
        KLogger.debug("setOnAutoCompleteListener");
        if (!singleMode && position != adapter.getComments().size() - 1) {
            Message message2 = handler.obtainMessage();
            message2.arg1 = position + 1;
            message2.what = MSG_SCROLL_TO_POSITION;
            handler.sendMessageDelayed(message2, 300);
        }
    }

    /**
     * Report and delete show their toasts directly, while the block result is routed through the
     * handler as MSG_ADD_BLACK_SUCCESS.
     */
    public void showDeleteOrReportDialog(CommentModel commentModel) {
        CommunityHelper.showMoreDialog(getSupportFragmentManager(), VideoViewActivity.this,
                commentModel,
                "",
                false,
                new CommunityHelper.ActionCallback() {
                    @Override
                    public void onReported() {
                        showToast(getString(R.string.hh_comment_reported));
                    }

                    @Override
                    public void onDeleted() {
                        showToast(getString(R.string.hh_dynamic_delete_success));

                    }

                    @Override
                    public void onBlocked() {
                        handler.sendEmptyMessage(MSG_ADD_BLACK_SUCCESS);
                    }
                });
    }

    /**
     * The id of the last item in commentList is the paging cursor, so each successful append moves
     * the next request forward. action only matters when a page comes back empty:
     * REQUEST_LOAD_MORE then shows the no-more toast, while REQUEST_REFRESH stays silent. errno
     * 10005 shows that toast for either action.
     */
    public final void fetchComments(int action) {
        if (singleMode) {
            return;
        }
        api.fetchVideoList(commentList.get(commentList.size() - 1).getId(), new api.Callback() {
            @Override
            public void onFailure(Object object, Exception e) {
                ErrorHandler.handleException(VideoViewActivity.this, e);
            }

            @Override
            public void onSuccess(Object object, String response) {
                KLogger.debug("doGetCommunityVideoList:" + response);
                RequestModel resp = JSON.parseObject(response, RequestModel.class);
                // Parsed lists are passed through CommonUtils.filter first, so an empty
                // result here can also mean every fetched item was filtered out.
                if (resp.getErrno() == 200) {
                    JSONObject data = JSON.parseObject(resp.getData());
                    String listStr = data.getString("list");
                    List<CommentModel> list = JSON.parseArray(listStr, CommentModel.class);
                    list = CommonUtils.removeLockComments(list);

                    if (list.size() > 0) {
                        // Appends to the same list the adapter was built with; MSG_APPEND_DATA
                        // then makes the adapter re-read it on the handler's thread.
                        commentList.addAll(list);
                        handler.sendEmptyMessage(MSG_APPEND_DATA);
                    } else {
                        if (action == REQUEST_LOAD_MORE) {
                            handler.sendEmptyMessage(MSG_NO_MORE);
                        }
                    }
                } else if (resp.getErrno() == 10005) {
                    handler.sendEmptyMessage(MSG_NO_MORE);
                } else {
                    ErrorHandler.handleError(VideoViewActivity.this, resp);
                }
            }
        });
    }


    /**
     * Built during field initialisation, so it runs on the thread that constructs the activity.
     * Returning false is the same for every case.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_NO_MORE:
                    showToast(getString(R.string.hh_nomore_data));
                    break;
                case MSG_LOAD_FAILED:
                    showToast("拉取失败");
                    break;
                case MSG_APPEND_DATA:
                    adapter.setComments(commentList);
                    adapter.notifyDataSetChanged();
                    break;
                case MSG_SCROLL_TO_POSITION:
                    recyclerView.smoothScrollToPosition(msg.arg1);
                    break;
                case MSG_ADD_BLACK_SUCCESS:
                    showToast(getString(R.string.hh_addblack_success));
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_video_view;
    }

    public final void initView() {
        recyclerView = findViewById(R.id.rv_content);
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.rl_toolbar_more).setOnClickListener(this::onMoreClick);

        // The playback band is centred on the screen: for a screen height of 2000 and dp2px(180)
        // returning 540, the bounds are 460 and 1540.
        videoPlayerHelper = new VideoScrollHelper(R.id.comment_item_video_player,
                DisplayUtils.getScreenHeight(this) / 2 - DisplayUtils.dp2px(this, 180),
                DisplayUtils.getScreenHeight(this) / 2 + DisplayUtils.dp2px(this, 180));

        // commentList already holds the starting model here, because onCreate adds it before
        // calling initView.
        adapter = new VideoListAdapter(this, commentList, singleMode);
        adapter.setOnAutoCompleteListener(VideoViewActivity.this::onAutoComplete);

        DouyinLayoutManager layoutManager = new DouyinLayoutManager(this, RecyclerView.VERTICAL);

        /*滑动监听对象*/
        layoutManager.setOnViewPagerListener(new DouyinLayoutManager.OnViewPagerListener() {
            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageSelected(int pos, boolean isBottom) {
                KLogger.debug(BaseBaseActivity.TAG, "选中位置:" + pos + "  是否是滑动到底部:" + isBottom);
                // Keeps the more-button target in step with the visible page; isBottom is what
                // triggers the load-more request.
                currentModel = adapter.getComments().get(pos);
                if (isBottom) {
                    fetchComments(REQUEST_LOAD_MORE);
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int num) {

            }


        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Forwards scroll state and the visible range to videoPlayerHelper, which is given the
        // player view id and band bounds above.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;
            int firstVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                videoPlayerHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                videoPlayerHelper.onScroll(recyclerView, firstVisiblePosition, lastVisiblePosition, 1);
            }
        });
    }


    private void onBackClick(View view) {
        finish();
    }


    @Override
    public void onBackPressed() {
        // When the player manager handles the back press by leaving full-screen, the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentModel = (CommentModel) getIntent().getSerializableExtra(EXTRA_MODEL);
        if (getIntent().hasExtra(EXTRA_IS_SINGLE)) {
            // Any int other than 1 (getIntExtra falls back to 0) turns single mode off and enables
            // fetching.
            this.singleMode = getIntent().getIntExtra(EXTRA_IS_SINGLE, 0) == 1;
        }

        // Must come before initView and fetchComments: the adapter is built from commentList, and
        // fetchComments reads its last element's id.
        commentList.add(currentModel);

        initView();
        // Called after initView because the handler messages it leads to use adapter and
        // recyclerView.
        fetchComments(REQUEST_REFRESH);
        StatusBarUtils.setColor(this, Color.BLACK);
        StatusBarUtils.setDarkMode(this);
        StatusBarUtils.setup(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        // Drops pending messages, such as a delayed scroll from onAutoComplete, so they do not
        // reach views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
