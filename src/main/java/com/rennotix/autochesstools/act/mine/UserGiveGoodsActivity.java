/*
 * Lists one category of the bound account's goods page by page in a three-column grid, lets the
 * user check up to three, and hands that selection to a confirmation dialog that gives them to the
 * recipient. reloadGoods and onLoadMore both go through loadGoods, which asks for pageSize items
 * after the cursor lastItemId/lastItemCode. Its callback stores the page in goods, advances the
 * cursor and posts the message code it was given. The handler then replaces the adapter data
 * (MSG_REFRESH), appends to it (MSG_LOAD_MORE) or just ends the running request (MSG_ERROR). The
 * refreshing and loadingMore flags block overlapping requests and are cleared only through the
 * handler. When the dialog completes, clearSelection unchecks everything and reloads the first
 * page.
 */
package com.rennotix.autochesstools.act.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.mine.MineGameItemsAdapter;
import com.rennotix.autochesstools.fragment.mine.GiveGoodsComfirmDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.auction.AuctionGoodsModel;
import com.rennotix.autochesstools.model.record.MineGameInfoModel;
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

public class UserGiveGoodsActivity extends BaseActivity {

    /**
     * The code passed to loadGoods is posted unchanged on success, so it decides whether the page
     * replaces or extends the list.
     */
    public static final int MSG_ERROR = -1;
    public static final int MSG_REFRESH = 0;
    public static final int MSG_LOAD_MORE = 1;
    /**
     * Intent extra keys; their values must match the keys the launching screen uses.
     */
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_GAME_ID = "gameId";
    public static final String EXTRA_GAME_PLAYER = "gamePlayer";
    public static final String EXTRA_USER_ID = "useriD";
    public static final String EXTRA_USER_NAME = "userName";
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MineGameItemsAdapter adapter;
    public String userName;
    public String userId;
    public String myGameId;
    public MineGameInfoModel gameInfo;
    /**
     * Set when a request starts and cleared by the handler; they keep a second pull or scroll from
     * starting a duplicate request.
     */
    public boolean loadingMore;
    public boolean refreshing;
    public int typeCode;


    /**
     * Sent as the page size and used to detect the last page: a load-more returning fewer than 18
     * items ends paging.
     */
    public final int pageSize = 18;

    /**
     * Holds only the most recently fetched page; the adapter keeps the accumulated list.
     */
    public List<AuctionGoodsModel> goods = new ArrayList<>();
    /**
     * Holds the same model objects as the adapter, and toggleSelect keeps their checked flags and
     * this list in step, with at most three entries.
     */
    public final List<AuctionGoodsModel> selectedGoods = new ArrayList<>();

    /**
     * Paging cursor taken from the last item of the latest non-empty page and sent with the next
     * request.
     */
    public String lastItemId = "";
    public String lastItemCode = "";

    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_ERROR:
                    // An error ends whichever request was running; both flags are checked because
                    // each kind of request is tracked separately.
                    if (refreshing) {
                        finishRefresh();
                    }

                    if (loadingMore) {
                        loadingMore = false;
                        refreshLayout.finishLoadMore();
                    }
                    break;
                case MSG_REFRESH:
                    finishRefresh();
                    // A refresh replaces the adapter contents with the first page and drops the
                    // previous selection.
                    selectedGoods.clear();
                    adapter.setData(goods);
                    break;
                case MSG_LOAD_MORE:
                    loadingMore = false;
                    // Example: a full page of 18 is appended and the footer stays open; a page of
                    // 7 is appended and the footer shows no more data; an empty or null page
                    // appends nothing and ends paging.
                    if (goods != null && goods.size() > 0) {
                        adapter.addData(goods);
                        if (goods.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_user_give_goods;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        myGameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        gameInfo = (MineGameInfoModel) getIntent().getSerializableExtra(EXTRA_GAME_PLAYER);
        // typeCode is -1 when the extra is missing and is sent as the category filter.
        typeCode = getIntent().getIntExtra(EXTRA_CODE, -1);

        // initView must run first because initRecyclerView uses the recyclerView it finds.
        initView();
        initRecyclerView();

        // 显示loading
        UiHelper.showLoading(this);
        reloadGoods();
    }

    public final void initView() {
        // 返回
        findViewById(R.id.rl_back).setOnClickListener(this::onBackClick);


        TextView giftName = findViewById(R.id.tv_gift_name);
        if (gameInfo != null) {
            giftName.setText(gameInfo.getUsername());
        }

        // 赠送
        findViewById(R.id.tv_gift_title_send).setOnClickListener(this::onGiveClick);

        // Header
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(this));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(this));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // Goods
        recyclerView = findViewById(R.id.rv_property);
    }

    public final void initRecyclerView() {
        adapter = new MineGameItemsAdapter(this, goods, true);
        adapter.setOnItemCheckListener(this::onItemCheck);
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
        // Three columns, so one page of 18 items fills six rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // 设置间隔
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 5, 5, 0, 10));
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 检查并执行赠送
     */
    private void onGiveClick(View v) {
        // Giving needs at least one checked item; otherwise only a debounced toast is shown.
        if (selectedGoods.size() > 0) {
            showConfirmDialog();
        } else {
            showToastDebounced(getString(R.string.hh_give_goods_give_empty_toast));
        }
    }

    private void onItemCheck(View v, int pos) {
        // pos indexes the adapter's data, which holds every loaded page, not just goods.
        AuctionGoodsModel model = adapter.getData().get(pos);
        toggleSelect(model);
    }

    private void onItemClick(View v, int pos) {
        AuctionGoodsModel model = adapter.getData().get(pos);
        // Opens the item's detail view and leaves the selection unchanged.
        UiHelper.showGoodsDetail(getSupportFragmentManager(), model, 2, "");
    }

    /**
     * 点击下拉刷新
     */
    private void onRefresh(core11_2 f) {
        KLogger.log("onRefresh");
        // A pull during a running refresh is ignored and starts no second request.
        if (!refreshing) {
            reloadGoods();
        }
    }

    /**
     * 加载更多
     */
    private void onLoadMore(core11_2 f) {
        KLogger.log("onLoadMore");
        // The flag is set before the request and cleared by the handler on success or error.
        if (!loadingMore) {
            loadingMore = true;
            loadGoods(MSG_LOAD_MORE);
        }
    }

    /**
     * 清理选择结果，同时刷新列表
     */
    private void clearSelection() {
        // Unchecks every loaded item and redraws, then reloads from the first page; MSG_REFRESH
        // clears the selection again when that page arrives.
        selectedGoods.clear();

        for (AuctionGoodsModel goodsModel : adapter.getData()) {
            goodsModel.setChecked(false);
        }

        adapter.notifyDataSetChanged();
        reloadGoods();
    }

    public final void reloadGoods() {
        // 刷新配货
        refreshing = true;
        lastItemId = "";
        loadGoods(MSG_REFRESH);
    }

    public void finishRefresh() {
        // 移除loading
        UiHelper.hideLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        refreshing = false;
        refreshLayout.finishRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void toggleSelect(AuctionGoodsModel model) {
        // A checked item can always be unchecked; a new check is refused with a toast once three
        // are selected, so a fourth tap leaves the count at 3.
        if (model.isChecked()) {
            model.setChecked(false);
            selectedGoods.remove(model);
        } else {
            if (selectedGoods.size() >= 3) {
                showToastDebounced(getString(R.string.hh_give_goods_give_toast));
            } else {
                model.setChecked(true);
                selectedGoods.add(model);
            }
        }

        // Redraws the whole list even when the check was refused.
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showConfirmDialog() {
        GiveGoodsComfirmDialogFragment f = new GiveGoodsComfirmDialogFragment();
        // 清空选择
        f.setCompleteListener(this::clearSelection);
        Bundle bundle = new Bundle();
        // The cast works because selectedGoods is an ArrayList, which is Serializable.
        bundle.putSerializable("datas", (Serializable) selectedGoods);
        // The recipient's name and game id are added only when the gamePlayer extra was present.
        if (gameInfo != null) {
            bundle.putString("gameName", gameInfo.getUsername());
            bundle.putString("otherGameId", gameInfo.getGameId());
        }

        bundle.putString("userName", userName);
        bundle.putString("userId", userId);
        // myGameId is the giving account, taken from the gameId extra.
        bundle.putString("myGameId", myGameId);
        f.setArguments(bundle);
        f.show(getSupportFragmentManager(), GiveGoodsComfirmDialogFragment.class.getSimpleName());
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void loadGoods(int msg) {
        // The request carries the page size, the giving account, the category filter and the
        // cursor of the previous page.
        api.fetchUserItemsPage(pageSize, myGameId, -1, typeCode, lastItemId, lastItemCode, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_ERROR);
                ErrorHandler.showException(UserGiveGoodsActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String json) {
                KLogger.log("doGetGameGoods:" + json);
                RequestModel bean = JSON.parseObject(json, RequestModel.class);
                if (bean.getErrno() == 200) {
                    goods = JSON.parseArray(bean.getData(), AuctionGoodsModel.class);
                    if (goods != null && goods.size() > 0) {
                        // The cursor moves to the last item of a non-empty page; an empty page
                        // leaves it where it was.
                        lastItemId = goods.get(goods.size() - 1).getItemId();
                        lastItemCode = String.valueOf(goods.get(goods.size() - 1).getCode());
                    }
                    handler.sendEmptyMessage(msg);
                } else {
                    handler.sendEmptyMessage(MSG_ERROR);
                    ErrorHandler.showRequestError(UserGiveGoodsActivity.this, bean);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消所有 MSG
        handler.removeCallbacksAndMessages(null);

    }
}
