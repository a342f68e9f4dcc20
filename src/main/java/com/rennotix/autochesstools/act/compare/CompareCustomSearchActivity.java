/*
 * Lets the user search custom maps by keyword, narrow the results by model, play and time tags,
 * then pick a map and sub-scheme to hand back to the caller. The tag lists arrive through the
 * launching intent. On creation a separate request fills a grid of popular maps, shown while the
 * search box is empty. A search or tag change computes tagIds and calls refreshLayout.l(). The
 * refresh and load-more handlers registered on refreshLayout call loadMapData, whose network
 * callbacks post messages to messageHandler, which updates the adapters and the empty view.
 * Choosing any map opens a dialog whose callback sets the activity result and finishes.
 */
package com.rennotix.autochesstools.act.compare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.compare.CompareCustomAdapter;
import com.rennotix.autochesstools.adapter.compare.CompareCustomRecomentAdapter;
import com.rennotix.autochesstools.fragment.compare.CustomChooseDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.compare.CustomMapModel;
import com.rennotix.autochesstools.model.compare.CustomMapSubschemeModel;
import com.rennotix.autochesstools.model.compare.CustomMapTipsModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import eb.core11_2;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import p8.CustomScreenPopup;

public class CompareCustomSearchActivity extends BaseActivity implements CustomScreenPopup.OnCustomScreenListener {

    /**
     * Intent extra key for the id of the map already chosen; a result whose id matches it is
     * marked checked.
     */
    public static final String EXTRA_MAP_ID = "map_id";
    /**
     * Result code set by returnSelection together with the model and sub-scheme extras.
     */
    public static final int RESULT_CODE_SELECTED = 101;
    public static final String EXTRA_MODEL = "model";

    /**
     * Message codes posted by the network callbacks to messageHandler. MSG_REFRESH and
     * MSG_LOAD_MORE are also passed into loadMapData to choose between replacing and appending
     * results.
     */
    public static final int MSG_REFRESH = 11;
    public static final int MSG_LOAD_MORE = 12;
    public static final int MSG_RECOMENT_LOADED = 14;
    public static final int MSG_FINISH_LOADING = 15;

    public RecyclerView customRecycler;
    public EditText searchEdit;
    public LinearLayout resultContainer;
    public RadioButton modelRadio;
    public RadioButton playRadio;
    public RadioButton timeRadio;
    public LinearLayout recomentContainer;
    public RecyclerView recomentRecycler;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout emptyView;
    public LinearLayout radioContainer;

    public CompareCustomRecomentAdapter recomentAdapter;
    public CompareCustomAdapter customAdapter;
    public CustomScreenPopup tagPopup;
    public int mapId;

    /**
     * Guards that stop a second refresh or load-more request from starting while one is in flight.
     * messageHandler clears them on success or on MSG_FINISH_LOADING.
     */
    public boolean refreshing = false;
    public boolean loadingMore = false;
    public List<CustomMapModel> recomentList = new ArrayList<>();
    public List<CustomMapModel> resultList = new ArrayList<>();
    public List<CustomMapTipsModel> modelTags = new ArrayList<>();
    public List<CustomMapTipsModel> playTags = new ArrayList<>();
    /**
     * The part of playTags whose parent id equals selectedModelTag, rebuilt by resetPlayTags; the
     * play popup shows this list.
     */
    public final List<CustomMapTipsModel> visiblePlayTags = new ArrayList<>();
    public List<CustomMapTipsModel> timeTags = new ArrayList<>();

    /**
     * Page number sent with the search; reset to 1 on refresh and increased before each load-more
     * request.
     */
    public int pageIndex = 1;
    public final int pageSize = 10;
    /**
     * Selected tag ids, where -1 means no model or play tag is chosen. The time tag starts at 1
     * and is sent on its own rather than inside tagIds.
     */
    public int selectedModelTag = -1;
    public int selectedPlayTag = -1;
    public int selectedTimeTag = 1;

    /**
     * Current search text and the comma-separated id string built by buildTagIds; both are sent
     * with every loadMapData call.
     */
    public String keyword="";
    public String tagIds="";

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_compare_custom_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag lists are cast from serializable extras, and a missing extra leaves the field
        // null. playTags must be present before a model tag is chosen, since resetPlayTags
        // iterates it without a null check.
        mapId = getIntent().getIntExtra(EXTRA_MAP_ID, -1);
        timeTags = (List<CustomMapTipsModel>) getIntent().getSerializableExtra("timeTags");
        modelTags = (List<CustomMapTipsModel>) getIntent().getSerializableExtra("modelTags");
        playTags = (List<CustomMapTipsModel>) getIntent().getSerializableExtra("playTags");
        // Views must be bound before the list setup, which uses customRecycler, recomentRecycler
        // and refreshLayout; the popular-map request is started last.
        initView();
        initCustomList();
        initRecomentList();
        loadRecomentData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages already queued so they are not handled after the activity is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }

    public final void initView() {
        this.findViewById(R.id.tv_close).setOnClickListener(this::onCloseClick);
        this.searchEdit = this.findViewById(R.id.et_search);
        this.searchEdit.setHorizontallyScrolling(false);
        this.searchEdit.setMaxLines(1);
        this.recomentContainer = this.findViewById(R.id.ll_recomment);
        this.recomentRecycler = this.findViewById(R.id.rv_recomment);
        this.resultContainer = this.findViewById(R.id.ll_result);
        this.radioContainer = this.findViewById(R.id.ll_radio);
        this.modelRadio = this.findViewById(R.id.radio_model);
        this.playRadio = this.findViewById(R.id.radio_play);
        this.timeRadio = this.findViewById(R.id.radio_time);
        this.modelRadio.setOnClickListener(this::onModelRadioClick);
        this.playRadio.setOnClickListener(this::onPlayRadioClick);
        this.timeRadio.setOnClickListener(this::onTimeRadioClick);
        this.customRecycler = this.findViewById(R.id.rv_custom);
        this.emptyView = this.findViewById(R.id.layout_nodata);
        this.refreshLayout = this.findViewById(R.id.srl_custom);
        this.refreshLayout.setRefreshHeader(new HHClassicsHeader(this));
        this.refreshLayout.setRefreshFooter(new HHClassicsFooter(this));
        this.searchEdit.setOnEditorActionListener(this::onEditorAction);
        this.searchEdit.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Clearing the text returns to the popular-map grid. Typing alone never shows
                // results; only performSearch does.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        recomentContainer.setVisibility(View.VISIBLE);
                        resultContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onModelRadioClick(View view) {
        showTagPopup(1, modelTags);
    }

    private void onPlayRadioClick(View view) {
        showTagPopup(2, visiblePlayTags);
    }

    private void onTimeRadioClick(View view) {
        showTagPopup(3, timeTags);
    }

    /**
     * Only the IME search action starts a search. Returning false lets the default handling of the
     * action continue.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
        }
        return false;
    }

    /**
     * Types 1, 2 and 3 pick the model, play and time lists and come back as the type in
     * onTipsSelected. If a popup is already open, the tap only closes it, so tapping another radio
     * while a popup shows opens nothing.
     */
    public final void showTagPopup(int type, List<CustomMapTipsModel> tags) {
        if (this.tagPopup != null && this.tagPopup.isShowing()) {
            this.tagPopup.dismiss();
            return;
        }
        this.tagPopup = new CustomScreenPopup(this, type, tags);
        this.tagPopup.showAsDropDown(this.radioContainer);
        this.tagPopup.setListener(this);
    }

    @Override
    public void onTipsSelected(int type, int tagId) {
        this.tagPopup.dismiss();
        switch (type) {
            case 1:
                if (this.selectedModelTag != tagId) {
                    this.selectedModelTag = tagId;
                    this.resetPlayTags();
                    this.buildTagIds();
                    this.setCheckedTag(tagId, modelTags);
                    this.refreshLayout.l();
                }
                break;
            case 2:
                if (this.selectedPlayTag != tagId) {
                    this.selectedPlayTag = tagId;
                    this.buildTagIds();
                    this.setCheckedTag(tagId, visiblePlayTags);
                    this.refreshLayout.l();
                }
                break;
            case 3:
                if (this.selectedTimeTag != tagId) {
                    this.selectedTimeTag = tagId;
                    this.setCheckedTag(tagId, timeTags);
                    this.refreshLayout.l();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        this.modelRadio.setChecked(false);
        this.playRadio.setChecked(false);
        this.timeRadio.setChecked(false);
    }

    /**
     * Empty or whitespace-only text shows a hint toast and stops. Otherwise the results panel
     * replaces the popular grid. When model tags exist, the first one is selected by default, its
     * play tags are made visible and tagIds is built before refreshLayout.l() is called.
     */
    public final void performSearch() {
        this.keyword = this.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(this.keyword)) {
            this.showToast(this.getString(R.string.hh_compare_search_hint));
            return;
        }
        this.searchEdit.clearFocus();
        this.recomentContainer.setVisibility(View.GONE);
        this.resultContainer.setVisibility(View.VISIBLE);
        if (this.modelTags != null && this.modelTags.size() > 0) {
            this.selectedModelTag = this.modelTags.get(0).getId();
            this.resetPlayTags();
            this.buildTagIds();
            this.setCheckedTag(this.selectedModelTag, this.modelTags);
        }
        this.refreshLayout.l();
    }

    public final void initCustomList() {
        this.customAdapter = new CompareCustomAdapter(this, this.resultList);
        this.customAdapter.setOnItemClickListener(this::onResultItemClick);
        this.customRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        this.customRecycler.addItemDecoration(new SpaceItemDecoration(this, 5, 5, 4, 14));
        this.customRecycler.setAdapter(this.customAdapter);
        // The refresh and load-more handlers are registered on refreshLayout here, so initView
        // must already have bound it.
        this.refreshLayout.core8(this::onRefreshAction);
        this.refreshLayout.n(this::onLoadMoreAction);
    }

    /**
     * Keeps only maps whose popular value is 3, in their original order. A null or empty input
     * gives a new empty list, not null.
     */
    public final List<CustomMapModel> filterPopularMaps(List<CustomMapModel> list) {
        List<CustomMapModel> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (CustomMapModel item : list) {
                if (item.getPopular() == 3) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public final void initRecomentList() {
        // Three-column grid over recomentList; messageHandler replaces its content when
        // MSG_RECOMENT_LOADED arrives.
        this.recomentAdapter = new CompareCustomRecomentAdapter(this, this.recomentList);
        this.recomentAdapter.setOnItemClickListener(this::onRecomentItemClick);
        this.recomentRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        this.recomentRecycler.addItemDecoration(new SpaceItemDecoration(this, 4, 6));
        this.recomentRecycler.setAdapter(this.recomentAdapter);
    }

    private void onRecomentItemClick(int position) {
        CustomMapModel model = this.recomentAdapter.getItems().get(position);
        showChooseDialog(model);
    }

    private void onResultItemClick(int position) {
        CustomMapModel model = this.customAdapter.getItems().get(position);
        showChooseDialog(model);
    }

    /**
     * Clears the play choice and fills visiblePlayTags with the play tags whose parent id equals
     * selectedModelTag, unchecking each, so selectedModelTag must be set first. For example, with
     * model 5 and play tags (7, parent 5) and (9, parent 6), only tag 7 becomes visible.
     */
    public final void resetPlayTags() {
        this.selectedPlayTag = -1;
        this.visiblePlayTags.clear();
        for (CustomMapTipsModel tag : playTags) {
            if (tag.getParentId() == this.selectedModelTag) {
                tag.setChecked(false);
                this.visiblePlayTags.add(tag);
            }
        }
    }

    /**
     * Checks each tag whose id equals tagId and unchecks the rest; an id not in the list leaves
     * every tag unchecked.
     */
    public final void setCheckedTag(int tagId, List<CustomMapTipsModel> tags) {
        for (CustomMapTipsModel tag : tags) {
            tag.setChecked(tag.getId() == tagId);
        }
    }

    /**
     * Starts with selectedModelTag, then appends either the chosen play tag or, if none is chosen,
     * every visible play tag. With model 5 and visible play tags 7 and 8, no play choice gives
     * "5,7,8" and choosing 8 gives "5,8". With no model tag chosen, the string begins with -1.
     */
    public final void buildTagIds() {
        StringBuilder tagIds = new StringBuilder();
        tagIds.append(this.selectedModelTag);
        if (this.selectedPlayTag != -1) {
            tagIds.append(",");
            tagIds.append(this.selectedPlayTag);
        } else {
            for (CustomMapTipsModel tag : visiblePlayTags) {
                tagIds.append(",");
                tagIds.append(tag.getId());
            }
        }
        this.tagIds=tagIds.toString();
        KLogger.log("tagIds=="+this.tagIds);
    }

    /**
     * The dialog gets the map under "data" with isChoose set to true. Its callback passes the map
     * and the chosen sub-scheme to returnSelection.
     */
    public final void showChooseDialog(CustomMapModel model) {
        CustomChooseDialogFragment fragment = new CustomChooseDialogFragment();
        fragment.setOnCallBackListener(subscheme -> returnSelection(model, subscheme));
        Bundle args = new Bundle();
        args.putSerializable("data", model);
        args.putBoolean("isChoose", true);
        fragment.setArguments(args);
        fragment.show(CompareCustomSearchActivity.this.getSupportFragmentManager(), CustomChooseDialogFragment.class.getSimpleName());
    }

    /**
     * Sets RESULT_CODE_SELECTED with the map under EXTRA_MODEL and the sub-scheme under
     * "subModel", then closes the activity.
     */
    private void returnSelection(CustomMapModel model, CustomMapSubschemeModel subscheme) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MODEL, model);
        intent.putExtra("subModel", subscheme);
        this.setResult(RESULT_CODE_SELECTED, intent);
        this.finish();
    }

    /**
     * Ignored while a refresh is pending; otherwise restarts at page 1 and asks loadMapData to
     * replace the results.
     */
    private void onRefreshAction(core11_2 layout) {
        KLogger.log("onRefresh");
        if (!this.refreshing) {
            this.pageIndex = 1;
            this.refreshing = true;
            loadMapData(MSG_REFRESH);
        }
    }

    /**
     * Ignored while a load-more is pending; otherwise moves to the next page and asks loadMapData
     * to append.
     */
    private void onLoadMoreAction(core11_2 layout) {
        KLogger.log("onLoadMore");
        if (!this.loadingMore) {
            this.pageIndex++;
            this.loadingMore = true;
            loadMapData(MSG_LOAD_MORE);
        }
    }

    /**
     * what is MSG_REFRESH or MSG_LOAD_MORE and is posted back to messageHandler on success, so the
     * views are updated on the handler's thread rather than the callback's. The page, size, time
     * tag, keyword and tagIds are read as they stand at call time.
     */
    public final void loadMapData(int what) {
        api.searchGameMaps(
                this.pageIndex,
                this.pageSize,
                this.selectedTimeTag,
                keyword,
                tagIds,
                new api.Callback() {
                    @Override
                    public void onSuccess(Object callData, String response) {
                        KLogger.log("doGetMapData："+response);
                        RequestModel model = JSON.parseObject(response, RequestModel.class);
                        // Only errno 200 counts as success. Any other value, or a failure, posts
                        // MSG_FINISH_LOADING so the pending flags are cleared, then reports the
                        // error.
                        if (model.getErrno() == 200) {
                            String data = model.getData();
                            // The map list is a JSON array under "details" inside the data string.
                            String details = JSON.parseObject(data).getString("details");
                            List<CustomMapModel> list = JSON.parseArray(details, CustomMapModel.class);
                            // A refresh replaces resultList with the new page; a load-more appends
                            // the page to the existing list.
                            if (what == MSG_REFRESH) {
                                resultList = list;
                            } else {
                                resultList.addAll(list);
                            }
                            // Marks the first result whose id equals mapId, so the map the caller
                            // already chose shows as checked.
                            for (CustomMapModel item : resultList) {
                                if (mapId == item.getId()) {
                                    item.setChecked(true);
                                    break;
                                }
                            }
                            messageHandler.sendEmptyMessage(what);
                        } else {
                            messageHandler.sendEmptyMessage(MSG_FINISH_LOADING);
                            ErrorHandler.handleResponseError(CompareCustomSearchActivity.this, model);
                        }
                    }

                    @Override
                    public void onFailure(Object callData, Exception error) {
                        messageHandler.sendEmptyMessage(MSG_FINISH_LOADING);
                        ErrorHandler.handleException(CompareCustomSearchActivity.this, error);
                    }
                }
        );
    }

    /**
     * Requests page 1 with Integer.MAX_VALUE as the size, time tag 1 and no keyword or tags, so
     * one response holds the whole list, which filterPopularMaps then cuts down. A failure only
     * reports the error and leaves the grid as it was.
     */
    public final void loadRecomentData() {
        api.searchGameMaps(
                1,
                Integer.MAX_VALUE,
                1,
                "",
                "",
                new api.Callback() {
                    @Override
                    public void onSuccess(Object callData, String response) {
                        KLogger.log("doGetMapData："+response);
                        RequestModel model = JSON.parseObject(response, RequestModel.class);
                        if (model.getErrno() == 200) {
                            String data = model.getData();
                            String details = JSON.parseObject(data).getString("details");
                            List<CustomMapModel> list = JSON.parseArray(details, CustomMapModel.class);
                            recomentList = filterPopularMaps(list);
                            messageHandler.sendEmptyMessage(MSG_RECOMENT_LOADED);
                        } else {
                            ErrorHandler.handleResponseError(CompareCustomSearchActivity.this, model);
                        }
                    }

                    @Override
                    public void onFailure(Object callData, Exception error) {
                        ErrorHandler.handleException(CompareCustomSearchActivity.this, error);
                    }
                }
        );
    }

    /**
     * Built with the thread-bound Handler constructor during field setup, so messages posted from
     * the network callbacks are handled on the thread that created the activity. Returning false
     * leaves each message unconsumed by this callback.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // After a refresh, the empty view shows when the new list is null or empty.
                case MSG_REFRESH:
                    refreshing = false;
                    refreshLayout.core16();
                    customAdapter.updateItems(resultList);
                    if (resultList != null && resultList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Clears whichever request flag is set, so a failed refresh or load-more can be
                // tried again.
                case MSG_FINISH_LOADING:
                    if (refreshing) {
                        refreshing = false;
                        refreshLayout.core16();
                    }
                    if (loadingMore) {
                        loadingMore = false;
                        refreshLayout.a();
                    }
                    break;
                case MSG_LOAD_MORE:
                    loadingMore = false;
                    customAdapter.updateItems(resultList);
                    // Compares the size of the whole accumulated list with pageSize to choose
                    // between refreshLayout.j() and refreshLayout.a().
                    if (resultList.size() < pageSize) {
                        refreshLayout.j();
                    } else {
                        refreshLayout.a();
                    }
                    break;
                // An empty or missing popular list leaves the grid unchanged.
                case MSG_RECOMENT_LOADED:
                    if (recomentList != null && recomentList.size() > 0) {
                        recomentAdapter.updateItems(recomentList);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
