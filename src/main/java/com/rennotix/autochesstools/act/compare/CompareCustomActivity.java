/*
 * Lists custom game maps in a two-column grid with pull-to-refresh and paged loading, and returns
 * the map and sub-scheme the user picks to the calling activity. Startup fills the fixed sort
 * options, binds the views and the list, then fetches mode and strategy tags. Once the tags
 * arrive, the handler picks the first mode, builds the tag-id filter and starts a refresh that
 * leads to loadMapData. Network callbacks update mapList or the tag lists and then post a message,
 * and the handler updates the adapter and the refresh layout. The refreshing and loadingMore flags
 * block overlapping requests of each kind, and page is rolled back when a load-more fails.
 */
package com.rennotix.autochesstools.act.compare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.compare.CompareCustomAdapter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import p8.CustomScreenPopup;

public class CompareCustomActivity extends BaseActivity implements CustomScreenPopup.OnCustomScreenListener {

    /**
     * Set before a request is sent and cleared in the handler on success or failure, so repeated
     * gestures do not start a second request of the same kind.
     */
    public boolean refreshing = false;
    public boolean loadingMore = false;
    public List<CustomMapModel> mapList = new ArrayList<>();

    public RecyclerView recyclerView;
    public CompareCustomAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    public static final int REQUEST_REFRESH = 11;
    public static final int REQUEST_LOAD_MORE = 12;
    /**
     * The handler switches on the request codes 11 and 12 as well, so these status codes must stay
     * different from them.
     */
    public static final int MSG_LOAD_FAILED = 15;
    public static final int MSG_TAGS_LOADED = 16;

    public static final int RESULT_SELECTED = 101;
    public static final String EXTRA_MODEL = "model";
    public static final String EXTRA_MAP_ID = "map_id";
    /* filter */
    public LinearLayout radioGroup;
    public RadioButton radioModel;
    public RadioButton radioPlay;
    public RadioButton radioTime;


    /**
     * modeTags and strategyTags are replaced wholesale when tags load. filteredPlayTags holds the
     * strategy tags of the selected mode, and sortTags holds the three fixed sort options.
     */
    public List<CustomMapTipsModel> modeTags = new ArrayList<>();
    public List<CustomMapTipsModel> strategyTags = new ArrayList<>();
    public final List<CustomMapTipsModel> filteredPlayTags = new ArrayList<>();
    public final List<CustomMapTipsModel> sortTags = new ArrayList<>();
    /* paging */
    public int page = 1;
    public final int pageSize = 10;
    /* filter */
    public int selectedModeId = -1;
    public int selectedPlayId = -1;
    public int sortType = 1;
    /**
     * Comma-separated tag ids sent with every map search; empty until buildTagIds runs.
     */
    public String tagIds = "";
    /* popup */
    public CustomScreenPopup tagPopup;
    /**
     * Id of the map that is highlighted in results; -1 when the intent has no such extra.
     */
    public int mapId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapId = getIntent().getIntExtra(EXTRA_MAP_ID, -1);
        // The sort options come first so sortType is set before any request; setupList needs the
        // views bound by initView. Tag loading goes last because its success is what starts the
        // first refresh.
        initSortOptions();
        initView();
        setupList();
        loadMapTips();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void onItemClick(int pos) {
        // The position comes from the adapter's own item list, which updateItems keeps in step
        // with mapList.
        CustomMapModel model = (CustomMapModel) adapter.getItems().get(pos);
        showChooseDialog(model);

    }

    /**
     * Sends the chosen map and sub-scheme back under RESULT_SELECTED and closes this screen.
     */
    private void returnSelection(CustomMapModel model, CustomMapSubschemeModel subModel) {
        Intent middleIntent = new Intent();
        middleIntent.putExtra(EXTRA_MODEL, model);
        middleIntent.putExtra("subModel", subModel);
        setResult(RESULT_SELECTED, middleIntent); //向上一个页面传值
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_compare_hall_establish_custom;
    }


    private void onBackClick(View view) {
        finish();
    }


    private void onModeFilterClick(View view) {
        showPopup(1, modeTags);
    }


    private void onPlayFilterClick(View view) {
        showPopup(2, filteredPlayTags);
    }


    private void onTimeFilterClick(View view) {
        showPopup(3, sortTags);
    }


    /**
     * Hands all strategy tags, not just those of the current mode, to the search screen along with
     * the mode and sort tags.
     */
    private void onSearchClick(View view) {
        Intent intent = new Intent(this, CompareCustomSearchActivity.class);
        intent.putExtra(EXTRA_MAP_ID, mapId);
        intent.putExtra("playTags", (Serializable) strategyTags);
        intent.putExtra("modelTags", (Serializable) modeTags);
        intent.putExtra("timeTags", (Serializable) sortTags);
        startActivityForResult(intent, 100);
    }

    /**
     * Forwards a selection from the search screen to this screen's caller unchanged and closes,
     * whatever requestCode was used; other result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_SELECTED && data != null) {
            CustomMapModel model = (CustomMapModel) data.getSerializableExtra(EXTRA_MODEL);
            CustomMapSubschemeModel subModel = (CustomMapSubschemeModel) data.getSerializableExtra("subModel");

            Intent middleIntent = new Intent();
            middleIntent.putExtra(EXTRA_MODEL, model);
            middleIntent.putExtra("subModel", subModel);
            setResult(101, middleIntent); //向上一个页面传值
            finish();
        }
    }

    /**
     * Refresh always restarts from page 1; a second pull while one is in flight is ignored.
     */
    private void onRefreshList(core11_2 refreshLayout) {
        KLogger.debug("onRefresh");
        if (!refreshing) {
            page = 1;
            refreshing = true;
            loadMapData(REQUEST_REFRESH);
        }
    }

    private void onLoadMoreList(core11_2 refreshLayout) {
        KLogger.debug("onLoadMore");
        if (!loadingMore) {
            // Page is advanced before the request so loadMapData reads the new value;
            // MSG_LOAD_FAILED undoes it.
            page++;
            loadingMore = true;
            loadMapData(REQUEST_LOAD_MORE);
        }
    }

    public final void loadMapData(int requestCode) {
        api.searchGameMaps(page, pageSize, sortType, "", tagIds, new api.Callback() {
            @Override
            public void onFailure(Object object, Exception e) {
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.handleException(CompareCustomActivity.this, e);

            }

            @Override
            public void onSuccess(Object object, String response) {
                KLogger.debug("doGetMapData：" + response);
                RequestModel resp = JSON.parseObject(response, RequestModel.class);
                if (resp.getErrno() == 200) {
                    JSONObject data = JSON.parseObject(resp.getData());
                    String listStr = data.getString("details");
                    List<CustomMapModel> list = JSON.parseArray(listStr, CustomMapModel.class);
                    // A refresh replaces mapList with the new page, while load-more appends to it;
                    // the handler then passes mapList to the adapter.
                    if (requestCode == REQUEST_REFRESH) {
                        mapList = list;
                    } else {
                        mapList.addAll(list);
                    }
                    //highLighted map
                    for (CustomMapModel customMapModel : mapList) {
                        if (mapId == customMapModel.getId()) {
                            customMapModel.setChecked(true);
                            break;
                        }
                    }

                    // what is the request code and arg1 is this page's item count, which the
                    // handler compares with pageSize.
                    handler.obtainMessage(requestCode, list.size(), 0).sendToTarget();
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.handleError(CompareCustomActivity.this, resp);

                }
            }
        });
    }

    public final void showChooseDialog(CustomMapModel model) {
        CustomChooseDialogFragment dialogFragment = new CustomChooseDialogFragment();
        dialogFragment.setOnCallBackListener(subModel -> returnSelection(model, subModel));
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", model);
        bundle.putBoolean("isChoose", true);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), CustomChooseDialogFragment.class.getSimpleName());
    }

    /**
     * On success the two tag lists are replaced and MSG_TAGS_LOADED triggers the first refresh; on
     * failure only the error handler runs, so no refresh is started automatically.
     */
    public final void loadMapTips() {
        api.fetchMapTags(new api.Callback() {
            @Override
            public void onFailure(Object object, Exception e) {
                ErrorHandler.handleException(CompareCustomActivity.this, e);
            }

            @Override
            public void onSuccess(Object object, String response) {
                KLogger.debug("doGetMapTips：" + response);
                RequestModel resp = JSON.parseObject(response, RequestModel.class);
                if (resp.getErrno() == 200) {
                    JSONObject data = JSON.parseObject(resp.getData());
                    String listStr = data.getString("modeTagList");
                    List<CustomMapTipsModel> list = JSON.parseArray(listStr, CustomMapTipsModel.class);
                    modeTags = list;
                    String list1Str = data.getString("strategyTagList");
                    List<CustomMapTipsModel> list1 = JSON.parseArray(list1Str, CustomMapTipsModel.class);
                    strategyTags = list1;
                    handler.sendEmptyMessage(MSG_TAGS_LOADED);
                } else {
                    ErrorHandler.handleError(CompareCustomActivity.this, resp);
                }
            }
        });
    }

    /**
     * Checks every entry whose id equals targetId and unchecks all others; a targetId matching no
     * entry clears the whole list.
     */
    public final void markChecked(int targetId, List<CustomMapTipsModel> list) {
        for (CustomMapTipsModel tags : list) {
            tags.setChecked(tags.getId() == targetId);
        }
    }

    /**
     * Sort option 1 is pre-checked, so sortType starts at 1 to match it.
     */
    public final void initSortOptions() {
        sortTags.add(new CustomMapTipsModel(1, getString(R.string.hh_compare_sort_shelf_time), true));
        sortTags.add(new CustomMapTipsModel(2, getString(R.string.hh_compare_sort_update_time), false));
        sortTags.add(new CustomMapTipsModel(3, getString(R.string.hh_compare_sort_score), false));
        sortType = sortTags.get(0).getId();
    }

    @Override
    public void onTipsSelected(int filterType, int selectedVal) {
        tagPopup.dismiss();
        switch (filterType) {
            case 1:
                if (selectedModeId != selectedVal) {
                    selectedModeId = selectedVal;
                    filterPlayTags();
                    buildTagIds();
                    markChecked(selectedModeId, modeTags);
                    refreshLayout.autoRefresh();
                }
                break;
            case 2:
                if (selectedPlayId != selectedVal) {
                    selectedPlayId = selectedVal;
                    buildTagIds();
                    markChecked(selectedPlayId, filteredPlayTags);
                    refreshLayout.autoRefresh();
                }
                break;
            case 3:
                if (sortType != selectedVal) {
                    sortType = selectedVal;
                    markChecked(sortType, sortTags);
                    refreshLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Unchecks all three filter buttons whenever the popup closes, whichever one opened it.
        radioModel.setChecked(false);
        radioPlay.setChecked(false);
        radioTime.setChecked(false);
    }

    /**
     * Clears any strategy choice and keeps only the strategy tags whose parentId is the selected
     * mode, unchecking each. For example, mode 3 keeps the tags with parentId 3.
     */
    public final void filterPlayTags() {
        selectedPlayId = -1;
        filteredPlayTags.clear();
        for (CustomMapTipsModel model : strategyTags) {
            if (model.getParentId() == selectedModeId) {
                model.setChecked(false);
                filteredPlayTags.add(model);
            }
        }
    }


    /**
     * With mode 3 and strategy 7 the result is "3,7". With no strategy chosen, every filtered
     * strategy id is listed, for example "3,7,8". With no mode selected it is "-1" plus any
     * filtered ids.
     */
    public final void buildTagIds() {
        StringBuilder builder = new StringBuilder();
        builder.append(selectedModeId);

        if (selectedPlayId != -1) {
            builder.append(",");
            builder.append(selectedPlayId);
        } else {
            for (CustomMapTipsModel model : filteredPlayTags) {
                builder.append(",");
                builder.append(model.getId());
            }
        }
        tagIds = builder.toString();
        KLogger.debug("tagIds==" + tagIds);
    }

    public final void showPopup(int filterType, List<CustomMapTipsModel> options) {
        // Tapping any filter button while a popup is open only closes it; the next tap opens the
        // new one.
        if (tagPopup != null && tagPopup.isShowing()) {
            tagPopup.dismiss();
            return;
        }
        tagPopup = new CustomScreenPopup(this, filterType, options);
        tagPopup.showAsDropDown(radioGroup);
        tagPopup.setListener(this);
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.iv_search).setOnClickListener(this::onSearchClick);

        radioGroup = findViewById(R.id.ll_radio);
        radioModel = findViewById(R.id.radio_model);
        radioPlay = findViewById(R.id.radio_play);
        radioTime = findViewById(R.id.radio_time);

        radioModel.setOnClickListener(this::onModeFilterClick);
        radioPlay.setOnClickListener(this::onPlayFilterClick);
        radioTime.setOnClickListener(this::onTimeFilterClick);

        recyclerView = findViewById(R.id.rv_custom);
        refreshLayout = findViewById(R.id.srl_custom);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(this));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(this));
    }


    /**
     * The load-more handler is passed to refreshLayout.n; the refresh handler goes through
     * setOnRefreshListener.
     */
    public final void setupList() {
        adapter = new CompareCustomAdapter(this, mapList);
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 5, 5, 4, 14));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::onRefreshList);
        refreshLayout.n(this::onLoadMoreList);
    }

    /**
     * Created at field initialisation, so it handles messages on the thread that built the
     * activity; that is where all adapter and refresh-layout calls happen.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case REQUEST_REFRESH:
                    refreshing = false;
                    refreshLayout.finishRefresh();
                    adapter.updateItems(mapList);
                    break;
                case REQUEST_LOAD_MORE:
                    loadingMore = false;
                    adapter.updateItems(mapList);
                    // A page shorter than pageSize (for example 6 of 10) calls j, and a full page
                    // calls a.
                    if (msg.arg1 < pageSize) {
                        refreshLayout.j();
                    } else {
                        refreshLayout.a();
                    }
                    break;
                case MSG_LOAD_FAILED:
                    // Only the request that was in flight is reset; a failed load-more also steps
                    // page back, so the next attempt asks for the same page.
                    if (refreshing) {
                        refreshing = false;
                        refreshLayout.finishRefresh();
                    }
                    if (loadingMore) {
                        loadingMore = false;
                        page--;
                        refreshLayout.a();
                    }
                    break;
                case MSG_TAGS_LOADED:
                    // With no mode tags, no mode is selected and tagIds stays empty, but a refresh
                    // still starts.
                    if (modeTags != null && modeTags.size() > 0) {
                        selectedModeId = modeTags.get(0).getId();
                        filterPlayTags();
                        buildTagIds();
                        markChecked(selectedModeId, modeTags);
                    }

                    refreshLayout.autoRefresh();
                    break;
            }
            return false;
        }
    });

}
