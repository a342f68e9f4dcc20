/*
 * Shows the item categories held by the currently bound game account and opens the goods-picking
 * screen for the category the user taps, so items can be given to the player passed in the intent.
 * onCreate reads the recipient from the intent, initView wires the views, and refreshBindUser
 * loads the bound account's avatar and calls loadGameProperties. The network callback stores the
 * parsed list in properties and posts MSG_SUCCESS or MSG_FAILED to handler, which changes the
 * views on the Looper of the thread that created the activity. Picking another bound account in
 * the chooser dialog replaces bindUser, stores it in the shared api instance and reloads the
 * categories.
 */
package com.rennotix.autochesstools.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.rennotix.autochesstools.adapter.mine.MineGameItemsTypeAdapter;
import com.rennotix.autochesstools.fragment.record.UserChooseDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.model.mine.MineGamePropertyModel;
import com.rennotix.autochesstools.model.record.MineGameInfoModel;
import com.rennotix.autochesstools.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class UserGiveActivity extends BaseActivity {

    /**
     * Both codes hide the loading indicator and reveal the content, but only MSG_SUCCESS pushes
     * the fetched list into the adapter.
     */
    public static final int MSG_FAILED = 0X10;
    public static final int MSG_SUCCESS = 0X11;
    /**
     * Each successful fetch replaces this reference rather than filling the list, so the adapter
     * only sees new data through setData in the handler.
     */
    public List<MineGamePropertyModel> properties = new ArrayList<>();
    public CircleImageView headerImage;
    public String userName = "";
    public String userId = "";
    public MineGameInfoModel gameModel;
    public BindUserModel bindUser;
    public MineGameItemsTypeAdapter adapter;
    public RecyclerView itemsRecyclerView;
    public LinearLayout contentLayout;
    public LinearLayout noDataLayout;
    public ImageView switchPlayerView;

    public final Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case MSG_FAILED:
                showContent();
                break;
            case MSG_SUCCESS:
                showContent();
                adapter.setData(properties);
                // The empty state comes from the adapter's count after setData: zero categories
                // shows noDataLayout and hides the list, and any other count does the reverse.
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

    public final void refreshBindUser() {
        // The switch icon appears only with two or more bound accounts, because with one or none
        // there is nothing to switch to.
        if (api.getInstance().getBindUsers() != null && api.getInstance().getBindUsers().size() > 1) {
            switchPlayerView.setVisibility(View.VISIBLE);
        } else {
            switchPlayerView.setVisibility(View.GONE);
        }

        // With no bound account, no request is made and the content is shown without touching
        // noDataLayout or the list.
        bindUser = api.getInstance().getBindUser();
        if (bindUser != null) {
            ImageLoader.loadImage(headerImage, bindUser.getAvatar());
            // The loading indicator shown here is dismissed by showContent in both handler
            // branches.
            UiHelper.showLoading(this);
            loadGameProperties();
        } else {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void loadGameProperties() {
        // The callback only posts messages and shows errors, and leaves all view changes to
        // handler.
        api.fetchUserItemTypes(bindUser.getGameId(), bindUser.getServer(), new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_FAILED);
                ErrorHandler.showException(UserGiveActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String json) {
                KLogger.log("doGetUserGameProperty==" + json);
                RequestModel bean = JSON.parseObject(json, RequestModel.class);
                // Only errno 200 counts as success; any other value takes the failure path and
                // shows the request error.
                if (bean.getErrno() == 200) {
                    properties = JSON.parseArray(bean.getData(), MineGamePropertyModel.class);
                    handler.sendEmptyMessage(MSG_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_FAILED);
                    ErrorHandler.showRequestError(UserGiveActivity.this, bean);
                }
            }
        });
    }

    private void switchUser(BindUserModel user) {
        // if not the same user
        if (!user.getGameId().equals(bindUser.getGameId())) {
            ImageLoader.loadImage(headerImage, user.getAvatar());

            bindUser = user;
            // The choice is stored in the shared api instance, not just in this screen, so later
            // getBindUser calls return it.
            api.getInstance().setBindUser(bindUser);
            loadGameProperties();
        }
    }

    private void showUserChooser(View v) {
        UserChooseDialogFragment f = new UserChooseDialogFragment();
        f.setOnCallBackListener(this::switchUser);
        f.show(getSupportFragmentManager(), UserChooseDialogFragment.class.getSimpleName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_user_give;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");
        gameModel = (MineGameInfoModel) getIntent().getSerializableExtra("gameModel");

        // initView must run before refreshBindUser, which uses switchPlayerView, headerImage,
        // contentLayout and, through the handler, the adapter.
        initView();
        refreshBindUser();
    }

    public final void initView() {
        // 返回
        findViewById(R.id.rl_back).setOnClickListener(this::onBackClick);

        TextView giftName = findViewById(R.id.tv_gift_name);
        if (gameModel != null) {
            // The title shows the recipient's username and keeps the layout's text when no
            // gameModel extra was passed.
            giftName.setText(gameModel.getUsername());
        }

        // 选择作战信息
        switchPlayerView = findViewById(R.id.iv_player_switch);
        headerImage = findViewById(R.id.civ_header);
        switchPlayerView.setOnClickListener(this::showUserChooser);
        // content
        contentLayout = findViewById(R.id.ll_content);
        // recyclerview
        itemsRecyclerView = findViewById(R.id.rv_items);

        // The adapter starts with the initial empty list; fetched categories arrive later through
        // setData.
        adapter = new MineGameItemsTypeAdapter(this, properties);
        adapter.setOnClickListener(this::openGiveGoods);
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemsRecyclerView.setAdapter(adapter);

        // nodata
        noDataLayout = findViewById(R.id.ll_nodata);
    }

    /**
     * 跳转选择赠送配货
     *
     * @param model
     */
    private void openGiveGoods(MineGamePropertyModel model) {
        // These keys match the EXTRA_ constants read by UserGiveGoodsActivity. gameId is the bound
        // (giving) account, gamePlayer is the recipient, and code is the tapped category's type
        // code.
        Intent intent = new Intent(this, UserGiveGoodsActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("useriD", userId);
        intent.putExtra("gamePlayer", gameModel);
        intent.putExtra("gameId", bindUser.getGameId());
        intent.putExtra("code", model.getTypeSecCode());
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
