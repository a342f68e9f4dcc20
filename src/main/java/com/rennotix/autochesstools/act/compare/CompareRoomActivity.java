/*
 * Runs a match room screen: it reads the room, rules and player ids from the launching intent,
 * builds the views, puts the local player into the seat list and then connects to the room socket.
 * Socket callbacks do not touch views directly. Each one turns into a Message for the handler
 * field, and handleAction, handleActionError and handleTeamEvent update the shared state there
 * (roomModel, hallUsers, isReady, isGaming, isExiting). After the socket connects,
 * requestRoomEntry sends a create or join request, and the server's replies drive the seat grid,
 * chat list, ready countdown and start button. Starting a game opens an external scheme with a
 * team id and token; onResume offers to rejoin that game.
 */
package com.rennotix.autochesstools.act.compare;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.AppUtils;
import utils.ImageLoader;
import utils.KLogger;
import utils.SpHelper;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.BaseEmojiActivity;
import com.rennotix.autochesstools.act.compare.socket.SocketConfig;
import com.rennotix.autochesstools.act.compare.socket.SocketManager;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.adapter.compare.CompareRoomNewsAdapter;
import com.rennotix.autochesstools.adapter.compare.CompareRoomUserAdapter;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.fragment.compare.CompareRewardDialogFragment;
import com.rennotix.autochesstools.fragment.compare.CustomChooseDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.compare.CompareActionModel;
import com.rennotix.autochesstools.model.compare.CompareCustomModel;
import com.rennotix.autochesstools.model.compare.CompareHallUserModel;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;
import com.rennotix.autochesstools.model.compare.CompareRoomNewsModel;
import com.rennotix.autochesstools.model.compare.CompareRuleListModel;
import com.rennotix.autochesstools.model.compare.CompareTeamRoomModel;
import com.rennotix.autochesstools.model.compare.CustomMapModel;
import com.rennotix.autochesstools.model.compare.CustomMapSubschemeModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import p7.api;
import p7.ErrorHandler;

import p8.PlayInstructionPopup;

public class CompareRoomActivity extends BaseEmojiActivity {

    /**
     * What codes for the handler below; socket callbacks and network callbacks post these instead
     * of touching views themselves.
     */
    public static final int MSG_CONNECT_FAILED = 11;
    public static final int MSG_NEWS_REFRESH = 12;
    public static final int MSG_USERS_REFRESH = 13;
    public static final int MSG_ADAPTER_REFRESH = 14;
    public static final int MSG_ROOM_ACTION = 15;
    public static final int MSG_ROOM_ACTION_ERROR = 17;
    public static final int MSG_COUNTDOWN = 16;
    public static final int MSG_RESET_VIEW = 18;
    public static final int MSG_CUSTOM_DETAIL = 19;
    public static final int MSG_SHOW_LOADING = 20;
    public static final int MSG_SOCKET_ACTION = 21;
    public static final int MSG_DESCRIPTION = 22;
    public static final int MSG_RULE_LOADED = 23;
    public static final int MSG_RULE_FAILED = 24;


    /**
     * Captured once from the intent's room model and used for room-summary chat entries, even
     * after roomModel is later replaced by server data.
     */
    public String levelName = "";
    public LinearLayout gamingLayout;
    public LinearLayout officialLayout;
    public TextView roomNameText;
    public TextView roomLevelText;
    public TextView roomTypeText;
    public TextView roomRankText;
    public TextView roomPayModeText;
    public TextView roomNumberText;
    public ImageView descriptionIcon;
    /**
     * Occupied seats only, with no empty placeholders; buildUserSlots pads a copy for the grid.
     * Server updates replace this reference with a list sorted by join time, while local edits
     * remove entries in place.
     */
    public List<CompareHallUserModel> hallUsers = new ArrayList<>();
    public LinearLayout customLayout;
    public CompareRoomUserAdapter userAdapter;
    public RecyclerView userRecycler;
    public RecyclerView newsRecycler;
    public TextView addRobotButton;
    public TextView readyButton;
    public TextView startButton;
    public TextView gameStartButton;
    public RelativeLayout newsContainer;
    public EditText inputEdit;
    public TextView sendButton;
    /**
     * Shared with newsAdapter by reference, so entries are added here and the adapter is only
     * notified; addNews keeps it ordered by time.
     */
    public final List<CompareRoomNewsModel> newsList = new ArrayList<>();
    public CompareRoomNewsAdapter newsAdapter;
    public String selfUserId = ""; //自己uid
    public String roomId = ""; //房间id；
    public String serverUrl = ""; //服务器端url；
    /**
     * Ready-up timer for members; onFinish leaves the room, so it must be cancelled whenever the
     * player becomes ready or the screen is destroyed.
     */
    public CountDownTimer countDownTimer;
    public boolean isOwner = false; //是否是房主；
    public boolean isReady = false; //是否已准备
    public boolean isExiting = false; //是否在退出
    public boolean isGaming = false; //是否在游戏中
    /**
     * Cleared when the player's own broadcast echoes back in onNewsSent or when any socket error
     * arrives, so a failed send does not lock the input.
     */
    public boolean isSending = false; //是否在发送聊天消息
    public boolean isSessionExpired = false; //是否已经过期
    public TextView rewardText;
    public boolean hasReward = false;
    public String openId = ""; //openId
    public String gameId = "";
    public String roomType; //join组队 or creat创建
    public String teamId = "";
    public String token = ""; //指令token
    /**
     * Replaced by server JSON on create, join, custom-change and robot events, so fields read from
     * it later reflect the latest server copy and not the intent extra.
     */
    public CompareRoomModel roomModel; //房间模型；
    public CompareRuleListModel ruleListModel; //规则列表
    public static final String EXTRA_OPENID = "openid";
    public static final String EXTRA_GAME_ID = "gameid";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MODEL = "model";
    public static final String EXTRA_RULE_MODEL = "ruleModel";
    public static final String TYPE_JOIN = "join";
    public static final String TYPE_CREATE = "creat";
    /**
     * Result code returned with the roomId extra when the room is deleted; onActivityResult also
     * checks for this code on the settings screen's result.
     */
    public static final int RESULT_ROOM_DELETED = 101;
    public int waitTime = 2; //等待邀请时间
    public int overTime = 0; //操作时间
    public View rootView;
    public CompareCustomModel customModel;
    public SimpleDraweeView customCover;
    public TextView userNameText;
    public TextView customNameText;
    public TextView customIntroText;
    public CustomMapModel customMapModel; //自定义绑定模型
    /**
     * Reward amount per finishing rank. It is filled either from the matched custom-map subscheme
     * or by parsing the room's comma-separated rankRewards string, and it is handed to the reward
     * dialog.
     */
    public List<Integer> rankRewards = new ArrayList<>();
    public int ticketNum = 0; //门票
    /**
     * Currency per ticket in updateReward. It stays 1 outside custom-map rooms and comes from the
     * diamond or candy exchange rate in custom-map rooms.
     */
    public int rewardMultiplier = 1; //奖励乘数
    /**
     * Percentage points taken off the reward pool, together with the room's system percent, in
     * updateReward.
     */
    public int leftReward = 0; //扣除奖励数额
    public long totalMoney = 0; //总共金额获得
    /**
     * Recomputed on every text change by CommonUtils.getEmotionsWidth with 144 passed in, and
     * reused by sendNews as the send limit.
     */
    public int maxInputLength = 144; //最大输入
    public PlayInstructionPopup roomDescPopup;//规则属性

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_compare_room;
    }

    /**
     * Setup order matters: the intent extras fill the room fields, the local user is seated, views
     * are bound before anything writes to them, and the socket connects last so its callbacks find
     * the adapters ready.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login token selfUserId stays "", so isOwner ends false and every self-id
        // comparison in the callbacks matches nobody.
        if (!TextUtils.isEmpty(api.getInstance().getToken())) {
            selfUserId = (String) SpHelper.get(this, "userId", "");
        }
        openId = getIntent().getStringExtra(EXTRA_OPENID);
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        // An empty game id from the intent falls back to the bound account's game id, which is ""
        // when no account is bound; requestJoinInfo then does nothing.
        if (gameId.equals("")) {
            gameId = getSelfGameId();
        }
        roomType = getIntent().getStringExtra(EXTRA_TYPE);
        roomModel = (CompareRoomModel) getIntent().getSerializableExtra(EXTRA_MODEL);
        levelName = roomModel.getLevelName();
        ruleListModel = (CompareRuleListModel) getIntent().getSerializableExtra(EXTRA_RULE_MODEL);
        // The rule list feeds the description popup. When the caller did not pass one, it is
        // fetched asynchronously and the popup stays unavailable until it arrives.
        if (ruleListModel == null) {
            requestRuleList();
        }
        try {
            if (roomModel != null) {
                if (!TextUtils.isEmpty(roomModel.getTimeoutInv())) {
                    // Timeouts arrive as strings. A non-numeric value throws out to the catch
                    // below, so view setup and the socket connection are skipped for that launch.
                    waitTime = (int) Integer.parseInt(roomModel.getTimeoutInv());
                }
                if (!TextUtils.isEmpty(roomModel.getTimeoutOp())) {
                    overTime = (int) Integer.parseInt(roomModel.getTimeoutOp());
                }
                // The socket address is built as scheme, "://", ip, ":", port, all taken from the
                // room model.
                serverUrl = roomModel.getScheme() + "://" + roomModel.getIp() + ":" + roomModel.getPort();
                roomId = roomModel.getRoomId();
                if (roomModel.getUsers() != null && roomModel.getUsers().size() > 0) {
                    // An empty or missing user list keeps the empty list from the field
                    // initializer, so addSelfUser always has a list to insert into.
                    hallUsers = roomModel.getUsers();
                }
                // Ownership needs a non-empty owner id on the room that equals this device's user
                // id; a missing owner id makes everyone a member.
                isOwner = !TextUtils.isEmpty(roomModel.getUserId())
                        && selfUserId.equals(roomModel.getUserId());
            }
            // The creator is seated as ready and owner, and anyone else as not ready. Any roomType
            // other than TYPE_CREATE is handled as a join.
            if (roomType.equals(TYPE_CREATE)) {
                addSelfUser(true, true);
            } else {
                addSelfUser(false, false);
            }
            KLogger.e("openId==" + openId);
            KLogger.e("roomId==" + roomId);
            initView();
            bindRoomInfo();
            initUserList();
            initNewsList();
            connectSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /************************************************
     * 方法区
     **********************************************/
    public final void setGaming(boolean isGaming) {
        // Switches between the in-game view and the lobby view. Returning to the lobby resets a
        // member to not ready and restarts the ready countdown through setReadyState(false, true),
        // while the owner's start button is re-evaluated against the current seats.
        this.isGaming = isGaming;
        if (isGaming) {
            gamingLayout.setVisibility(View.VISIBLE);
            gameStartButton.setVisibility(View.VISIBLE);
            readyButton.setVisibility(View.GONE);
            readyButton.setVisibility(View.GONE);
        } else {
            gamingLayout.setVisibility(View.GONE);
            gameStartButton.setVisibility(View.GONE);
            if (isOwner) {
                readyButton.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                updateStartButton();
            } else {
                isReady = false;
                readyButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                setReadyState(false, true);
            }
        }
    }

    public final void initView() {
        // Binds views and listeners. It also decides reward visibility, which calls isRewardRoom
        // (this sets customMapModel) and initReward before any reward text is shown.
        rootView = findViewById(R.id.rootView);
        TextView backText = findViewById(R.id.tv_toolbar_back);
        backText.setOnClickListener(this::onBackClick);
        TextView settingText = findViewById(R.id.tv_setting);
        settingText.setOnClickListener(this::onSettingClick);
        gamingLayout = findViewById(R.id.ll_gaming);
        officialLayout = findViewById(R.id.ll_official);
        roomNameText = findViewById(R.id.tv_room_name);
        roomLevelText = findViewById(R.id.tv_room_level);
        roomTypeText = findViewById(R.id.tv_room_type);
        roomRankText = findViewById(R.id.tv_room_rank);
        roomPayModeText = findViewById(R.id.tv_room_pay_mode);
        roomNumberText = findViewById(R.id.tv_room_number);
        descriptionIcon = findViewById(R.id.iv_description);
        TextView roomIdText = findViewById(R.id.tv_room_id);
        roomIdText.setText(this.getString(R.string.hh_tools_compare_roomid, roomId));
        ImageView copyIcon = findViewById(R.id.iv_copy);
        copyIcon.setOnClickListener(this::onCopyClick);
        //自定义房间
        customLayout = findViewById(R.id.ll_custom);
        customCover = findViewById(R.id.iv_custom);
        customNameText = findViewById(R.id.tv_custom_name);
        userNameText = findViewById(R.id.tv_user_name);
        customIntroText = findViewById(R.id.tv_custom_introduce);
        // This local customLayout is the tappable detail row (rl_custom_detail), separate from the
        // customLayout field, which holds the whole custom section (ll_custom).
        RelativeLayout customLayout = findViewById(R.id.rl_custom_detail);
        customLayout.setOnClickListener(this::onCustomDetailClick);
        TextView roomIdTx = findViewById(R.id.tv_custom_room_id);
        roomIdTx.setText(this.getString(R.string.hh_tools_compare_roomid, roomId));
        ImageView copyCustomIcon = findViewById(R.id.iv_custom_copy);
        copyCustomIcon.setOnClickListener(this::onCustomCopyClick);
        userRecycler = findViewById(R.id.rv_user);
        LinearLayout rewardLayout = findViewById(R.id.ll_reward);
        rewardLayout.setOnClickListener(this::onRewardClick);
        ImageView rewardIcon = findViewById(R.id.iv_reward);
        rewardText = findViewById(R.id.tv_reward);
        // Computed once here; later handler messages only refresh the reward amount when this is
        // true.
        hasReward = isRewardRoom();
        if (hasReward) {
            rewardLayout.setVisibility(View.VISIBLE);
            // Currency type 1 shows the candy icon and 2 the doughnut icon. Any other type hides
            // the icon with INVISIBLE, so the reward row keeps its layout space.
            if (1 == roomModel.getCurrencyType()) {
                rewardIcon.setImageResource(R.mipmap.ly_icon_candy);
            } else if (2 == roomModel.getCurrencyType()) {
                rewardIcon.setImageResource(R.mipmap.ly_icon_doughnut);
            } else {
                rewardIcon.setVisibility(View.INVISIBLE);
            }
            initReward();
        } else {
            rewardLayout.setVisibility(View.GONE);
        }
        addRobotButton = findViewById(R.id.tv_add);
        addRobotButton.setOnClickListener(this::onAddRobotClick);
        readyButton = findViewById(R.id.tv_ready);
        startButton = findViewById(R.id.tv_start);
        gameStartButton = findViewById(R.id.tv_game_start);
        newsRecycler = findViewById(R.id.rv_news);
        ImageView nesIcon = findViewById(R.id.iv_news);
        newsContainer = findViewById(R.id.rl_news);
        inputEdit = findViewById(R.id.et_input_news);
        // Hands the same EditText to the inherited inputEditText field so the emoji handling in
        // the base activity works on this input.
        inputEditText = inputEdit;
        sendButton = findViewById(R.id.tv_send);
        nesIcon.setOnClickListener(this::onNewsIconClick);
        inputEdit.setOnClickListener(this::onInputClick);
        inputEdit.setOnLongClickListener(this::onInputLongClick);
        inputEdit.setOnEditorActionListener(this::onEditorAction);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                KLogger.e("s.length()==" + s.length());
                // An empty input disables the send button and shows the disabled text colour;
                // typing anything re-enables it.
                if (s.length() == 0) {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(Color.parseColor("#FFBDB9B0"));
                } else {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(Color.parseColor("#FFFFB003"));
                    // The limit is recalculated from the current text. When the text is longer, it
                    // is cut to the limit, run back through replaceEmoji and the cursor is moved
                    // to the end; that setText fires this watcher again with the shortened text.
                    maxInputLength = CommonUtils.getEmotionsWidth(s, 144);
                    if (s.length() > maxInputLength) {
                        inputEdit.setText(CommonUtils.replaceEmoji(s.toString().substring(0, maxInputLength),
                                CompareRoomActivity.this));
                        inputEdit.setSelection(inputEdit.getText().length());
                        showToast(CompareRoomActivity.this.getString(R.string.hh_toast_post_tooMuch_word));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newsContainer.setOnClickListener(this::onNewsBackgroundClick);
        sendButton.setOnClickListener(this::onSendClick);
        if (isOwner) {
            if (!roomModel.isMoneyReward() && roomModel.getCustomRoom() != 3) {
                addRobotButton.setVisibility(View.GONE);
            } else {
                addRobotButton.setVisibility(View.GONE);
            }
            // Only the owner sees settings, a dismiss label on back and the start button; members
            // get the exit label and the ready button.
            settingText.setVisibility(View.VISIBLE);
            backText.setText(getString(R.string.hh_tools_compare_room_dismiss));
            readyButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        } else {
            addRobotButton.setVisibility(View.GONE);
            settingText.setVisibility(View.GONE);
            backText.setText(getString(R.string.hh_tools_compare_room_exit));
            readyButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        }
        readyButton.setOnClickListener(this::onReadyClick);
        startButton.setOnClickListener(this::onStartClick);
        descriptionIcon.setOnClickListener(this::onDescClick);
    }

    public final void initReward() {
        // In custom-map rooms (customRoom 3) the multiplier is the diamond exchange rate for
        // currency type 2 and the candy rate otherwise. Ticket count, rank rewards and deduction
        // come from the subscheme whose id equals mapSubId; if none matches, they keep their
        // defaults.
        if (roomModel.getCustomRoom() == 3) {
            if (2 == roomModel.getCurrencyType()) {
                rewardMultiplier = roomModel.getChangeDiamond();
            } else {
                rewardMultiplier = roomModel.getChangeCandy();
            }
            customMapModel = roomModel.getMapData();
            if (!TextUtils.isEmpty(roomModel.getMapSubId()) && customMapModel != null) {
                if (customMapModel.getSubList() != null && customMapModel.getSubList().size() > 0) {
                    for (CustomMapSubschemeModel subschemeModel : customMapModel.getSubList()) {
                        if (subschemeModel.getId() == (int) Integer.parseInt(roomModel.getMapSubId())) {
                            ticketNum = subschemeModel.getTicketNum();
                            // Takes the subscheme's own list object instead of adding to the
                            // existing rankRewards list.
                            rankRewards = subschemeModel.getRankRewardList();
                            leftReward = subschemeModel.getLeftReward();
                            break;
                        }
                    }
                }
            }
        } else {
            rewardMultiplier = 1;
            ticketNum = 0;
            leftReward = 0;
            // Non-custom-map rooms parse a comma list, so "100,50,,20" gives [100, 50, 20]: empty
            // pieces are skipped and a non-numeric piece is logged and skipped.
            String[] arrayRewards = (roomModel.getRankRewards()).split(",");
            for (String rewards : arrayRewards) {
                if (!TextUtils.isEmpty(rewards)) {
                    try {
                        int rewardInt = (int) Integer.parseInt(rewards);
                        rankRewards.add(rewardInt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    public final void bindRoomInfo() {
        // customRoom 0 is the official layout, showing name, mode, level and fee type. Type 3
        // shows the custom map's name, author, cover and a remotely loaded intro. Any other custom
        // type shows the room's cover and name, and requestCustomDetail later fills author and
        // description through MSG_CUSTOM_DETAIL.
        if (roomModel.getCustomRoom() == 0) {
            officialLayout.setVisibility(View.VISIBLE);
            customLayout.setVisibility(View.GONE);
            roomNameText.setText("- " + roomModel.getName() + " -");
            roomTypeText.setText(CommonUtils.getCustomText(this, roomModel.getMode()));
            roomRankText.setText(roomModel.getLevelName());
            roomPayModeText.setText(CommonUtils.getRoomPayName(this, String.valueOf(roomModel.getRoomFeeType())));
        } else {
            officialLayout.setVisibility(View.GONE);
            customLayout.setVisibility(View.VISIBLE);
            if (roomModel.getCustomRoom() == 3) {
                customMapModel = roomModel.getMapData();
                if (customMapModel != null) {
                    customNameText.setText(CommonUtils.getValue(customMapModel.getName()));
                    if (customMapModel.getAuthorInfo() != null) {
                        userNameText.setText(customMapModel.getAuthorInfo().getNickname());
                    }
                    //封面
                    UiHelper.loadImage(CompareRoomActivity.this,
                            Uri.parse(String.valueOf(ImageLoader.getImgUrl(customMapModel.getCoverUrl()))),
                            customCover,
                            148, 83, 4);
                    //简介
                    loadIntro(customMapModel.getIntroContent());
                }
            } else {
                //封面
                UiHelper.loadImage(CompareRoomActivity.this,
                        Uri.parse(String.valueOf(ImageLoader.getImgUrl(roomModel.getCustomGameCover()))),
                        customCover,
                        148, 83, 4);
                //名称
                customNameText.setText(CommonUtils.getValue(roomModel.getCustomGameName()));
                //详情
                requestCustomDetail(roomModel.getCustomGameId(), roomModel.getCustomGameVersion());
            }
        }
    }

    public final void initUserList() {
        // The grid receives padded slots, the room capacity and the owner flag, and uses four
        // columns, so a padded list of 4 or 8 fills one or two full rows.
        userAdapter = new CompareRoomUserAdapter(this, buildUserSlots(), roomModel.getNum(), isOwner);
        userAdapter.setOnItemDeleteListener(this::onDeleteItem);
        userAdapter.setOnItemLookListener(this::onLookItem);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        userRecycler.addItemDecoration(new SpaceItemDecoration(this, 4, 4, 0, 14));
        userRecycler.setLayoutManager(gridLayoutManager);
        userRecycler.setAdapter(userAdapter);
    }

    public final List<CompareHallUserModel> buildUserSlots() {
        // Copies hallUsers and pads it with nulls to 8 slots when capacity is above 4, otherwise
        // to 4. For example, capacity 6 with 3 players gives the 3 players plus 5 nulls. When the
        // players already fill or exceed the slot count, the loop adds nothing.
        List<CompareHallUserModel> compareHallUserModels = new ArrayList<>(hallUsers);
        if (roomModel.getNum() > 4) {
            for (int i = 0; i < 8 - hallUsers.size(); ++i) {
                compareHallUserModels.add(null);
            }
        } else {
            for (int i = 0; i < 4 - hallUsers.size(); ++i) {
                compareHallUserModels.add(null);
            }
        }
        return compareHallUserModels;
    }

    public final void initNewsList() {
        newsAdapter = new CompareRoomNewsAdapter(this, newsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        newsRecycler.setLayoutManager(linearLayoutManager);
        newsRecycler.setAdapter(newsAdapter);
    }

    public final void connectSocket() {
        // Registers every socket listener on the shared SocketManager and then connects with the
        // token, ids and app language, passing 5000L as the final argument. Each listener forwards
        // to a method below that returns null because the Kotlin listener types expect Unit.
        SocketManager.Companion.getInstance().setSocketFailListener(
                (action, uid, userName, errorMessage) ->
                        sendActionError(action, uid, userName, errorMessage))
                .setMemberListener(data -> onRoomDataReceived(data))
                .setActionListener((userName, userId, action, data) ->
                        onUserAction(userName, userId, action, data))
                .setMessageListener((userName, userId, content) ->
                        onNewsSent(userName, userId, content))
                .setGameStartListener((teamId, token, uniqueId) ->
                        onTeamInfo(teamId, token, uniqueId))
                .setGameTestStartListener((scheme, schemeTitle, content, developer, schemaUrl) ->
                        onSchemeReceived(scheme, schemeTitle, content, developer, schemaUrl))
                .setGameEndListener(action -> onSocketAction(action))
                .setConnectionListener(connected -> onSocketState(connected))
                .connect(this, serverUrl, api.getInstance().getToken(),
                        selfUserId, openId, gameId, roomId, api.getInstance().getLanguage(), 5000L);
    }

    //发送错误消息
    private Unit sendActionError(String action, String uid, String userName, String errorMessage) {
        // The four failure values are stored positionally in CompareActionModel; handleActionError
        // reads the code through getAction and shows getUserName as the toast text. isSending is
        // cleared first so chat can be retried after any error.
        KLogger.d("CompareRoomActivity", "errno = " + action + ",msg=" + uid + ",action=" + userName);
        isSending = false;
        Message message = handler.obtainMessage();
        message.what = MSG_ROOM_ACTION_ERROR;
        message.obj = new CompareActionModel(action, uid, userName, errorMessage);
        handler.sendMessage(message);
        return null;
    }

    //进入房间返回
    private Unit onRoomDataReceived(String data) {
        // Member-list reply: the room model and the sorted seat list are replaced wholesale, and
        // views refresh through the handler. A parse failure is only printed.
        try {
            roomModel = JSON.parseObject(data, CompareRoomModel.class);
            if (roomModel != null) {
                hallUsers = sortUsers(roomModel.getUsers());
                handler.sendEmptyMessage(MSG_USERS_REFRESH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Unit onUserAction(String userName, String userId, String action, String data) {
        // Runs off the handler; the action is queued so handleAction always runs on the handler's
        // thread in arrival order.
        KLogger.d("CompareRoomActivity", "UserId = " + userId + ",userName=" + userName + ",action=" + action + ",data==" + data);
        Message message = handler.obtainMessage();
        message.what = MSG_ROOM_ACTION;
        message.obj = new CompareActionModel(userId, userName, action, data);
        handler.sendMessage(message);
        return null;
    }

    private Unit onNewsSent(String userName, String userId, String content) {
        // Every broadcast becomes a chat entry of type "1". The sender's own echo also marks the
        // send finished and clears and closes the input through MSG_RESET_VIEW.
        runOnUiThread(() -> addNews("1", userName, content));
        if (selfUserId.equals(userId)) {
            isSending = false;
            handler.sendEmptyMessage(MSG_RESET_VIEW);
        }
        return null;
    }

    private Unit onTeamInfo(String teamId, String token, String uniqueId) {
        // Game start: MSG_SHOW_LOADING switches to the gaming view, and the team id and token are
        // stored before openScheme, which reads both and which onResume's rejoin path also uses.
        KLogger.d("CompareRoomActivity", "teamId = " + teamId + ",token=" + token + ",uniqueId==" + uniqueId);
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        this.teamId = teamId;
        this.token = token;
        openScheme();
        return null;
    }

    private Unit onSchemeReceived(String scheme, String schemeTitle, String content, String developer, String schemaUrl) {
        // Test-game start for custom rooms: only schemaUrl is used to launch, and the other values
        // are just logged.
        KLogger.d("CompareRoomActivity", "developer = " + developer + ",schemaUrl=" + schemaUrl);
        //跳转自定义指令
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        openUrl(schemaUrl);
        return null;
    }

    private Unit onSocketAction(String action) {
        // Game-end events go through the handler to handleTeamEvent, which only reacts to
        // "teamDismiss" and "gameEnd".
        KLogger.d("CompareRoomActivity", "action = " + action);
        Message message = handler.obtainMessage();
        message.what = MSG_SOCKET_ACTION;
        message.obj = action;
        handler.sendMessage(message);
        return null;
    }

    private Unit onSocketState(Boolean connected) {
        // A successful connection sends the create or join request; a lost or failed connection
        // closes the screen unless isExiting was already set by a deliberate leave.
        KLogger.e("SocketState==" + connected);
        if (connected) {
            requestRoomEntry();
        } else {
            handler.sendEmptyMessage(MSG_CONNECT_FAILED);
        }
        return null;
    }

    public final void requestRoomEntry() {
        // Create requests are sent only for TYPE_CREATE; every other room type joins.
        if (roomType.equals(TYPE_CREATE)) {
            SocketManager.Companion.getInstance().createRoom(api.getInstance().getToken(), roomId);
        } else {
            SocketManager.Companion.getInstance().joinRoom(api.getInstance().getToken(), roomId);
        }
    }

    //删除row item
    private void onDeleteItem(int position) {
        // The owner's delete tap is ignored during a game. Otherwise it asks the server to delete
        // one robot and removes the tapped seat locally at once, but only if that seat holds a
        // robot; members drop their copy when "del_robot" arrives.
        if (isGaming) {
            return;
        }
        SocketManager.Companion.getInstance().robot(api.getInstance().getToken(), roomId, "del", 1L);
        removeRobot(position);
    }

    //查看
    private void onLookItem(int position) {
        // Opens the profile only for seats within the room capacity that hold a real player other
        // than the current user; robots and empty seats are ignored.
        if (position < roomModel.getNum()) {
            CompareHallUserModel userInfo = hallUsers.get(position);
            if (userInfo != null && !userInfo.isRobot() && !selfUserId.equals(userInfo.getUserId())) {
                Intent intent = new Intent(this, UserInfoActivity.class);
                intent.putExtra("UserId", userInfo.getUserId());
                startActivity(intent);
            }
        }
    }

    private void onBackClick(View view) {
        // The owner leaving means disbanding, so it needs confirmation; a member leaves at once.
        if (isOwner) {
            confirmLeave();
        } else {
            leaveRoom();
        }
    }

    private void onSettingClick(View view) {
        // Settings are locked during a game. Request code 100 carries the current timeouts, and
        // onActivityResult reads updated values back.
        if (isGaming) {
            return;
        }
        Intent intent = new Intent(this, CompareRoomSetActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("waitTime", waitTime);
        intent.putExtra("overTime", overTime);
        startActivityForResult(intent, 100);
    }

    private void onRewardClick(View view) {
        // The dialog receives the rank rewards, the total from the last updateReward and the
        // currency type; the bundle keys must match the ones the dialog fragment reads.
        CompareRewardDialogFragment compareRewardDialogFragment = new CompareRewardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) rankRewards);
        bundle.putLong("totalMonty", totalMoney);
        bundle.putInt("type", roomModel.getCurrencyType());
        compareRewardDialogFragment.setArguments(bundle);
        compareRewardDialogFragment.show(getSupportFragmentManager(), CompareRewardDialogFragment.class.getSimpleName());
    }

    private void onAddRobotClick(View view) {
        if (isGaming) {
            return;
        }
        addRobot();
    }

    private void onReadyClick(View view) {
        // The button stays disabled until the server's ready or cancel echo (or failure) reaches
        // setUserReady. The label flips optimistically here while the isReady field is changed
        // only by that echo, and passing false for isEnable means cancelling does not restart the
        // countdown yet.
        readyButton.setEnabled(false);
        if (!isReady) {
            SocketManager.Companion.getInstance().ready(api.getInstance().getToken(), roomId);
        } else {
            SocketManager.Companion.getInstance().cancel(api.getInstance().getToken(), roomId);
        }
        setReadyState(!isReady, false);
    }

    private void onStartClick(View view) {
        // Disabled until the game starts or "start_failed" re-enables it. Custom room type 2
        // starts a test game, which leads to onSchemeReceived; other rooms start a normal game,
        // which leads to onTeamInfo.
        KLogger.e("开始游戏...");
        startButton.setEnabled(false);
        UmengHelper.doUmengEvent(this, "Begin_group");
        if (roomModel.getCustomRoom() == 2) {
            SocketManager.Companion.getInstance().startTestGame(api.getInstance().getToken(), roomId);
        } else {
            SocketManager.Companion.getInstance().startGame(api.getInstance().getToken(), roomId);
        }
    }

    private void onNewsIconClick(View view) {
        newsContainer.setVisibility(View.VISIBLE);
        showEmoPanel();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false so the IME still gets its default handling after a send.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendNews();
        }
        return false;
    }

    private void onNewsBackgroundClick(View view) {
        // Tapping outside closes the chat input but keeps the typed text.
        toggleNewsInput(false);
    }

    private void onSendClick(View view) {
        sendNews();
    }

    private void onDescClick(View view) {
        toggleDescPopup();
    }

    private void onCopyClick(View view) {
        copyRoomId();
    }

    private void onCustomDetailClick(View view) {
        showCustomChooser();
    }

    private void onCustomCopyClick(View view) {
        copyRoomId();
    }

    private void onInputClick(View view) {
        showEmoPanel();
    }

    private boolean onInputLongClick(View view) {
        showEmoPanel();
        return true;
    }


    /**
     * Created in a field initializer with no looper argument, so it runs on the thread that builds
     * the activity, the main thread; all socket and network results reach views through here.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        @SuppressLint("SetTextI18n")
        public boolean handleMessage(@NonNull Message msg) {
            // Every message, including codes with no case below, first closes any progress dialog;
            // the dialog from addRobot therefore closes on the next message of any kind.
            UiHelper.closeProgressDialog();
            switch (msg.what) {
                case MSG_CONNECT_FAILED:
                    if (!isExiting) {
                        showToast(CompareRoomActivity.this.getString(R.string.hh_tools_compare_room_connect_fail));
                        finish();
                    }
                    break;
                case MSG_NEWS_REFRESH:
                    newsAdapter.notifyDataSetChanged();
                    // addNews always adds an entry before posting this message, so the list is
                    // never empty when it scrolls to the last entry.
                    newsRecycler.scrollToPosition(newsAdapter.getModels().size() - 1);
                    break;
                case MSG_USERS_REFRESH:
                    //刷新按钮
                    updateStartButton();
                    //刷新幸运币
                    if (hasReward) {
                        updateReward();
                    }
                    //刷新
                    userAdapter.updateUsers(buildUserSlots());
                    break;
                case MSG_ADAPTER_REFRESH:
                    userAdapter.notifyDataSetChanged();
                    updateStartButton();
                    break;
                case MSG_ROOM_ACTION:
                    CompareActionModel actionModel = (CompareActionModel) msg.obj;
                    handleAction(actionModel);
                    break;
                case MSG_COUNTDOWN:
                    KLogger.e("time==" + msg.obj);
                    // Shows the ready label followed by the remaining seconds, for example
                    // "(12s)".
                    readyButton.setText(CompareRoomActivity.this.getString(R.string.hh_tools_compare_room_ready) + "(" + msg.obj + "s)");
                    break;
                case MSG_ROOM_ACTION_ERROR:
                    CompareActionModel actionErrorModel = (CompareActionModel) msg.obj;
                    handleActionError(actionErrorModel);
                    break;
                case MSG_RESET_VIEW:
                    toggleNewsInput(true);
                    break;
                case MSG_CUSTOM_DETAIL:
                    if (customModel != null) {
                        userNameText.setText(customModel.getCreatedBy());
                        customIntroText.setText(customModel.getDescription());
                    }
                    break;
                case MSG_SHOW_LOADING:
                    setGaming(true);
                    break;
                case MSG_SOCKET_ACTION:
                    String socketAction = (String) msg.obj;
                    handleTeamEvent(socketAction);
                    break;
                case MSG_DESCRIPTION:
                    String description = (String) msg.obj;
                    customIntroText.setText(CommonUtils.getValue(description));
                    break;
            }
            return false;
        }
    });

    public final void handleAction(CompareActionModel actionModel) {
        // Dispatches server actions by name. On "create_room_success" the model is replaced only
        // when the payload parses, and a join notice and a room-summary entry are added, but only
        // when the logged-in user has a nickname.
        if ("create_room_success".equals(actionModel.getAction())) {
            //更新幸运
            if (hasReward) {
                updateReward();
            }
            if (api.getInstance().getUserInfo() != null &&
                    !TextUtils.isEmpty(api.getInstance().getUserInfo().getNickName())) {
                if (JSON.parseObject(actionModel.getData(), CompareRoomModel.class) != null) {
                    roomModel = JSON.parseObject(actionModel.getData(), CompareRoomModel.class);
                }
                addNews("2", api.getInstance().getUserInfo().getNickName(), this.getString(R.string.hh_tools_compare_room_news_add));
                addNews("3", api.getInstance().getUserInfo().getNickName(), "");
            }
        } else if ("join_room".equals(actionModel.getAction())) {
            KLogger.d("CompareRoomActivity", "Data==" + actionModel.getData());
            // A join reply carries the full room. All clients show the join notice, and only the
            // joining user gets the summary entry, an enabled ready button and the ready
            // countdown.
            roomModel = JSON.parseObject(actionModel.getData(), CompareRoomModel.class);
            if (roomModel != null) {
                hallUsers = sortUsers(roomModel.getUsers());
                handler.sendEmptyMessage(MSG_USERS_REFRESH);
            }
            addNews("2", actionModel.getUserName(), this.getString(R.string.hh_tools_compare_room_news_add));
            if (selfUserId.equals(actionModel.getUserId())) {
                addNews("3", api.getInstance().getUserInfo().getNickName(), "");
                readyButton.setEnabled(true);
                startCountDown();
            }
        } else if ("modify_custom".equals(actionModel.getAction())) {
            // When someone else changes the custom game, its details are reloaded and the current
            // user's ready state is dropped, which also restarts the countdown for members.
            roomModel = JSON.parseObject(actionModel.getData(), CompareRoomModel.class);
            if (roomModel != null) {
                hallUsers = sortUsers(roomModel.getUsers());
                handler.sendEmptyMessage(MSG_USERS_REFRESH);
                if (!selfUserId.equals(actionModel.getUserId())) {
                    requestCustomDetail(roomModel.getCustomGameId(), roomModel.getCustomGameVersion());
                    //自动取消准备
                    setUserReady(selfUserId, false);
                }
            }
        } else if ("ready".equals(actionModel.getAction())) {
            addNews("2", actionModel.getUserName(), this.getString(R.string.hh_tools_compare_room_news_ready));
            setUserReady(actionModel.getUserId(), true);
        } else if ("cancel".equals(actionModel.getAction())) {
            setUserReady(actionModel.getUserId(), false);
        } else if ("leave_room".equals(actionModel.getAction())) {
            // The current user's own leave is ignored, because this screen is already finishing
            // when it leaves.
            if (!selfUserId.equals(actionModel.getUserId())) {
                //刷新
                removeUser(actionModel.getUserId());
            }
        } else if ("add_robot".equals(actionModel.getAction())) {
            KLogger.d("CompareRoomActivity", "Data==" + actionModel.getData());
            addRobotButton.setEnabled(true);
            roomModel = JSON.parseObject(actionModel.getData(), CompareRoomModel.class);
            if (roomModel != null) {
                hallUsers = sortUsers(roomModel.getUsers());
                handler.sendEmptyMessage(MSG_USERS_REFRESH);
            }
        } else if ("del_robot".equals(actionModel.getAction())) {
            // The owner already removed the robot locally in onDeleteItem. Other clients drop the
            // last seat, the most recent join in the sorted list, if it is a robot.
            addRobotButton.setEnabled(true);
            if (!isOwner) {
                removeRobot(hallUsers.size() - 1);
            }
        } else if ("del_room".equals(actionModel.getAction())) {
            // isExiting is set before finishing so the socket drop that follows does not show the
            // connection-failed toast.
            isExiting = true;
            if (!selfUserId.equals(actionModel.getUserId())) {
                showToast(this.getString(R.string.hh_tools_compare_room_del));
            }
            Intent intent = new Intent();
            intent.putExtra("roomId", roomId);
            setResult(RESULT_ROOM_DELETED, intent);
            finish();
        }
    }

    public final void setUserReady(String userId, boolean ready) {
        //修改主列表
        if (userId.equals(selfUserId)) {
            readyButton.setEnabled(true);
            isReady = ready;
            setReadyState(ready, true);
        }
        List<CompareHallUserModel> userModels = userAdapter.getUsers();
        // Marks the first non-empty slot with that id. buildUserSlots copies the list but not the
        // user objects, so slots built from it share objects with hallUsers, and updateStartButton
        // then counts the change.
        for (CompareHallUserModel userModel : userModels) {
            if (userModel == null || TextUtils.isEmpty(userModel.getUserId())) {
                continue;
            }
            if (userId.equals(userModel.getUserId())) {
                userModel.setReady(ready);
                break;
            }
        }
        handler.sendEmptyMessage(MSG_ADAPTER_REFRESH);
    }

    public final List<CompareHallUserModel> sortUsers(List<CompareHallUserModel> users) {
        // Sorts in place, earliest join first, and returns the same list. Null or empty input is
        // returned unchanged, and any exception during sorting is swallowed.
        try {
            if (users != null && users.size() > 0) {
                Collections.sort(users, CompareRoomActivity::compareJoinTime);
            }
        } catch (Exception e) {
        }
        return users;
    }

    public static int compareJoinTime(CompareHallUserModel left, CompareHallUserModel right) {
        // Double.compare orders by join time ascending; a player who joined at 1000 sorts before
        // one who joined at 2000.
        return Double.compare(left.getJoinTime(), right.getJoinTime());
    }

    public final void startCountDown() {
        // Any running timer is cancelled first so only one countdown drives the label. The timer
        // runs 29000 ms with a tick every 1000 ms, and each tick posts the whole seconds left, so
        // 28500 ms remaining shows 28. Reaching the end leaves the room automatically.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(29000, 1000) {
            @Override
            public void onTick(long l) {
                Message message = handler.obtainMessage();
                message.what = MSG_COUNTDOWN;
                message.obj = String.valueOf(l / 1000);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                leaveRoom();
            }
        }.start();
    }

    public final void setReadyState(boolean isReady, boolean isEnable) {
        // Becoming ready stops the countdown and removes queued tick messages so a stale tick
        // cannot overwrite the cancel label.
        if (isReady) {
            handler.removeMessages(MSG_COUNTDOWN);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            readyButton.setText(CompareRoomActivity.this.getString(R.string.hh_tools_compare_room_cancle));
            readyButton.setBackgroundResource(R.drawable.bg_compare_hall_room_cancle);
            readyButton.setTextColor(Color.parseColor("#FFBDB9B0"));
        } else {
            readyButton.setText(CompareRoomActivity.this.getString(R.string.hh_tools_compare_room_ready));
            readyButton.setBackgroundResource(R.drawable.bg_compare_hall_room_ready);
            readyButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            // The countdown restarts only when the caller asks for it; the optimistic flip in
            // onReadyClick passes false.
            if (isEnable) {
                startCountDown();
            }
        }
    }

    public final void removeUser(String userId) {
        // Stops right after the removal, since a for-each loop that kept going after list.remove
        // would throw ConcurrentModificationException.
        for (CompareHallUserModel user : hallUsers) {
            if (userId.equals(user.getUserId())) {
                hallUsers.remove(user);
                break;
            }
        }
        handler.sendEmptyMessage(MSG_USERS_REFRESH);
    }

    public final void addRobot() {
        // The button is disabled before the capacity check; the progress dialog and button are
        // reset by the "add_robot" reply or "add_robot_failed".
        addRobotButton.setEnabled(false);
        if (hallUsers.size() < roomModel.getNum()) {
            UiHelper.showProgressDialog(this);
            SocketManager.Companion.getInstance().robot(api.getInstance().getToken(), roomId, "add", 1L);
        }
    }

    public final void removeRobot(int position) {
        // Only robot seats are removed; a tap on a real player leaves the list unchanged.
        CompareHallUserModel userModel = hallUsers.get(position);
        if (userModel.isRobot()) {
            hallUsers.remove(position);
            handler.sendEmptyMessage(MSG_USERS_REFRESH);
        }
    }

    public final void leaveRoom() {
        // isExiting is set before the leave request so the disconnect that follows does not
        // trigger the connection-failed toast.
        isExiting = true;
        SocketManager.Companion.getInstance().leaveRoom(api.getInstance().getToken(), roomId, gameId);
        finish();
    }

    public final void disbandRoom() {
        isExiting = true;
        SocketManager.Companion.getInstance().delRoom(api.getInstance().getToken(), roomId, gameId);
        finish();
    }

    public final void updateStartButton() {
        // Only the owner's button is managed. Mode "5" needs at least 4 players and an even count,
        // and other modes need at least 2; in both cases every seated player must be ready. For
        // example, mode "5" with 5 ready players stays disabled, and with 6 it is enabled.
        if (isOwner) {
            int limitCount = "5".equals(roomModel.getMode()) ? 4 : 2;
            boolean isEnabled = true;
            if ("5".equals(roomModel.getMode())) {
                if (hallUsers.size() < limitCount || (hallUsers.size() % 2) != 0) {
                    isEnabled = false;
                }
            } else {
                if (hallUsers.size() < limitCount) {
                    isEnabled = false;
                }
            }
            for (CompareHallUserModel userModel : hallUsers) {
                if (!userModel.isReady()) {
                    isEnabled = false;
                    break;
                }
            }
            if (isEnabled) {
                startButton.setBackgroundResource(R.drawable.bg_compare_hall_room_ready);
                startButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                startButton.setEnabled(true);
            } else {
                startButton.setBackgroundResource(R.drawable.bg_compare_hall_room_cancle);
                startButton.setTextColor(Color.parseColor("#FFBDB9B0"));
                startButton.setEnabled(false);
            }
        }
    }

    public final void openScheme() {
        try {
            // Launches the shared game scheme from the globally loaded rule list with teamId
            // parsed to an int, the token and an empty scheme value. Any failure, such as no app
            // handling the URI or a non-numeric teamId, offers the download dialog on the UI
            // thread.
            String scheme = api.getInstance().getRuleListModel().getCommonSchema();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            Bundle bundle = new Bundle();
            bundle.putInt("teamId", Integer.parseInt(teamId));
            bundle.putString("token", token);
            bundle.putString("scheme", "");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> showDownloadDialog());
        }
    }

    public final void openUrl(String schemaUrl) {
        try {
            // Same launch-or-download path as openScheme, but for a scheme URL given by the
            // server, with no extras.
            Intent indent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemaUrl));
            indent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(indent);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> showDownloadDialog());
        }
    }

    public final void showDownloadDialog() {
        PubConfirmDialogFragment fragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", this.getString(R.string.hh_tools_download_game));
        // Cancel closes the room screen; confirm calls launchGooglePlay and then closes it too.
        fragment.setCancelListener(this::finish);
        fragment.setConfirmListener(this::launchGooglePlay);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    private void launchGooglePlay() {
        AppUtils.launchGooglePlay(this, "com.dragonest.autochess.google");
        finish();
    }

    public final void copyRoomId() {
        //获取剪贴板管理器：
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", roomId);
        // 将ClipData内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(mClipData);
        // The copy path is the same for official and custom rooms; only the roomId text goes on
        // the clipboard.
        showToast(this.getString(R.string.hh_mine_scan_result_copy_success));
    }

    public final void showCustomChooser() {
        // Map details can only be shown for custom-map rooms whose map data was loaded; isChoose
        // false opens the dialog in view-only mode.
        if (roomModel.getCustomRoom() == 3 && customMapModel != null) {
            CustomChooseDialogFragment compareRewardDialogFragment = new CustomChooseDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", customMapModel);
            bundle.putBoolean("isChoose", false);
            compareRewardDialogFragment.setArguments(bundle);
            compareRewardDialogFragment.show(getSupportFragmentManager(), CustomChooseDialogFragment.class.getSimpleName());
        }
    }

    public final void confirmLeave() {
        PubConfirmDialogFragment fragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", this.getString(R.string.hh_compare_room_news_delete_confirm));
        // Confirmation leads to disbandRoom, which deletes the room for all members.
        fragment.setConfirmListener(() -> disbandRoom());
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    public final void confirmContinue() {
        PubConfirmDialogFragment fragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", this.getString(R.string.hh_tools_compare_continue_play));
        // Confirmation reuses the teamId and token stored by requestJoinInfo.
        fragment.setConfirmListener(this::openScheme);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    public void toggleNewsInput(boolean isClear) {
        // Clearing also restores the base activity's text toggle and hides its emoji icon. Both
        // paths hide the keyboard and the chat panel.
        if (isClear) {
            inputEdit.setText("");
            this.textToggleView.setVisibility(View.VISIBLE);
            this.emoIconView.setVisibility(View.GONE);
        }
        hideKeyboard();
        newsContainer.setVisibility(View.GONE);
    }

    public final void toggleDescPopup() {
        // A second tap closes an open popup. It cannot open until ruleListModel exists, from the
        // intent or requestRuleList. The window is dimmed to half alpha while it shows and
        // restored on dismiss.
        if (roomDescPopup != null && roomDescPopup.isShowing()) {
            roomDescPopup.dismiss();
        } else if (ruleListModel != null) {
            setWindowAlpha(0.5f);
            roomDescPopup = new PlayInstructionPopup(this, ruleListModel);
            roomDescPopup.setTitle(ruleListModel.getRoomDescrTitle());
            roomDescPopup.setContent(ruleListModel.getRoomDescr());
            roomDescPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
            roomDescPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    //设置窗口alpha
    public final void setWindowAlpha(float alpha) {
        // Changes the whole window's alpha through its layout params; 1f restores full opacity.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    public final void addNews(String type, String userName, String content) {
        // The timestamp is this device's clock at insertion. Types follow their callers: "1" for
        // chat broadcasts, "2" for join and ready notices, "3" for the room summary, which also
        // gets the level name and fee-type text.
        CompareRoomNewsModel newsModel = new CompareRoomNewsModel();
        newsModel.setTime(new Date().getTime());
        newsModel.setUsername(userName);
        newsModel.setContent(content);
        newsModel.setType(type);
        if (type.equals("3") && roomModel != null) {
            newsModel.setGameLevelName(levelName);
            newsModel.setRoomPayTypeName(CommonUtils.getRoomPayName(this, String.valueOf(roomModel.getRoomFeeType())));
        }
        newsList.add(newsModel);
        // Re-sorting and recomputing time markers on each insert keeps the show-time flags
        // consistent with the final order.
        Collections.sort(newsList, CompareRoomActivity::compareNewsTime);
        updateNewsTimes();
        handler.sendEmptyMessage(MSG_NEWS_REFRESH);
    }

    public static int compareNewsTime(CompareRoomNewsModel left, CompareRoomNewsModel right) {
        return Double.compare(left.getTime(), right.getTime());
    }

    public final void updateNewsTimes() {
        // The first entry always shows its time. For entries at 0, 60000 and 200000 ms the flags
        // are shown, hidden, shown, since 200000 − 60000 = 140000 is at least 120000.
        long preTime = 0;
        for (int index = 0; index < newsList.size(); index++) {
            if (index == 0) {
                newsList.get(index).setShowTime(true);
            } else {
                // show the time only when at least two minutes passed since the previous message
                newsList.get(index).setShowTime(newsList.get(index).getTime() - preTime >= 2 * 60 * 1000);
            }
            preTime = newsList.get(index).getTime();
        }
    }

    public final void sendNews() {
        KLogger.e("isSend==" + isSending);
        // One send at a time: the flag is released here on validation failure, and otherwise only
        // by the server echo or an error. The trimmed text must be 1 to maxInputLength characters,
        // so with a limit of 144 a 150-character message is rejected.
        if (!isSending) {
            isSending = true;
            String content = inputEdit.getText().toString().trim();
            if (content.length() > maxInputLength) {
                isSending = false;
                showToast(CompareRoomActivity.this.getString(R.string.hh_toast_post_tooMuch_word));
                return;
            }
            if (content.length() < 1) {
                isSending = false;
                showToast(CompareRoomActivity.this.getString(R.string.hh_toast_post_tooLittle_word));
                return;
            }
            SocketManager.Companion.getInstance().broadcast(selfUserId, content);
        }
    }

    public final void updateReward() {
        // The total is (tickets × multiplier + room reward) × players × (100 − system percent −
        // leftReward) / 100, using integer division. For example 2 tickets × 10 + 5 = 25, with 4
        // players = 100, with 10 and 5 percent off = 85. The result is also kept for the reward
        // dialog.
        int mine = CompareRoomActivity.this.ticketNum * rewardMultiplier;
        int reward = roomModel.getReward();
        int unit = mine + reward;
        KLogger.e("unit==" + unit);
        int realMoney = unit * hallUsers.size();
        realMoney = realMoney * (100 - roomModel.getSysPercent() - leftReward) / 100;
        totalMoney = realMoney;
        rewardText.setText(String.valueOf(realMoney));
    }

    public final boolean isRewardRoom() {
        // A room is a reward room if it pays money, or if it is a custom-map room whose matching
        // subscheme has a non-zero ticket type. As a side effect this sets customMapModel.
        if (roomModel.isMoneyReward()) {
            return true;
        }
        if (roomModel.getCustomRoom() == 3) {
            customMapModel = roomModel.getMapData();
            if (!TextUtils.isEmpty(roomModel.getMapSubId()) && customMapModel != null) {
                if (customMapModel.getSubList() != null && customMapModel.getSubList().size() > 0) {
                    for (CustomMapSubschemeModel subschemeModel : customMapModel.getSubList()) {
                        if (subschemeModel.getId() == (int) Integer.parseInt(roomModel.getMapSubId())) {
                            if (subschemeModel.getTicketType() != 0) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public final void addSelfUser(boolean isReady, boolean isOwner) {
        // Seats the local user before the server's list arrives. With zero or one entries it
        // appends; otherwise it inserts before the first robot, or before the last entry if there
        // is no robot. For example [A, R1, R2] becomes [A, self, R1, R2] and [A, B] becomes [A,
        // self, B]. Without user info the exception is printed and nobody is added.
        try {
            CompareHallUserModel selfUserModel = new CompareHallUserModel();
            selfUserModel.setUserId(api.getInstance().getUserInfo().getUserId());
            selfUserModel.setNickName(api.getInstance().getUserInfo().getNickName());
            selfUserModel.setGrade(api.getInstance().getUserInfo().getGrade());
            selfUserModel.setReady(isReady);
            selfUserModel.setOwner(isOwner);
            selfUserModel.setAvatar(api.getInstance().getUserInfo().getAvatar());
            selfUserModel.setFrame(api.getInstance().getUserInfo().getFrame());
            if (hallUsers.size() > 1) {
                // before the first robot, else before the last user
                int addIndex = hallUsers.size() - 1;
                for (int i = 0; i < hallUsers.size(); ++i) {
                    if (hallUsers.get(i).isRobot()) {
                        addIndex = i;
                        break;
                    }
                }
                hallUsers.add(addIndex, selfUserModel);
            } else {
                hallUsers.add(selfUserModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getSelfGameId() {
        // Returns "" when no account is bound, which onCreate and requestJoinInfo treat as no game
        // id.
        BindUserModel bindUserModel = CommonUtils.getBindUser();
        if (bindUserModel != null) {
            return bindUserModel.getGameId();
        }
        return "";
    }

    public final void loadIntro(String introContent) {
        // The intro value is used as a URL and fetched with GET. The response's "content" field
        // goes to the handler, which shows it through CommonUtils.getValue. An empty value skips
        // the request, and failures are only logged.
        if (TextUtils.isEmpty(introContent)) {
            return;
        }
        api.doGet(new HashMap<>(), introContent,
                new api.Callback() {
                    @Override
                    public void onSuccess(Object dataPrev, String data) {
                        Message message = handler.obtainMessage();
                        message.obj = JSON.parseObject(data).getString("content");
                        message.what = MSG_DESCRIPTION;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(Object dataPrev, Exception e) {
                        KLogger.e(e);
                    }
                });
    }

    public final void requestCustomDetail(String id, String customVerson) {
        // On errno 200 the first entry of the returned array becomes customModel. The handler is
        // notified even when the array is empty and keeps showing the previous model in that case;
        // other errnos and failures go to ErrorHandler.
        api.fetchStrategyDetailBatch(id, customVerson, new api.Callback() {
            @Override
            public void onSuccess(Object dataPrev, String data) {
                KLogger.e("doGetCustomRoomDetail：" + data);
                RequestModel requestModel = JSON.parseObject(data, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    List<CompareCustomModel> customModels = JSON.parseArray(requestModel.getData(), CompareCustomModel.class);
                    if (customModels != null && customModels.size() > 0)
                        customModel = customModels.get(0);
                    handler.sendEmptyMessage(MSG_CUSTOM_DETAIL);
                } else {
                    ErrorHandler.handleErrorModel(CompareRoomActivity.this, requestModel);
                }
            }

            @Override
            public void onFailure(Object dataPrev, Exception e) {
                ErrorHandler.handleException(CompareRoomActivity.this, e);
            }
        });
    }

    //处理团队事件
    public final void handleTeamEvent(String action) {
        // When the team dismisses or the game ends, a fresh member list is requested and the lobby
        // view returns; onRoomDataReceived then applies the members.
        if ("teamDismiss".equals(action) || "gameEnd".equals(action)) {
            SocketManager.Companion.getInstance().getMembers(api.getInstance().getToken(), roomId);
            setGaming(false);
        }
    }

    //处理队列错误
    public final void handleActionError(CompareActionModel actionErrorModel) {
        // Session expiry is handled once: the room is deleted if this user owns it, otherwise
        // left, and the login screen opens with the "Invalid" extra. Create and join failures
        // close the screen, and the other failures show the server's message.
        if ("session_expire".equals(actionErrorModel.getAction())) {
            if (!isSessionExpired) {
                isSessionExpired = true;
                isExiting = true;
                showToast(actionErrorModel.getUserName());
                if (isOwner) {
                    SocketManager.Companion.getInstance().delRoom(api.getInstance().getToken(), roomId, gameId);
                } else {
                    SocketManager.Companion.getInstance().leaveRoom(api.getInstance().getToken(), roomId, gameId);
                }
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("Invalid", true);
                startActivity(intent);
                finish();
            }
        } else if ("create_room_failed".equals(actionErrorModel.getAction())) {
            showToast(actionErrorModel.getUserName());
            finish();
        } else if ("join_room_fail".equals(actionErrorModel.getAction())) {
            showToast(actionErrorModel.getUserName());
            finish();
        } else if ("ready_failed".equals(actionErrorModel.getAction())) {
            showToast(actionErrorModel.getUserName());
            // A failed ready or cancel restores the previous state, since onReadyClick already
            // flipped the label.
            setUserReady(selfUserId, false);
        } else if ("cancel_failed".equals(actionErrorModel.getAction())) {
            showToast(actionErrorModel.getUserName());
            setUserReady(selfUserId, true);
        } else if ("start_failed".equals(actionErrorModel.getAction())) {
            startButton.setEnabled(true);
            showToast(actionErrorModel.getUserName());
        } else if ("add_robot_failed".equals(actionErrorModel.getAction())) {
            addRobotButton.setEnabled(true);
            showToast(actionErrorModel.getUserName());
        } else if ("del_robot_failed".equals(actionErrorModel.getAction())) {
            showToast(actionErrorModel.getUserName());
            // The robot was already removed locally, so the member list is fetched again to
            // restore the seat.
            SocketManager.Companion.getInstance().getMembers(api.getInstance().getToken(), roomId);
        } else if ("failed".equals(actionErrorModel.getAction())) {
            showToast(actionErrorModel.getUserName());
        } else if ("content_block".equals(actionErrorModel.getAction())) {
            showToast(actionErrorModel.getUserName());
        } else if ("modify_custom_failed".equals(actionErrorModel.getAction())) {
            showToast(actionErrorModel.getUserName());
            // Reloads the custom details so the display falls back to the game the server still
            // holds.
            requestCustomDetail(roomModel.getCustomGameId(), roomModel.getCustomGameVersion());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The settings result reuses RESULT_ROOM_DELETED (101) as its code; missing extras fall
        // back to 2 and 0, the field defaults.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_ROOM_DELETED) {
            if (data != null) {
                //界面数据初始化
                waitTime = data.getIntExtra("waitTime", 2);
                overTime = data.getIntExtra("overTime", 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open chat panel is closed first; otherwise back behaves like the toolbar back. Any
        // exception simply closes the screen.
        try {
            if (newsContainer != null && newsContainer.getVisibility() == View.VISIBLE) { //聊天
                toggleNewsInput(false);
            } else if (isOwner) {
                confirmLeave();
            } else {
                leaveRoom();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops onFinish from calling leaveRoom after destruction, and the
        // pending handler messages are dropped so they don't reach destroyed views.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (SocketConfig.Companion.getInstance().getConnectedSocket() != null) {
            SocketConfig.Companion.getInstance().getConnectedSocket().disconnect();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back while a game is marked active checks whether the player still belongs to a
        // team and, if so, offers to reopen it.
        if (isGaming) {
            requestJoinInfo();
        }
    }

    //获取房间信息
    public final void requestJoinInfo() {
        // Both teamId and token must be present before the continue dialog is offered; they are
        // stored first because openScheme reads them.
        if (gameId.equals("")) {
            return;
        }
        api.fetchPlayerRoom(gameId, new api.Callback() {
            @Override
            public void onSuccess(Object dataPrev, String data) {
                KLogger.e("requireJoinRoomInfo：" + data);
                RequestModel requestModel = JSON.parseObject(data, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    CompareTeamRoomModel compareTeamRoomModel = JSON.parseObject(requestModel.getData(), CompareTeamRoomModel.class);
                    if (compareTeamRoomModel.getTeamId() != null && compareTeamRoomModel.getToken() != null) {
                        teamId = compareTeamRoomModel.getTeamId();
                        token = compareTeamRoomModel.getToken();
                        confirmContinue();
                    }
                } else {
                    ErrorHandler.handleErrorModel(CompareRoomActivity.this, requestModel);
                }
            }

            @Override
            public void onFailure(Object dataPrev, Exception e) {
                ErrorHandler.handleException(CompareRoomActivity.this, e);
            }
        });
    }

    //请求规则接口
    public final void requestRuleList() {
        // Fills ruleListModel for the description popup. The handler has no case for
        // MSG_RULE_LOADED or MSG_RULE_FAILED, so those messages only close the progress dialog.
        api.fetchTeamRules(new api.Callback() {
            @Override
            public void onFailure(Object dataPrev, Exception e) {
                handler.sendEmptyMessage(MSG_RULE_FAILED);
                ErrorHandler.handleException(CompareRoomActivity.this, e);
            }

            @Override
            public void onSuccess(Object dataPrev, String data) {
                KLogger.e("requireRuleList：" + data);
                RequestModel requestModel = JSON.parseObject(data, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    ruleListModel = JSON.parseObject(requestModel.getData(), CompareRuleListModel.class);
                    handler.sendEmptyMessage(MSG_RULE_LOADED);
                } else {
                    handler.sendEmptyMessage(MSG_RULE_FAILED);
                    ErrorHandler.handleErrorModel(CompareRoomActivity.this, requestModel);
                }
            }
        });
    }

}
