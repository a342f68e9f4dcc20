/*
 * Searches for players by nickname on the current server and lists the matching game records,
 * keeping a persistent search history. History lives in preferences as one "&"-joined string:
 * loadHistory and saveHistory read and write it, and updateHistoryVisibility rebuilds the tag
 * cloud from it. Focusing the input shows the history panel; a search saves the keyword, drops
 * focus and calls the network API. The API callback stores the parsed list in gameList and posts a
 * message, so the handler swaps in the results panel on the thread that built the activity.
 */
package com.rennotix.autochesstools.act.tools;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.KLogger;
import utils.SpHelper;
import utils.ServerUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.record.UserZzqRecordActivity;
import com.rennotix.autochesstools.adapter.tools.SearchResultAdapter;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.record.MineGameInfoModel;
import com.rennotix.autochesstools.view.FlowLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

public class SearchActivity extends BaseActivity {

    /**
     * The fields below are bound once in initView and stay fixed; historyList and gameList are
     * replaced on each load or search.
     */
    public EditText searchInput;
    public ImageView clearButton;
    public TextView closeButton;
    public LinearLayout historyLayout;
    public TextView noHistoryText;
    public FlowLayout historyFlow;
    public TextView clearHistoryButton;
    /**
     * Reassigned by every updateHistoryVisibility call, so refreshHistoryTags always sees the
     * latest stored history.
     */
    public List<String> historyList;

    public RelativeLayout resultLayout;
    public LinearLayout noDataLayout;
    public RecyclerView resultRecycler;
    /**
     * Starts as the list given to the adapter; each successful search replaces it, and the handler
     * then passes the new list to the adapter.
     */
    public List<MineGameInfoModel> gameList;
    public SearchResultAdapter resultAdapter;

    /**
     * Overwritten by doSearch with the trimmed input text before every request; searchUser sends
     * this value.
     */
    public String keyword = "";

    public static final int MSG_SEARCH_SUCCESS = 31;
    public static final int MSG_SEARCH_FAILED = 32;

    /**
     * Built with no explicit Looper, so it binds to the thread that constructs the activity; the
     * API callback can run on any thread and only sends messages here.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_SEARCH_SUCCESS:
                    UiHelper.hideLoading();
                    // gameList was set in onSuccess just before this message was sent, so the
                    // adapter shows the newest response.
                    resultAdapter.setItems(gameList);
                    historyLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    // An empty response still shows the results panel, but with the no-data layout
                    // instead of the list.
                    if (resultAdapter.getItemCount() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        resultRecycler.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        resultRecycler.setVisibility(View.GONE);
                    }
                    break;
                // Only the loading indicator is cleared; the panels stay as they were.
                case MSG_SEARCH_FAILED:
                    UiHelper.hideLoading();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage.
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_search;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The history views must be bound before updateHistoryVisibility runs, because it writes to
     * historyFlow, noHistoryText and clearHistoryButton.
     */
    public final void initView() {
        searchInput = findViewById(R.id.et_search_content);
        searchInput.setHorizontallyScrolling(false);
        searchInput.setMaxLines(1);

        clearButton = findViewById(R.id.tv_cancle);
        closeButton = findViewById(R.id.tv_close);

        historyLayout = findViewById(R.id.search_history_layout);
        noHistoryText = findViewById(R.id.tv_no_history);
        historyFlow = findViewById(R.id.fl_history);
        clearHistoryButton = findViewById(R.id.tv_clear_history);

        resultLayout = findViewById(R.id.rl_search_result);
        noDataLayout = findViewById(R.id.ll_nodata);
        resultRecycler = findViewById(R.id.rv_item_result);

        updateHistoryVisibility();
        initResultRecycler();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initView();
        bindListeners();
    }

    /**
     * Returning false leaves the IME's default handling of the action in place.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
        }
        return false;
    }

    /**
     * Focus brings the history back; losing focus does nothing, and doSearch clears focus itself.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            historyLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }
    }

    private void onClearClick(View v) {
        searchInput.setText("");
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onHistoryTagClick(TextView v, View child) {
        String text = v.getText().toString();
        // doSearch reads the text field again, trims it and overwrites keyword, so the text set on
        // the next line is what gets searched.
        keyword = text;
        searchInput.setText(text);
        doSearch();
    }

    private void onClearHistoryClick(View v) {
        showClearHistoryDialog();
    }

    /**
     * position indexes gameList, which is the same list the handler gave the adapter, so the
     * tapped row's gameId is sent.
     */
    private void onResultClick(View v, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameList.get(position).getGameId());
        bundle.putString("server", ServerUtils.getServer());
        UiHelper.openActivityWithExtras(SearchActivity.this, UserZzqRecordActivity.class, bundle);
    }

    private void clearHistory() {
        // Removing the key makes loadHistory return an empty list, so the refresh below shows the
        // no-history text and hides the clear button.
        SpHelper.remove(this, "searchHistory");
        updateHistoryVisibility();
    }

    public final void bindListeners() {
        searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        searchInput.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        clearButton.setOnClickListener((v) -> onClearClick(v));
        closeButton.setOnClickListener((v) -> onCloseClick(v));
        clearHistoryButton.setOnClickListener((v) -> onClearHistoryClick(v));
    }

    /**
     * One shared LayoutParams object gives every tag a 15dp top margin and a 10dp right margin.
     */
    public final void refreshHistoryTags() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int top = DisplayUtils.dp2px(this, 15);
        int right = DisplayUtils.dp2px(this, 10);
        params.setMargins(0, top, right, 0);

        if (historyFlow != null) {
            historyFlow.removeAllViews();
        }

        // Each tag's click listener receives the tag itself, so tapping it searches that tag's
        // text.
        for (int i = 0; i < historyList.size(); i++) {
            final TextView tag = new TextView(SearchActivity.this);
            tag.setPadding(DisplayUtils.dp2px(SearchActivity.this, 10), DisplayUtils.dp2px(SearchActivity.this, 5),
                    DisplayUtils.dp2px(SearchActivity.this, 10), DisplayUtils.dp2px(SearchActivity.this, 5));
            tag.setText(historyList.get(i));
            tag.setMaxEms(10);
            tag.setSingleLine();
            tag.setTextColor(Color.parseColor("#FFBDB7AA"));
            tag.setBackgroundResource(R.drawable.ly_tools_search_item_bg);
            tag.setLayoutParams(params);
            tag.setOnClickListener((v) -> onHistoryTagClick(tag, v));
            historyFlow.addView(tag, params);
        }
    }

    /**
     * Reloads from preferences on every call and redraws the tags only when there is at least one
     * entry.
     */
    public final void updateHistoryVisibility() {
        historyList = loadHistory();
        if (historyList.size() > 0) {
            historyFlow.setVisibility(View.VISIBLE);
            noHistoryText.setVisibility(View.GONE);
            clearHistoryButton.setVisibility(View.VISIBLE);
            refreshHistoryTags();
        } else {
            historyFlow.setVisibility(View.GONE);
            noHistoryText.setVisibility(View.VISIBLE);
            clearHistoryButton.setVisibility(View.GONE);
        }
    }

    public final void initResultRecycler() {
        gameList = new ArrayList<>();
        resultAdapter = new SearchResultAdapter(this, gameList);
        resultAdapter.setOnItemClickListener((v, position) -> onResultClick(v, position));
        resultRecycler.setAdapter(resultAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Blank or whitespace-only input shows a toast and returns before history is saved or a
     * request is sent.
     */
    public final void doSearch() {
        keyword = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToastDebounced(getString(R.string.hh_search_hint));
            return;
        }
        saveHistory(keyword);
        // Dropping focus means the next tap on the input fires the focus listener and shows the
        // history again.
        searchInput.clearFocus();
        searchUser();
    }

    // History is kept as one "&"-separated string, newest first, at most 10 entries.
    public final void saveHistory(String keyword) {
        List<String> list = loadHistory();
        Log.e("TAG", "list==" + list.size());
        // Example: stored "a&b&c" and keyword "b" give [a,b,c], then [a,c], then [b,a,c], saved as
        // "b&a&c"; an 11th distinct keyword pushes out the last entry.
        if (list.size() > 0) {
            list.remove(keyword);
            list.add(0, keyword);
            if (list.size() > 10) {
                list.remove(list.size() - 1);
            }
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    buffer.append("&");
                }
                buffer.append(list.get(i));
            }
            SpHelper.put(this, "searchHistory", buffer);
        } else {
            SpHelper.put(this, "searchHistory", keyword);
        }
        updateHistoryVisibility();
    }

    public final List<String> loadHistory() {
        List<String> list = new ArrayList<>();
        String historys = (String) SpHelper.get(this, "searchHistory", "");
        Log.e("TAG", "historys==" + historys);
        if (historys != null && !TextUtils.isEmpty(historys)) {
            // An empty stored value skips the split, so the list is empty rather than holding one
            // empty entry.
            Collections.addAll(list, historys.split("&"));
        }
        return list;
    }

    public final void showClearHistoryDialog() {
        PubConfirmDialogFragment dialog = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", getString(R.string.hh_search_cleanhistory));
        // Clearing runs only when the user confirms the dialog.
        dialog.setConfirmListener(() -> {
            clearHistory();
        });
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    public final void searchUser() {
        // The loading indicator is hidden by the handler on both the success and the failure
        // message.
        UiHelper.showLoading(SearchActivity.this);
        api.fetchCombatByNickname(keyword, ServerUtils.getServer(), new BaseApi.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_SEARCH_FAILED);
                ErrorHandler.handleException(SearchActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String returnDataString) {
                KLogger.log("doPostFindUser:" + returnDataString);
                RequestModel rm = JSON.parseObject(returnDataString, RequestModel.class);
                // Only errno 200 counts as success; any other code, like a network exception,
                // sends the failure message and goes to ErrorHandler.
                if (rm.getErrno() == 200) {
                    gameList = JSON.parseArray(rm.getData(), MineGameInfoModel.class);
                    handler.sendEmptyMessage(MSG_SEARCH_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_SEARCH_FAILED);
                    ErrorHandler.handleError(SearchActivity.this, rm);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending result messages so no panel update runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
