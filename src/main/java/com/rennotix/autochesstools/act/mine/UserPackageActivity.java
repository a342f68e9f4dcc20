/*
 * Shows the item categories of a game account passed in the intent and opens a web page for the
 * category the user taps. onCreate copies the account fields from the "model" extra, initView
 * builds the header and list, and loadProperties fetches the categories. The callback stores the
 * parsed list in properties and posts MSG_FAILED or MSG_SUCCESS to handler, which hides loading
 * and shows either the list or the empty view. Without a game id no request is made and the
 * content is shown empty.
 */
package com.rennotix.autochesstools.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.WebActionActivity;
import com.rennotix.autochesstools.adapter.mine.MineGameItemsTypeAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.MineGamePropertyModel;
import com.rennotix.autochesstools.model.record.MineGameInfoModel;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class UserPackageActivity extends BaseActivity {

    public static final int MSG_FAILED = 0X10;
    public static final int MSG_SUCCESS = 0X11;
    /**
     * Replaced by each successful fetch; the adapter only sees the new list through setData in the
     * handler.
     */
    public List<MineGamePropertyModel> properties = new ArrayList<>();
    /**
     * These defaults stay in place when no model extra is passed, which makes loadProperties skip
     * the request.
     */
    public String avatar = "";
    public String userId = "";
    public String gameId = "";
    public String server = "";
    public MineGameItemsTypeAdapter adapter;
    public RecyclerView itemsRecyclerView;
    public LinearLayout contentLayout;
    public LinearLayout noDataLayout;
    public String username = "";

    public final Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case MSG_FAILED:
                showContent();
                break;
            case MSG_SUCCESS:
                showContent();
                adapter.setData(properties);
                // Zero categories after setData shows noDataLayout and hides the list; any other
                // count does the reverse.
                if (adapter.getItemCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    itemsRecyclerView.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    itemsRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
        }
        return false;
    });

    public final void showContent() {
        UiHelper.hideLoading();
        contentLayout.setVisibility(View.VISIBLE);
    }


    public final void loadProperties() {
        // An empty or null game id skips the request and shows the content without a spinner,
        // leaving the list empty and noDataLayout untouched.
        if (TextUtils.isEmpty(gameId)) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            // 显示loading
            UiHelper.showLoading(this);
            api.fetchUserItemTypes(gameId, server, new api.Callback() {
                @Override
                public void onFailure(Object tag, Exception e) {
                    handler.sendEmptyMessage(MSG_FAILED);
                    ErrorHandler.showException(UserPackageActivity.this, e);
                }

                @Override
                public void onSuccess(Object tag, String json) {
                    KLogger.log("doGetUserGameProperty==" + json);
                    RequestModel bean = JSON.parseObject(json, RequestModel.class);
                    // Only errno 200 counts as success; any other value hides loading and shows
                    // the request error.
                    if (bean.getErrno() == 200) {
                        properties = JSON.parseArray(bean.getData(), MineGamePropertyModel.class);
                        handler.sendEmptyMessage(MSG_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(MSG_FAILED);
                        ErrorHandler.showRequestError(UserPackageActivity.this, bean);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_user_package;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MineGameInfoModel model = (MineGameInfoModel) getIntent().getSerializableExtra("model");
        if (model != null) {
            gameId = model.getGameId();
            server = model.getServer();
            username = model.getUsername();
            avatar = model.getAvatar();
        }

        userId = getIntent().getStringExtra("userId");
        // initView must run before loadProperties, whose handler uses contentLayout, the adapter
        // and noDataLayout.
        initView();
        loadProperties();
    }

    public final void initView() {
        // 返回
        findViewById(R.id.rl_back).setOnClickListener(this::onBackClick);

        ImageView header = findViewById(R.id.iv_header);
        ImageLoader.loadImage(header, avatar);
        TextView likeName = findViewById(R.id.tv_likename);
        likeName.setText(username);

        // content
        contentLayout = findViewById(R.id.ll_content);
        // recyclerview
        itemsRecyclerView = findViewById(R.id.rv_items);
        adapter = new MineGameItemsTypeAdapter(this, properties);
        adapter.setOnClickListener(this::openWebAction);
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemsRecyclerView.setAdapter(adapter);

        // nodata
        noDataLayout = findViewById(R.id.ll_nodata);
    }

    private void openWebAction(MineGamePropertyModel model) {
        Intent intent = new Intent(this, WebActionActivity.class);
        // The web page gets the tapped category's type code together with this screen's game id
        // and the userId extra.
        intent.putExtra("type", 3);
        intent.putExtra("typeSecCode", model.getTypeSecCode());
        intent.putExtra("targetGameId", gameId);
        intent.putExtra("targetUserId", userId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消所有 MSG
        handler.removeCallbacksAndMessages(null);
    }

    private void onBackClick(View v) {
        finish();
    }
}
