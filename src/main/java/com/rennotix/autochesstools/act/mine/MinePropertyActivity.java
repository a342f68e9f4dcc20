/*
 * Shows the user's bound game account, trade balances, game item types, avatar frame and role
 * list, and lets the user open screens to change them. onCreate reads the bound user, builds the
 * views, wires the clicks and then calls loadAllData. loadAllData starts up to four network
 * requests. Their callbacks store results in fields and pass display work to runOnUiThread
 * helpers. The moneyLoaded flag is set when a round starts and cleared only when the user-info
 * request ends, so pull-to-refresh is ignored until then. Child screens are opened with
 * startActivityForResult, and onActivityResult reloads the matching section.
 */
package com.rennotix.autochesstools.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.NumberUtils;
import utils.CommonUtils;
import utils.ImageLoader;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.DragonestBindActivity;
import com.rennotix.autochesstools.act.WebActionActivity;
import com.rennotix.autochesstools.adapter.mine.MineGameItemsTypeAdapter;
import com.rennotix.autochesstools.adapter.mine.UserRoleAdapter;
import com.rennotix.autochesstools.fragment.record.UserChooseDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.model.mine.MineDragonestModel;
import com.rennotix.autochesstools.model.mine.MineGameItems;
import com.rennotix.autochesstools.model.mine.MineGamePropertyModel;
import com.rennotix.autochesstools.model.mine.UserPropertyModel;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import eb.core11_2;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class MinePropertyActivity extends BaseActivity
{
    public static final int REQUEST_CODE = 1231;
    /**
     * Request code for the frame screen; the same value is also a case in onActivityResult's
     * switch on the result code.
     */
    public static final int REQUEST_FRAME = 100;
    public static final int REQUEST_IDENTITY = 200;

    /**
     * Replaced, never mutated, by each loadGameProperties callback; showGameProperties hides the
     * section when it is null or empty.
     */
    public List<MineGamePropertyModel>propertyList = new ArrayList<>();
    /**
     * Stays null until the first successful item fetch; while null, showItemsNum shows "0" for
     * both counts, and failed fetches keep the last value.
     */
    public MineGameItems gameItems;
    public MineGameItemsTypeAdapter gameItemsAdapter;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout gameInfoLayout;
    public ImageView avatarView;
    /**
     * Read in onCreate and replaced through the user chooser; while null, the game info block is
     * hidden and loadUserItems and loadGameProperties return without requesting.
     */
    public BindUserModel bindUser;
    public TextView nicknameText;
    public LinearLayout changeUserLayout;
    public RelativeLayout tradeLayout;
    public LinearLayout dragonestLayout;
    public LinearLayout doughnutLayout;
    public LinearLayout keyLayout;
    /**
     * Set to 0 on a failed or rejected balance request; a successful response with no model keeps
     * the previous amount.
     */
    public double dragonestMoney;
    public TextView dragonestNumText;
    public TextView doughnutNumText;
    public TextView keyNumText;
    public RelativeLayout propertyLayout;
    public RecyclerView propertyRecycler;
    public UserPropertyModel userProperty;
    public SimpleDraweeView frameAvatarView;
    public RecyclerView roleRecycler;

    /**
     * True from the start of loadAllData until finishLoading runs after the user-info request, and
     * used by onRefresh to skip overlapping loads.
     */
    public boolean moneyLoaded;

    @Override public int getLayoutId()
    {
        return R.layout.heihe_act_mine_property;
    }

    /**
     * Order matters: propertyRecycler must be found before refreshGameInfo, which attaches the
     * adapter to it, and frameAvatarView and roleRecycler must be found before their loaders run.
     */
    public final void initView()
    {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        gameInfoLayout = findViewById(R.id.ll_gameinfo);
        //头像和昵称
        avatarView = findViewById(R.id.iv_header);
        nicknameText = findViewById(R.id.tv_nickname);
        changeUserLayout = findViewById(R.id.ll_change);
        //交易所
        tradeLayout = findViewById(R.id.rl_thrade);
        dragonestLayout = findViewById(R.id.ll_dragonest);
        doughnutLayout = findViewById(R.id.ll_doughnut);
        keyLayout = findViewById(R.id.ll_key);
        ImageView iv_doughnut_buy = findViewById(R.id.iv_buy_doughnut);
        ImageView iv_key_buy = findViewById(R.id.iv_buy_key);
        // With no config loaded, both exchange rows are disabled and their buy icons hidden, so
        // the click handlers cannot fire.
        if (api.getInstance().getConfig() != null && api.getInstance().getConfig().getDonutExchangeEnabled() == 1)
        {
            doughnutLayout.setEnabled(true);
            iv_doughnut_buy.setVisibility(View.VISIBLE);
        } else
        {
            doughnutLayout.setEnabled(false);
            iv_doughnut_buy.setVisibility(View.GONE);
        }

        if (api.getInstance().getConfig() != null && api.getInstance().getConfig().getBoxKeyExchangeEnabled() == 1)
        {
            keyLayout.setEnabled(true);
            iv_key_buy.setVisibility(View.VISIBLE);
        } else
        {
            keyLayout.setEnabled(false);
            iv_key_buy.setVisibility(View.GONE);
        }

        dragonestNumText = findViewById(R.id.tv_dragonest_num);
        doughnutNumText = findViewById(R.id.tv_doughnut_num);
        keyNumText = findViewById(R.id.tv_key_num);
        UiHelper.setNumTypeFace(this, dragonestNumText);
        UiHelper.setNumTypeFace(this, doughnutNumText);
        UiHelper.setNumTypeFace(this, keyNumText);
        //游戏属性
        propertyLayout = findViewById(R.id.rl_game_property);
        propertyRecycler = findViewById(R.id.rv_game_property);
        // Creates gameItemsAdapter only when the game info block is shown; showGameProperties
        // relies on it having been created.
        refreshGameInfo();
        frameAvatarView = findViewById(R.id.civ_avatar_frame);
        loadAvatarFrame();
        roleRecycler = findViewById(R.id.rv_role);
        roleRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        initRoleList();
    }

    /**
     * Branches on the result code, not the request code. Example: a web action screen opened with
     * request 111 that returns RESULT_OK (-1) falls to default, and the balance and item counts
     * are reloaded. A result of 13 reloads items and properties, 100 reloads the frame and 200
     * rebuilds the role list.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode)
        {
            case 13:
            {
                loadUserItems();
                loadGameProperties();
                break;
            }
            case REQUEST_FRAME:
            {
                loadAvatarFrame();
                break;
            }
            case REQUEST_IDENTITY:
            {
                initRoleList();
                break;
            }
            default:
            {
                if (requestCode == 111)
                {
                    loadDragonest();
                    loadUserItems();
                }
                break;
            }
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before initView because refreshGameInfo reads bindUser to decide whether the
        // game block is shown.
        bindUser = CommonUtils.getBindUser();
        initView();
        bindListeners();
        UiHelper.setupActivity(this);
        loadAllData();
    }

    /**
     * Items and properties load only when deviceId is "1001". The balance loads only if trade is
     * also enabled and isWxLogin is false. The user-info request always runs, and its callback is
     * what clears moneyLoaded.
     */
    public final void loadAllData()
    {
        moneyLoaded = true;
        if (deviceId.equals("1001"))
        {
            if (api.getInstance().getConfig() != null && api.getInstance().getConfig().isTradeEnabled())
            {
                if (!api.getInstance().isWxLogin())
                {
                    loadDragonest();
                }
            }

            loadUserItems();
            loadGameProperties();
        }
        loadUserProperty();
    }

    public final void bindListeners()
    {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        changeUserLayout.setOnClickListener(this::onChangeUserClick);
        dragonestLayout.setOnClickListener(this::dragonestBind);
        doughnutLayout.setOnClickListener(this::onDoughnutClick);
        keyLayout.setOnClickListener(this::onKeyClick);
        findViewById(R.id.ll_mine_identity).setOnClickListener(this::onIdentityClick);
        findViewById(R.id.ll_mine_frame).setOnClickListener(this::onFrameClick);
    }

    private void onBackClick(View v)
    {
        finish();
    }

    /**
     * The frame shows only when the user, the frame and a non-empty frame URL all exist; the URL
     * goes through ImageLoader.assistUrl before loading.
     */
    public final void loadAvatarFrame()
    {
        if (api.getInstance().getUser() != null && api.getInstance().getUser().getFrame() != null && !TextUtils.isEmpty(api.getInstance().getUser().getFrame().getUrl()))
        {
            frameAvatarView.setVisibility(View.VISIBLE);
            frameAvatarView.setImageURI(String.valueOf(ImageLoader.assistUrl(api.getInstance().getUser().getFrame().getUrl())));
        } else
        {
            frameAvatarView.setVisibility(View.GONE);
        }
    }

    /**
     * Example: with two bound users the change-account row is visible, and with one it is hidden.
     * The trade row needs a config with trade enabled and isWxLogin false.
     */
    public final void refreshGameInfo()
    {
        if (deviceId.equals("1001") && bindUser != null)
        {
            gameInfoLayout.setVisibility(View.VISIBLE);
            nicknameText.setText(bindUser.getNickName());
            ImageLoader.bindBitmap(avatarView, bindUser.getAvatar());
            if (api.getInstance().getConfig() != null && api.getInstance().getConfig().isTradeEnabled()
                    && !api.getInstance().isWxLogin())
            {
                tradeLayout.setVisibility(View.VISIBLE);
            } else
            {
                tradeLayout.setVisibility(View.GONE);
            }
            initPropertyAdapter();

            if (api.getInstance().getBindUsers().size() > 1)
            {
                changeUserLayout.setVisibility(View.VISIBLE);
            } else
            {
                changeUserLayout.setVisibility(View.GONE);
            }
        } else
        {
            gameInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts with an empty list; rows are filled later by showGameProperties, and a row click
     * opens the web screen for that item type.
     */
    public final void initPropertyAdapter()
    {
        gameItemsAdapter = new MineGameItemsTypeAdapter(this, new ArrayList<>());
        gameItemsAdapter.setOnClickListener(this::onItemClick);
        propertyRecycler.setLayoutManager(new LinearLayoutManager(this));
        propertyRecycler.setAdapter(gameItemsAdapter);
    }

    /**
     * A new adapter is built on each call from the user's current actors, so returning from the
     * identity screen shows fresh data.
     */
    public final void initRoleList()
    {
        if (api.getInstance().getUser() != null && api.getInstance().getUser().getActors() != null && api.getInstance().getUser().getActors().size() > 0)
        {
            roleRecycler.setVisibility(View.VISIBLE);
            UserRoleAdapter adapter = new UserRoleAdapter(this, api.getInstance().getUser().getActors(), 0);
            roleRecycler.setAdapter(adapter);
        } else
        {
            roleRecycler.setVisibility(View.GONE);
        }
    }

    private void onChangeUserClick(View v)
    {
        UserChooseDialogFragment dialogFragment = new UserChooseDialogFragment();
        // Choosing the already-bound game id does nothing; otherwise the new user is stored
        // through api.setBindUser, the header is redrawn, and items and properties are refetched.
        dialogFragment.setOnCallBackListener(model -> {
            if (!model.getGameId().equals(bindUser.getGameId()))
            {
                bindUser = model;
                api.getInstance().setBindUser(bindUser);
                nicknameText.setText(model.getNickName());
                ImageLoader.bindBitmap(avatarView, model.getAvatar());
                loadUserItems();
                loadGameProperties();
            }
        });
        dialogFragment.show(this.getSupportFragmentManager(), UserChooseDialogFragment.class.getSimpleName());
    }

    /**
     * With no user, a "ly" channel or a non-empty uid, the web screen (type 0) opens with request
     * 111 so its result reloads balances; otherwise the bind screen opens without a result
     * callback.
     */
    private void dragonestBind(View v)
    {
        if (api.getInstance().getUser() == null || "ly".equals(api.getInstance().getUser().getChannel())
                || !TextUtils.isEmpty(api.getInstance().getUser().getUid()))
        {
            Intent intent = new Intent(this, WebActionActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, 111);
        } else
        {
            UiHelper.openActivity(this, DragonestBindActivity.class);
        }

    }

    /**
     * Type 1 web screen, opened with request 111 so onActivityResult's default branch reloads the
     * balance and items.
     */
    private void onDoughnutClick(View v)
    {
        Intent intent = new Intent(this, WebActionActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 111);
    }

    /**
     * Type 2 web screen, also opened with request 111.
     */
    private void onKeyClick(View v)
    {
        Intent intent = new Intent(this, WebActionActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 111);
    }

    private void onFrameClick(View v)
    {
        Intent intent = new Intent(this, MineFrameActivity.class);
        // userProperty is still null if fetchUserInfo has not succeeded yet.
        intent.putExtra("model", userProperty);
        startActivityForResult(intent, REQUEST_FRAME);
    }

    private void onIdentityClick(View v)
    {
        Intent intent = new Intent(this, MineIdentityActivity.class);
        intent.putExtra("model", userProperty);
        startActivityForResult(intent, REQUEST_IDENTITY);
    }

    public final void loadUserItems()
    {
        // Returns with no request, leaving the counts as shown, when isWxLogin is true or no
        // account is bound.
        if (api.getInstance().isWxLogin() || bindUser == null)
        {
            return;
        }
        api.fetchOpenItems(bindUser.getGameId(), new api.Callback()
        {
            @Override public void onFailure(Object o, Exception e)
            {
                // Counts are redrawn from the last gameItems (or zeros) before the error is
                // reported.
                refreshItemsNum();
                ErrorHandler.handleFailure(MinePropertyActivity.this, e);
            }

            @Override public void onSuccess(Object o, String s)
            {
                KLogger.debug("doGetUserItems==" + s);
                RequestModel apiModel = JSON.parseObject(s, RequestModel.class);
                // errno 200 is the success status checked by every request here; any other status
                // is passed to ErrorHandler.
                if (apiModel.getErrno() == 200)
                {
                    gameItems = JSON.parseObject(apiModel.getData(), MineGameItems.class);
                    refreshItemsNum();
                } else
                {
                    refreshItemsNum();
                    ErrorHandler.handleApiStatus(MinePropertyActivity.this, apiModel);
                }
            }
        });
    }

    public final void loadDragonest()
    {
        api.fetchTradeAmount(new api.Callback()
        {
            @Override public void onFailure(Object o, Exception e)
            {
                ErrorHandler.handleFailure(MinePropertyActivity.this, e);
                // The trade row stays visible on a network failure, and the balance shows 0.
                showTradeLayout(true);
                dragonestMoney = 0;
                refreshDragonestNum();
            }

            @Override public void onSuccess(Object o, String s)
            {
                KLogger.debug("doGetDragonest:" + s);
                RequestModel apiModel = JSON.parseObject(s, RequestModel.class);
                showTradeLayout(true);
                if (apiModel.getErrno() == 200)
                {
                    MineDragonestModel dragonestModel = JSON.parseObject(apiModel.getData(), MineDragonestModel.class);
                    if (dragonestModel != null)
                    {
                        dragonestMoney = NumberUtils.parseMoney(dragonestModel.getMoney());
                    }
                } else
                {
                    dragonestMoney = 0;
                    // Status 30039 marks the bind as checked and hides the trade row instead of
                    // reporting an error.
                    if (apiModel.getErrno() == 30039)
                    {
                        api.getInstance().setBindChecked(true);
                        showTradeLayout(false);
                    } else
                    {
                        ErrorHandler.handleApiStatus(MinePropertyActivity.this, apiModel);
                    }
                }
                refreshDragonestNum();
            }
        });
    }

    /**
     * Both callbacks end in finishLoading, the only place moneyLoaded is cleared; a non-200 status
     * keeps the previous userProperty.
     */
    public final void loadUserProperty()
    {
        api.fetchUserInfo(new api.Callback()
        {
            @Override public void onSuccess(Object o, String s)
            {
                KLogger.debug("doGetUserProperty==" + s);
                RequestModel apiModel = JSON.parseObject(s, RequestModel.class);
                if (apiModel.getErrno() == 200)
                {
                    userProperty = JSON.parseObject(apiModel.getData(), UserPropertyModel.class);
                }
                finishLoading();
            }

            @Override public void onFailure(Object o, Exception e)
            {
                finishLoading();
            }
        });
    }

    public final void loadGameProperties()
    {
        if (bindUser == null)
        {
            return;
        }
        api.fetchUserItemTypes(bindUser.getGameId(), bindUser.getServer(), new api.Callback()
        {
            @Override public void onFailure(Object o, Exception e)
            {
                // A failure or unknown status empties the list, which hides the properties
                // section.
                propertyList = new ArrayList<>();
                refreshGameProperties();
            }

            @Override public void onSuccess(Object o, String s)
            {
                KLogger.debug("doGetUserGameProperty==" + s);
                RequestModel apiModel = JSON.parseObject(s, RequestModel.class);
                if (apiModel.getErrno() == 200)
                {
                    propertyList = JSON.parseArray(apiModel.getData(), MineGamePropertyModel.class);
                } else if (apiModel.getErrno() == 30003)
                {
                    //需要授权
                    Intent intent = new Intent(MinePropertyActivity.this, AuthorizeActivity.class);
                    startActivityForResult(intent, 100);
                } else
                {
                    propertyList = new ArrayList<>();
                }
                refreshGameProperties();
            }
        });
    }

    /**
     * Opened with plain startActivity, so returning from it reloads nothing.
     */
    private void onItemClick(MineGamePropertyModel model)
    {
        Intent intent = new Intent(this, WebActionActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("typeSecCode", model.getTypeSecCode());
        startActivity(intent);
    }

    /**
     * A refresh gesture during a running load is not finished here; finishLoading from that load
     * calls finishRefresh and closes the header.
     */
    private void onRefresh(core11_2 refreshlayout)
    {
        // ignore pull-to-refresh while a load is still running
        if (!moneyLoaded)
        {
            loadAllData();
        }
    }

    /**
     * Called from network callbacks; runOnUiThread applies the change on the main thread, directly
     * if already there.
     */
    public final void showTradeLayout(boolean show)
    {
        runOnUiThread(() -> setTradeVisible(show));
    }

    private void setTradeVisible(boolean visible)
    {
        if (visible)
        {
            tradeLayout.setVisibility(View.VISIBLE);
        } else
        {
            tradeLayout.setVisibility(View.GONE);
        }
    }

    public final void finishLoading()
    {
        runOnUiThread(this::onLoadFinished);
    }

    /**
     * Reveals the content, clears moneyLoaded so the next pull-to-refresh can start a round, and
     * stops the refresh header.
     */
    private void onLoadFinished()
    {
        UiHelper.hideLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        moneyLoaded = false;
        refreshLayout.finishRefresh();
    }

    public final void refreshDragonestNum()
    {
        runOnUiThread(this::showDragonestNum);
    }

    private void showDragonestNum()
    {
        dragonestNumText.setText(NumberUtils.formatMoney(dragonestMoney));
    }

    public final void refreshItemsNum()
    {
        runOnUiThread(this::showItemsNum);
    }

    /**
     * Example: gameItems with runeKey 3 and diamond 12 shows "3" on the key row and "12" on the
     * doughnut row.
     */
    private void showItemsNum()
    {
        if (gameItems != null)
        {
            keyNumText.setText(String.valueOf(gameItems.getRuneKey()));
            doughnutNumText.setText(String.valueOf(gameItems.getDiamond()));
        } else
        {
            keyNumText.setText("0");
            doughnutNumText.setText("0");
        }
    }

    public final void refreshGameProperties()
    {
        runOnUiThread(this::showGameProperties);
    }

    /**
     * Needs gameItemsAdapter from initPropertyAdapter, since a non-empty list is passed to it
     * directly.
     */
    private void showGameProperties()
    {
        if (propertyList != null && propertyList.size() > 0)
        {
            propertyLayout.setVisibility(View.VISIBLE);
            gameItemsAdapter.setData(propertyList);
        } else
        {
            propertyLayout.setVisibility(View.GONE);
        }
    }
}
