/*
 * Runs a keyword search across five result tabs (news, community, lineups, problems, users) and
 * keeps a local search history. onCreate wires the views, history panel, tab titles and pager in a
 * fixed order. A search comes from the keyboard's search action or a tapped history tag: it stores
 * the keyword, saves it to history, swaps the history panel for the result panel and asks only the
 * fragment on the current page to search. Changing pages later re-runs the stored keyword on the
 * newly selected fragment. Clearing the input shows the history panel again.
 */
package com.rennotix.autochesstools.act.news;

import utils.SpHelper;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import tabs.TabTitleAdapter;

import utils.DisplayUtils;
import b8.UmengHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.fragment.community.SearchCommentResultFragment;
import com.rennotix.autochesstools.fragment.community.SearchProblemResultFragment;
import com.rennotix.autochesstools.fragment.mine.SearchUsersResultFragment;
import com.rennotix.autochesstools.fragment.news.SearchNewsResultFragment;
import com.rennotix.autochesstools.fragment.tools.SearchLineUpsResultFragment;
import com.rennotix.autochesstools.view.FlowLayout;

import ie.ViewPagerBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 搜索页面
 */
public class SearchNewsActivity extends BaseActivity {

  public EditText etSearchContent;
  public LinearLayout historyLayout;
  public LinearLayout resultLayout;
  public ImageView trashcanView;
  public TextView noHistoryView;
  public FlowLayout historyFlowLayout;
  public MagicIndicator magicIndicator;
  public ViewPager viewPager;

  /**
   * Kept as fields so searchCurrentPage can call the fragment that matches the pager index.
   */
  public SearchNewsResultFragment newsResultFragment;
  public SearchCommentResultFragment commentResultFragment;
  public SearchLineUpsResultFragment lineUpsResultFragment;
  public SearchUsersResultFragment usersResultFragment;
  public SearchProblemResultFragment problemResultFragment;

  /**
   * The last submitted search term, trimmed. It stays empty until the first search, and every
   * fragment search call receives it.
   */
  public String keyword = "";
  /**
   * Cache filled by isShowHistory and read by showHistory, so showHistory must run after it has
   * been refreshed.
   */
  public List<String> historyList;

  //页面类型 0
  public int currentPageType = 0;

  @Override public int getLayoutId() {
    return R.layout.heihe_act_search_news;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    currentPageType = getIntent().getIntExtra("type", 0);

    // initView must come first because isShowHistory and the tab and pager setup use the views it
    // finds.
    initView();
    isShowHistory();
    initTabs();
    initFragments();
    initListener();
  }

  @Override public void finish() {
    super.finish();
    // Passing 0 for both animations closes the page without a transition.
    overridePendingTransition(0, 0);
  }

  public final void initView() {
    etSearchContent = findViewById(R.id.et_search_content);
    historyLayout = findViewById(R.id.ll_history);
    resultLayout = findViewById(R.id.ll_search_result);
    trashcanView = findViewById(R.id.iv_trashcan);
    noHistoryView = findViewById(R.id.tv_no_history);
    historyFlowLayout = findViewById(R.id.fl_history);
    magicIndicator = findViewById(R.id.magic_indicator);
    viewPager = findViewById(R.id.vp_frag);
    // Disabling horizontal scrolling together with one max line lets the IME show its search
    // action instead of a newline.
    etSearchContent.setHorizontallyScrolling(false);
    etSearchContent.setMaxLines(1);
    //监听删除 恢复显示历史记录图层
    etSearchContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only an empty or all-space input switches back to history. A non-empty edit, such as
        // setText from a history tag, leaves the result panel alone.
        if(TextUtils.isEmpty(s.toString().trim())){
          historyLayout.setVisibility(View.VISIBLE);
          resultLayout.setVisibility(View.INVISIBLE);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) { }
    });
  }

  /**
   * The fragment order here must match the title order in initTabs, because tab index and page
   * index are the same number.
   */
  public final void initFragments() {
    List<Fragment> fragmentList = new ArrayList<>();
    newsResultFragment = new SearchNewsResultFragment();
    commentResultFragment = new SearchCommentResultFragment();
    lineUpsResultFragment = new SearchLineUpsResultFragment();
    problemResultFragment = new SearchProblemResultFragment();
    usersResultFragment = new SearchUsersResultFragment();
    fragmentList.add(newsResultFragment);
    fragmentList.add(commentResultFragment);
    fragmentList.add(lineUpsResultFragment);
    fragmentList.add(problemResultFragment);
    fragmentList.add(usersResultFragment);

    BaseFragementPagerAdapter adapter = new BaseFragementPagerAdapter(getSupportFragmentManager(), fragmentList);

    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        //更新当前类型，并刷新当前页的搜索结果
        if(position != currentPageType){
          currentPageType = position;
          searchCurrentPage();
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    // Opens on the requested tab. onPageSelected then sees position equal to currentPageType and
    // runs no search, which is correct because no keyword exists yet.
    viewPager.setCurrentItem(currentPageType);
  }

  public final void initTabs() {
    List<String>datasource = new ArrayList<>();
    datasource.add(getString(R.string.hh_search_news_news));
    datasource.add(getString(R.string.hh_search_news_community));
    datasource.add(getString(R.string.hh_recommend_lineup));
    datasource.add(getString(R.string.hh_community_problem));
    datasource.add(getString(R.string.hh_search_news_users));
    net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new CommonNavigator(this);
    TabTitleAdapter mTabTitleAdapter = new TabTitleAdapter(viewPager, datasource);
    mTabTitleAdapter.setTitleSpacing(15);
    commonNavigator.setAdapter(mTabTitleAdapter);
    magicIndicator.setNavigator(commonNavigator);
    // Binds indicator and pager so a tab tap and a swipe stay in sync. The pager's adapter is set
    // later in initFragments.
    ViewPagerBinder.bind(magicIndicator, viewPager);
  }

  /**
   * Dispatches by the pager's current item rather than currentPageType. Index 4, and any index
   * above it, falls to the users fragment. A null fragment is skipped without searching.
   */
  public final void searchCurrentPage() {

    //搜索news
    if(viewPager.getCurrentItem() == 0){
      if(newsResultFragment != null){
        newsResultFragment.search(this.keyword);
      }
    }else if(viewPager.getCurrentItem() == 1){
      if(commentResultFragment != null){
        commentResultFragment.searchComments(this.keyword);
      }
    }else if(viewPager.getCurrentItem() == 2){
      if(lineUpsResultFragment != null){
        lineUpsResultFragment.search(this.keyword);
      }
    }else if(viewPager.getCurrentItem() == 3){
      if(problemResultFragment != null){
        problemResultFragment.searchProblems(this.keyword);
      }
    }else{
      if(usersResultFragment != null){
        usersResultFragment.search(this.keyword);
      }
    }

  }

  public final void initListener() {
    findViewById(R.id.tv_close).setOnClickListener(v -> {
      finish();
    });

    trashcanView.setOnClickListener(v -> {
      showClearDialog();
    });

    etSearchContent.setOnEditorActionListener((v, actionId, event) -> {
      // Only the IME search action is consumed. Returning false for other actions leaves the
      // default editor handling in place.
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        keyword = etSearchContent.getText()
            .toString()
            .trim();
        doSearch();
        return true;
      }
      return false;
    });
  }

  /**
   * The history is removed only when the confirm callback runs. Dismissing the dialog keeps it.
   */
  public final void showClearDialog() {
    PubConfirmDialogFragment dialogFragment = new PubConfirmDialogFragment();
    Bundle args = new Bundle();
    args.putString("contentTx", getString(R.string.hh_search_cleanhistory));
    dialogFragment.setConfirmListener(() -> {
      doCleanHistory();
    });
    dialogFragment.setArguments(args);
    dialogFragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
  }

  /**
   * Removes the stored key and redraws, so the panel switches to the no-history view and hides the
   * trash icon.
   */
  private void doCleanHistory() {
    SpHelper.remove(SearchNewsActivity.this, "searchNewsHistory");
    isShowHistory();
  }

  /**
   * A blank keyword returns before anything changes, so an empty submit neither saves history nor
   * leaves the history panel.
   */
  public final void doSearch() {
    if(TextUtils.isEmpty(keyword)){
      return;
    }
    //隐藏软键盘 取消软键盘
    etSearchContent.clearFocus();
    hideKeyboard();
    //事件统计
    UmengHelper.onEvent(this,"Search");
    //本地保存搜索记录
    saveHistory(keyword);
    //显示搜索结果布局,隐藏历史布局
    historyLayout.setVisibility(View.GONE);
    resultLayout.setVisibility(View.VISIBLE);

    searchCurrentPage();
  }

  /**
   * Stores at most 10 entries, newest first and joined with "&". For example, stored "a&b" plus
   * keyword "b" gives [a,b], then [a], then [b,a], saved as "b&a". A keyword already in the list
   * is moved to the front instead of being duplicated.
   */
  public void saveHistory(String keyword){
    List<String> historyList = getHistory();
    if(historyList.size()>0){
      // Removes the first equal entry, if any, by value, since keyword is a String.
      historyList.remove(keyword);
      historyList.add(0,keyword);
      // A new keyword added to a full list gives 11 entries, so the oldest one is dropped to get
      // back to 10.
      if(historyList.size()>10){
        historyList.remove(historyList.size()-1);
      }
      StringBuffer sb = new StringBuffer();
      for(int i =0; i<historyList.size(); i++){
        if(i != 0){
          sb.append("&");
        }
        sb.append(historyList.get(i));
      }
      SpHelper.put(SearchNewsActivity.this,"searchNewsHistory",sb);
    }else{
      // With no stored history the keyword is saved alone, without any separator.
      SpHelper.put(SearchNewsActivity.this,"searchNewsHistory",keyword);
    }
    isShowHistory();
  }

  //判断是否显示历史记录
  public final void isShowHistory() {

    // The list is read again from storage so the view matches what was just saved or cleared.
    historyList = getHistory();
    if(historyList.size()>0){
      historyFlowLayout.setVisibility(View.VISIBLE);
      noHistoryView.setVisibility(View.GONE);
      trashcanView.setVisibility(View.VISIBLE);
      showHistory();
    }else{
      historyFlowLayout.setVisibility(View.GONE);
      noHistoryView.setVisibility(View.VISIBLE);
      trashcanView.setVisibility(View.GONE);
    }
  }

  //读历史
  public final List<String> getHistory() {
    List<String> history = new ArrayList<>();
    String temp = (String) SpHelper.get(SearchNewsActivity.this,"searchNewsHistory","");
    // A missing or empty value gives an empty list, so the empty-string default means no history
    // at all.
    if(temp != null && temp.length() > 0){
      String[] historys = temp.split("&");
      Collections.addAll(history, historys);
    }
    return history;
  }

  //显示历史记录
  public final void showHistory() {
    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // One LayoutParams object is shared by all tags, with 15dp top and 10dp right margin, and it
    // is set both on the view and in addView.
    layoutParam.setMargins(0, DisplayUtils.dp2px(this, 15), DisplayUtils.dp2px(this, 10), 0);
    if (null != historyFlowLayout) {
      // Old tags are cleared first so a redraw after saving does not duplicate them.
      historyFlowLayout.removeAllViews();
    }
    for (int i = 0; i < historyList.size(); i++) {
      TextView textView = new TextView(this);
      textView.setPadding(DisplayUtils.dp2px(this, 12), DisplayUtils.dp2px(this, 2), DisplayUtils.dp2px(this, 12),
          DisplayUtils.dp2px(this, 2));
      textView.setText(historyList.get(i));
      textView.setMaxEms(10);
      textView.setSingleLine();
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      textView.setTextColor(Color.parseColor("#FF6B6964"));
      textView.setBackgroundResource(R.drawable.ly_bg_search_history);
      textView.setLayoutParams(layoutParam);
      textView.setOnClickListener(v -> {
        //搜索上一次搜索过的关键字
        keyword = textView.getText().toString().trim();
        // The text shown in the input is not empty, so the watcher leaves the result panel
        // visible. doSearch then moves the tag to the front of the history.
        etSearchContent.setText(keyword);
        doSearch();
      });
      historyFlowLayout.addView(textView, layoutParam);
    }
  }

  public String getKeyword() {
    return this.keyword;
  }
}
