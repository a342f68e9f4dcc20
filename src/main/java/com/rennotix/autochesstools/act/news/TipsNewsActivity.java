/*
 * Shows the news list for one tip label, whose id and title come from the launching intent.
 * requestTipsNews fetches a batch by tip id and by the resource code of the last item already
 * loaded. It marks each item that is in the local blacklist database and posts a message whose
 * what value is the request kind, or MSG_ERROR. The Handler then replaces the list for a refresh
 * or appends for a load-more and clears the matching in-progress flag. Item taps open a web page,
 * a video detail or a news detail. Returned detail results update follow state and comment counts
 * in place.
 */
package com.rennotix.autochesstools.act.news;

import db.BlackNewsDbHelper;
import p7.ErrorHandler;
import p7.api;
import util.NewsUtils;
import utils.KLogger;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.news.NewsAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.news.NewsModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import eb.core11_2;


import java.util.ArrayList;
import java.util.List;


/**
 * 按提示标签展示资讯列表
 */
public class TipsNewsActivity extends BaseActivity {

  /**
   * These values serve both as the request kind passed to requestTipsNews and as the Message.what
   * that the handler switches on.
   */
  public static final int MSG_REFRESH = 0;
  public static final int MSG_LOAD_MORE = 1;
  public static final int MSG_ERROR = -1;

  public static final int PAGE_SIZE = 100;

  public SmartRefreshLayout refreshLayout;
  public RecyclerView newsRecyclerView;

  public NewsAdapter newsAdapter;

  /**
   * Replaced by each successful response, so it holds only the latest batch. The handler reads it
   * to set or append rows.
   */
  public List<NewsModel> newsList = new ArrayList<>();

  /**
   * Guards that stop a second refresh or load-more from starting while one is pending. The handler
   * and hideLoading reset them.
   */
  public boolean refreshing;
  public boolean loadingMore;

  public String tipsId = "";
  public String tipsName = "";
  /**
   * Paging cursor: the resource code of the last item in the most recent non-empty batch, sent
   * with the next request.
   */
  public String lastResourceCode = "";

  public static final String EXTRA_TIPS_ID = "tipsId";
  public static final String EXTRA_TIPS_NAME = "tipsName";

  @Override public int getLayoutId() {
    return R.layout.heihe_act_news_tip;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tipsId = getIntent().getStringExtra(EXTRA_TIPS_ID);
    tipsName = getIntent().getStringExtra(EXTRA_TIPS_NAME);
    initView();
    initRecyclerView();
    UiHelper.setupPage(this);
    // The first load runs with refreshing still false, so hideLoading skips finishing the
    // pull-to-refresh state.
    requestTipsNews(MSG_REFRESH);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Drops pending messages so a response that arrives after destroy does not update the adapter
    // or views.
    handler.removeCallbacksAndMessages(null);
  }

  public final void initView() {
    ((RelativeLayout) findViewById(R.id.rl_toolbar_back)).setOnClickListener(this::onBackClick);
    ((RelativeLayout) findViewById(R.id.rl_toolbar_more)).setVisibility(View.GONE);
    ((TextView) findViewById(R.id.tv_toolbar_title)).setText(tipsName);
    refreshLayout = findViewById(R.id.refresh_layout);
    newsRecyclerView = findViewById(R.id.rv_news_tip);
  }

  public final void initRecyclerView() {
    refreshLayout.p(new HHClassicsHeader(this));
    refreshLayout.t(new HHClassicsFooter(this));
    refreshLayout.core8(this:: onRefresh);
    refreshLayout.n(this::onLoadMore);

    newsAdapter = new NewsAdapter(this, new ArrayList<>());
    newsAdapter.setHasStableIds(true);
    newsAdapter.setOnDeleteClickListener(this::onDeleteClick);
    newsAdapter.setOnItemClickListener(this::onItemClick);
    newsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    newsRecyclerView.setAdapter(newsAdapter);
  }

  private void onDeleteClick(View view, NewsModel newsModel, int position) {
    // Blacklisting goes through NewsUtils with the adapter and row position.
    NewsUtils.blacklistNews(TipsNewsActivity.this, getSupportFragmentManager(), newsAdapter, position);
  }

  private void onItemClick(View view, int position) {
    NewsModel newsModel = newsAdapter.getNews().get(position);
    // Type "3" opens the item's activity URL in a web page. Type "2" opens the video detail and
    // any other type opens the news detail, both with resourceCode and position and with different
    // request codes.
    if ("3".equals(newsModel.getType())) {
      UiHelper.openShareWeb(this, newsModel.getActivityUrl());
    } else if ("2".equals(newsModel.getType())) {
      Intent intent = new Intent(TipsNewsActivity.this,
          VideoDetailActivity.class);
      intent.putExtra("resourceCode", newsModel.getResourceCode());
      intent.putExtra("position",position);
      startActivityForResult(intent,3120);
    } else {
      Intent intent = new Intent(TipsNewsActivity.this, NewsDetailActivity.class);
      intent.putExtra("resourceCode", newsModel.getResourceCode());
      intent.putExtra("position",position);
      startActivityForResult(intent,3020);
    }
  }

  private void onRefresh(core11_2 refreshCallback) {
    if (!refreshing) {
      refreshing = true;
      requestTipsNews(MSG_REFRESH);
    }
  }

  private void onLoadMore(core11_2 refreshCallback) {
    if (!loadingMore) {
      loadingMore = true;
      requestTipsNews(MSG_LOAD_MORE);
    }
  }

  public final void requestTipsNews(final int msg) {
    if (msg == MSG_REFRESH) {
      // A refresh clears the cursor so the list restarts from the first batch.
      lastResourceCode = "";
    }
    api.fetchSecondTips(tipsId, lastResourceCode, new api.Callback() {
      @Override public void onSuccess(Object sender, String response) {
        KLogger.debug("doGetTipNewsList:" + response);
        JSONObject obj = JSON.parseObject(response);
        RequestModel requestModel = JSON.toJavaObject(obj, RequestModel.class);
        if(requestModel.getErrno() == 200){
          String data = requestModel.getData();
          // parseArray may yield null. The null check below and in the handler covers that case.
          newsList = JSON.parseArray(data, NewsModel.class);
          if (newsList != null && newsList.size() > 0) {
            lastResourceCode = newsList.get(newsList.size() - 1)
                .getResourceCode();
            for (NewsModel model : newsList) {
              // Each item in the batch gets an explicit blackStatus of 1 if its id is in the
              // blacklist database and 0 otherwise.
              if (BlackNewsDbHelper.getBlackNewsById(model.getId()) != null) {
                model.setBlackStatus(1);
              } else {
                model.setBlackStatus(0);
              }
            }
          }
          // Sent through the handler so that list and view updates happen on the handler's looper.
          handler.sendEmptyMessage(msg);
        }else{
          handler.sendEmptyMessage(MSG_ERROR);
          ErrorHandler.handleError(TipsNewsActivity.this,requestModel);
        }
      }

      @Override public void onFailure(Object sender, Exception e) {
        TipsNewsActivity.this.handler.sendEmptyMessage(MSG_ERROR);
        ErrorHandler.handleException(TipsNewsActivity.this, e);
      }
    });
  }

  /**
   * Created at field initialisation with the current thread's looper, which is the activity's main
   * thread.
   */
  public Handler handler = new Handler(new Handler.Callback() {
    @Override public boolean handleMessage(@NonNull Message msg) {
      switch (msg.what) {
        case MSG_ERROR:
          // Only a pending load-more is closed here. hideLoading covers a pending refresh.
          if (loadingMore) {
            loadingMore = false;
            refreshLayout.a();
          }
          hideLoading();
          break;
        case MSG_REFRESH:
          hideLoading();
          // A refresh replaces all rows with the latest batch.
          newsAdapter.setNews(newsList);
          break;
        case MSG_LOAD_MORE:
          loadingMore = false;
          // A non-empty batch is appended. An empty or null batch takes the other refresh-layout
          // call instead.
          if (newsList != null && newsList.size() > 0) {
            newsAdapter.addNews(newsList);
            refreshLayout.a();
          } else {
            refreshLayout.j();
          }
          break;
        default:
          break;
      }
      return false;
    }
  });

  /**
   * Dismisses the loading UI and shows the list. The refresh layout is finished only if a
   * pull-to-refresh was in progress.
   */
  public final void hideLoading() {
    UiHelper.dismissLoading();
    refreshLayout.setVisibility(View.VISIBLE);
    if (refreshing) {
      refreshing = false;
      refreshLayout.core16();
    }
  }

  private void onBackClick(View view) {
    finish();
  }

  /**
   * Any request whose result code is 1020 and whose data carries a "news" extra is applied,
   * whatever its request code. Every row by the same non-empty user id gets that follow state, and
   * every row with the same resource code gets its comment count.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 1020 && data != null) {
      NewsModel newsDetailModel = (NewsModel) data.getSerializableExtra("news");
      if (newsDetailModel != null) {
        //newsList的关注状态
        for (NewsModel model : newsAdapter.getNews()) {
          if (!TextUtils.isEmpty(model.getUserId()) && !TextUtils.isEmpty(newsDetailModel.getUserId())) {
            if (model.getUserId()
                .equals(newsDetailModel.getUserId())) {
              model.setFollowHe(newsDetailModel.getFollowHe());
            }
          }
          if (model.getResourceCode()
              .equals(newsDetailModel.getResourceCode())) {
            model.setRcommentNum(newsDetailModel.getRcommentNum());
          }
        }
        newsAdapter.notifyDataSetChanged();
      }
    }
  }
}
