/*
 * Runs a one-to-one chat screen with another user: it resolves the other user's profile, shows the
 * stored history, receives live messages over MQTT, and sends text and image messages. Setup goes
 * through initFromModel in a fixed order: views, adapter, local history, live listener, then the
 * blacklist and mute checks. Each outgoing message is appended to messages with status 1, and its
 * list index is passed as order to the async send. Results come back to handler on the main
 * thread, which sets status 2 (then saves the row to the local database) or 3. An image first
 * passes the picker and compressor, then an upload on a worker thread and a scan, before it is
 * sent to a topic.
 */
package com.rennotix.autochesstools.act.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.UmengHelper;
import utils.ImageLoader;
import utils.ImageEngineFactory;
import utils.KLogger;
import utils.CommonUtils;
import utils.SpHelper;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseBaseActivity;
import com.rennotix.autochesstools.act.community.BaseEmojiActivity;
import com.rennotix.autochesstools.adapter.mine.PrivateChatAdapter;
import com.rennotix.autochesstools.fragment.mine.PrivateDialogFragment;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.MutedModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.PrivateChatModel;
import com.rennotix.autochesstools.model.mine.PrivateMessageModel;
import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;
import com.rennotix.autochesstools.view.CircleImageView;
import com.obrelin.global.LYIMConstant;
import com.obrelin.inter.LYIMCallback;
import com.obrelin.inter.MessageCallBack;
import com.obrelin.mamager.LYIMMessageManager;
import com.obrelin.mamager.LYIMMqttManager;
import com.obrelin.model.IMMessage;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import p7.api;
import p7.NetUtils;
import p7.ErrorHandler;

import db.ChatDbHelper;

/**
 * Besides its own members it uses packageName, inputEditText, showEmoPanel, showToastDebounced,
 * toChatModel, checkUserOnlineAndPush and initMqttReceiver, which are not declared here and come
 * from the superclass chain.
 */
public class PrivateChatActivity extends BaseEmojiActivity {
    /**
     * Intent key for a serializable LYUserInfoModel. When it is absent, onCreate reads a plain
     * "UserId" string extra instead and fetches the profile from the server.
     */
    public static final String EXTRA_MODEL = "model";
    /**
     * 成功返回code
     */
    public static final int RESULT_CODE_OK = 3215;

    /**
     * 黑名单返回到列表Code
     */
    public static final int RESULT_CODE_BLACKLISTED = 3227;

    /**
     * 刷新列表
     */
    public static final int MSG_REFRESH_LIST = 1;

    /**
     * UI刷新   发送失败
     */
    public static final int MSG_SEND_FAILED = 2;


    /**
     * UI刷新   发送成功
     */
    public static final int MSG_SEND_SUCCESS = 3;

    /**
     * UI刷新   添加黑名单成功
     */
    public static final int MSG_ADD_BLACK_SUCCESS = 4;

    /**
     * UI 刷新   取消loading
     */
    public static final int MSG_HIDE_LOADING = 5;

    /**
     * UI 刷新   对方已把你加入黑名单
     */
    public static final int MSG_BLACKED_NOTICE = 6;

    /**
     * UI 刷新   验证禁言状态后的操作
     */
    public static final int MSG_MUTE_CHECKED = 7;

    /**
     * 我的用户ID
     */
    public String myUserId = "";
    /**
     * 对方的用户ID
     */
    public String otherUserId = "";

    /**
     * IM身份ID
     */
    public String myMid = "";

    /**
     * 对方的IM身份id
     */
    public String chatMid = "";
    /**
     * 对方的昵称
     */
    public String otherNickname = "";
    /**
     * 对方的头像
     */
    public String otherAvatar = " ";

    /**
     * 对方的头像框
     */
    public UserAvatarFrameModel avatarFrame;

    /**
     * 对方的等级
     */
    public int userLevel;

    /**
     * Backing list for the adapter and the source of every order index used by the send callbacks.
     * In this class rows are only appended, and the whole list is replaced once in loadHistory, so
     * an index taken at send time still names the same row when its result arrives.
     */
    public List<PrivateMessageModel> messages = new ArrayList<>();

    /**
     * Also assigned to inputEditText in initView, so the inherited emoji panel code writes into
     * this same field.
     */
    public EditText inputEdit;
    public RecyclerView messageList;

    public PrivateChatAdapter adapter;

    /**
     * 是否已经在黑名单列表中
     */
    public boolean blacklisted;

    /**
     * 是否已经被禁言
     */
    public boolean muted;

    /**
     * 标记是否要发送消息
     */
    public boolean pendingSend;

    /**
     * 最后一次接收消息的时间
     */
    public long lastReceiveTime;

    /**
     * 是否已有消息发送成功
     */
    public boolean hasSent;

    /**
     * Built on the creating thread's looper, which is the main thread, so network, IM and MQTT
     * callbacks post here instead of touching views directly.
     */
    public final Handler handler = new Handler(this::handleMessage);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the stored id, or "", when no logged-in user info is cached. When info is
        // cached, both ids are taken from it instead.
        myUserId = (String) SpHelper.get(this, "userId", "");
        if (api.getInstance().getUserInfo() != null) {
            myUserId = api.getInstance().getUserInfo().getUserId();
            myMid = api.getInstance().getUserInfo().getMid();
        }
        // Both branches end in initFromModel. The extra path reaches it at once, while
        // fetchUserInfo reaches it only after the server replies.
        if (getIntent().hasExtra(EXTRA_MODEL)) {
            LYUserInfoModel model = (LYUserInfoModel) getIntent().getSerializableExtra(EXTRA_MODEL);
            initFromModel(model);
        } else {
            otherUserId = getIntent().getStringExtra("UserId");
            fetchUserInfo();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_mine_private_chat;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued refresh and status messages, so no late callback runs handleMessage against
        // views of a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through finishWithResult so the caller always gets a result code and the
        // unread state is cleared.
        finishWithResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengHelper.onAppStart(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the request code passed to forResult in openImagePicker, and a cancelled
        // pick (not RESULT_OK) is ignored.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            try {
                // 图片选择结果回调
                List<LocalMedia> mediaList = PictureSelector.obtainSelectorList(data);
                File imageFile = null;
                int width = 0, height = 0;
                // The picker allows at most one item, so this loop effectively reads that single
                // item. If several were returned, the last one wins. The compressed file is
                // preferred and the real path is the fallback. When neither path is set, imageFile
                // stays null and addImageMessage shows the upload-failed toast.
                for (LocalMedia media : mediaList) {
                    width = media.getWidth();
                    height = media.getHeight();
                    if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                        imageFile = new File(media.getCompressPath());
                    } else if (!TextUtils.isEmpty(media.getRealPath())) {
                        imageFile = new File(media.getRealPath());
                    }
                }
                addImageMessage(imageFile, width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onBackClicked(View v) {
        finishWithResult();
    }

    private void onMoreClicked(View v) {
        showActionDialog();
    }

    private void onNameClicked(View v) {
        openUserInfo(otherUserId);
    }

    private void onImageClicked(View v) {
        openImagePicker();
    }

    private void onInputClicked(View v) {
        showEmoPanel();
    }

    private boolean onInputLongClicked(View v) {
        showEmoPanel();
        return true;
    }

    /**
     * Pressing send sets pendingSend before anything else, so that a mute re-check can finish the
     * send later in MSG_MUTE_CHECKED. Returning false lets the editor keep its default action
     * handling.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            pendingSend = true;
            if (!muted) {
                sendTextInput();
            } else {
                checkMuteStatus();
            }
        }
        return false;
    }

    /**
     * Each branch returns or breaks with false. With a Handler.Callback, false means the Handler's
     * own handleMessage is also invoked after this one.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH_LIST:
                adapter.setMessages(messages);
                // Scrolls to the newest row. For an empty list this asks for position -1.
                messageList.scrollToPosition(adapter.getMessages().size() - 1);
                return false;
            case MSG_SEND_FAILED:
                // arg1 carries the row index (order) given when the send started, and status 3 is
                // the failed state.
                messages.get(msg.arg1).setStatus(3);
                adapter.setMessages(messages);
                return false;

            case MSG_SEND_SUCCESS:
                // Status 2 marks the row as sent. Only rows that reach this state are written to
                // the local database, so failed or pending messages are not stored.
                messages.get(msg.arg1).setStatus(2);
                adapter.setMessages(messages);
                saveMessageLocally(messages.get(msg.arg1));
                return false;
            case MSG_ADD_BLACK_SUCCESS:
                UiHelper.hideLoading();
                showToastDebounced(getString(R.string.hh_addblack_success));
                return false;
            case MSG_HIDE_LOADING:
                UiHelper.hideLoading();
                break;
            case MSG_BLACKED_NOTICE:
                // Status 5 is a placeholder row with no sender or content, appended when the
                // server reports that the other user has blacklisted this account.
                PrivateMessageModel model = new PrivateMessageModel();
                model.setStatus(5);
                messages.add(model);
                adapter.setMessages(messages);
                messageList.scrollToPosition(adapter.getMessages().size() - 1);
                break;

            // This result serves two callers. When a send is pending it either shows the muted
            // toast or sends the text now. Otherwise (the initial check from initFromModel) it
            // only sets the input's hint and enabled state.
            case MSG_MUTE_CHECKED:
                UiHelper.hideLoading();
                if (pendingSend) {
                    if (muted) {
                        showToastDebounced(getString(R.string.hh_account_muted));
                    } else {
                        sendTextInput();
                    }
                } else {
                    if (muted) {
                        inputEdit.setHint(R.string.hh_account_muted);
                        inputEdit.setEnabled(false);
                    } else {
                        inputEdit.setHint(R.string.hh_comment_hint_text);
                        inputEdit.setEnabled(true);
                    }
                }
                break;
            default:
                break;

        }
        return false;
    }

    /**
     * Builds an outgoing image row (msgType 2, status 1) from the cached logged-in user, shows it,
     * and starts the upload with the row's index. A null file shows the upload-failed toast and
     * adds no row.
     */
    public final void addImageMessage(File file, int width, int height) {
        if (file != null) {
            PrivateMessageModel model = new PrivateMessageModel();
            model.setUserId(myUserId);
            model.setUsername(api.getInstance().getUserInfo().getNickName());
            model.setAvatar(api.getInstance().getUserInfo().getAvatar());
            model.setFrame(api.getInstance().getUserInfo().getFrame());
            model.setLevel(api.getInstance().getUserInfo().getLevel());
            model.setStatus(1);
            model.setMsgType(2);
            model.setMid(myMid);
            model.setImageFile(file);
            model.setWidth(width);
            model.setHeight(height);
            model.setTime(new Date().getTime());
            messages.add(model);
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
            // messages.size() - 1 is the index of the row just added, for example 7 when the list
            // now holds 8 rows.
            uploadImageAsync(file, width, height, messages.size() - 1);
        } else {
            showToastDebounced(getString(R.string.hh_err_uploadImg_failed));
        }
    }

    public final void uploadImageAsync(File file, int width, int height, int order) {
        // The upload is started on a plain new thread, and its outcome reaches the UI only through
        // handler messages.
        new Thread(() -> uploadImage(file, width, height, order)).start();
    }

    /**
     * 上传图片
     */
    private void uploadImage(File file, int width, int height, int order) {
        NetUtils.uploadFile(file.getName(), file.getPath(), width, height, new NetUtils.UploadCallback() {
            @Override
            public void onError(Exception e) {
                handler.sendMessage(handler.obtainMessage(MSG_SEND_FAILED, order, 0));
            }

            @Override
            public void onSuccess(Object key) {
                if (api.getInstance().getConfig() != null && api.getInstance().getConfig().getOssConfig() != null) {
                    String imageUrl = api.getInstance().getConfig().getOssConfig().getAccessDomain() + key;
                    KLogger.log("imageUrl==" + imageUrl);
                    // Storing the URL before the scan lets resendMessage skip the upload and only
                    // re-scan if a later step fails.
                    messages.get(order).setContent(imageUrl);
                    //检测图片
                    checkImageAndSend(imageUrl, order);
                } else {
                    handler.sendMessage(handler.obtainMessage(MSG_SEND_FAILED, order, 0));
                }
            }

            @Override
            public void onProgress(Object o, long l, long l1) {

            }
        });
    }

    /**
     * Reads and trims the input, so blank or whitespace-only text sends nothing and leaves
     * pendingSend as it was. Otherwise it appends a text row (msgType 1, status 1), clears the
     * box, and sends with the new row's index.
     */
    public final void sendTextInput() {
        String content = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            PrivateMessageModel model = new PrivateMessageModel();
            model.setUserId(myUserId);
            model.setUsername(api.getInstance().getUserInfo().getNickName());
            model.setAvatar(api.getInstance().getUserInfo().getAvatar());
            model.setFrame(api.getInstance().getUserInfo().getFrame());
            model.setLevel(api.getInstance().getUserInfo().getLevel());
            model.setStatus(1);
            model.setMsgType(1);
            model.setMid(myMid);
            model.setContent(content);
            model.setTime(new Date().getTime());
            messages.add(model);
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
            inputEdit.setText("");
            //发送消息
            sendTextMessage(content, messages.size() - 1);
            pendingSend = false;
        }
    }

    /**
     * 检测图片
     */
    public final void checkImageAndSend(String imageUrl, int order) {
        // Sends the uploaded URL to the server scan. A failure or a non-200 reply marks the row
        // failed. On 200, the data string "true" sets the violations flag.
        api.scanPic(imageUrl, new api.Callback() {
            @Override
            public void onFailure(Object o, Exception e) {
                ErrorHandler.handleException(PrivateChatActivity.this, e);
                markSendFailed(order);
            }

            @Override
            public void onSuccess(Object o, String s) {
                KLogger.logWithTag(BaseBaseActivity.TAG, "doGetCheckImage:" + s);
                RequestModel requestModel = JSON.parseObject(s, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    boolean isViolations = "true".equals(requestModel.getData());
                    messages.get(order).setViolations(isViolations);
                    // A flagged image is marked sent and saved locally with its violations flag,
                    // but it is not passed to sendTopicMessage. Only unflagged images are
                    // published to the other user.
                    if (isViolations) {
                        Message message = handler.obtainMessage();
                        message.what = MSG_SEND_SUCCESS;
                        message.arg1 = order;
                        handler.sendMessage(message);
                    } else {
                        sendTopicMessage(imageUrl, order);
                    }
                } else {
                    ErrorHandler.handleErrorResponse(PrivateChatActivity.this, requestModel);
                    markSendFailed(order);
                }
            }
        });
    }

    /**
     * The dialog reports "1" for report. Any other value, including null, takes the blacklist
     * path.
     */
    private void handleDialogChoice(String model) {
        if ("1".equals(model)) {
            reportUser();
        } else {
            addToBlacklist();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void resendMessage(int order) {
        PrivateMessageModel model = messages.get(order);
        model.setStatus(1);
        adapter.notifyDataSetChanged();
        if (model.getMsgType() == 2) {
            if (!TextUtils.isEmpty(model.getContent())) {
                checkImageAndSend(model.getContent(), order);
            } else {
                uploadImageAsync(model.getImageFile(), model.getWidth(), model.getHeight(), order);
            }
        } else {
            sendTextMessage(model.getContent(), order);
        }
    }

    /**
     * The adapter is created with the list that exists now. Later refreshes call
     * setMessages(messages), which also hands over the new list that loadHistory assigns.
     */
    public final void setupAdapter() {
        adapter = new PrivateChatAdapter(this, messages);
        adapter.setOnItemClickListener(new PrivateChatAdapter.OnItemClickListener() {
            @Override
            public void onResendClick(int order) {
                resendMessage(order);
            }

            @Override
            public void onAvatarClick(String userId) {
                openUserInfo(userId);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        messageList.setLayoutManager(manager);
        messageList.setAdapter(adapter);
    }

    /**
     * Status 4 is the local notice row shown after this user blacklists the other user. It is
     * added from loadHistory and from the addToBlacklist success callback.
     */
    public final void addBlacklistNotice() {
        PrivateMessageModel model = new PrivateMessageModel();
        model.setStatus(4);
        messages.add(model);
        handler.sendEmptyMessage(MSG_REFRESH_LIST);
    }

    /**
     * Stores a sent message with both sendId and myId set to myMid, so loadHistory later
     * classifies the row as outgoing. The topic is TOPIC_CLIENT followed by the peer's mid, the
     * same form sendTopicMessage publishes to.
     */
    public final void saveMessageLocally(PrivateMessageModel msg) {
        PrivateChatModel chatModel = new PrivateChatModel();
        chatModel.setAppId(packageName);
        chatModel.setMyId(myMid);
        chatModel.setHasRead(true);
        String topic = LYIMConstant.TOPIC_CLIENT;
        topic = topic + chatMid;
        chatModel.setTopic(topic);
        chatModel.setSendId(myMid);
        chatModel.setClientId(chatMid);
        chatModel.setContent(msg.getContent());
        chatModel.setMsgType(msg.getMsgType());
        chatModel.setViolations(msg.isViolations());
        chatModel.setTimeStamp(msg.getTime());
        chatModel.setActionType(0);
        chatModel.setChannelType(0);
        chatModel.setMediumType(0);
        chatModel.setContentType(0);
        ChatDbHelper.insertMessage(chatModel);
    }

    /**
     * Converts a stored or live row into a sent-state display row attributed to the other user,
     * using the profile fields captured in initFromModel. Image rows also get their size parsed
     * from the URL.
     */
    public PrivateMessageModel toReceivedMessage(PrivateChatModel chatModel) {
        PrivateMessageModel model = CommonUtils.convertChatMessage(chatModel);
        model.setStatus(2);
        model.setUserId(otherUserId);
        model.setUsername(otherNickname);
        model.setAvatar(otherAvatar);
        model.setFrame(avatarFrame);
        model.setLevel(userLevel);
        if (model.getMsgType() == 2) {
            parseImageSize(model);
        }
        return model;
    }


    /**
     * Builds the outgoing counterpart of toReceivedMessage. The name, avatar, frame and level are
     * filled only when logged-in user info is cached, and are left as converted otherwise.
     */
    public PrivateMessageModel toSentMessage(PrivateChatModel chatModel) {
        PrivateMessageModel model = CommonUtils.convertChatMessage(chatModel);
        model.setStatus(2);
        model.setMid(myMid);
        model.setUserId(myUserId);
        if (api.getInstance().getUserInfo() != null) {
            model.setUsername(api.getInstance().getUserInfo().getNickName());
            model.setAvatar(api.getInstance().getUserInfo().getAvatar());
            model.setFrame(api.getInstance().getUserInfo().getFrame());
            model.setLevel(api.getInstance().getUserInfo().getLevel());
        }
        if (model.getMsgType() == 2) {
            parseImageSize(model);
        }
        return model;
    }

    /**
     * 从图片地址中解析宽高（形如 --{宽}w_{高}h）
     */
    public final void parseImageSize(PrivateMessageModel model) {
        // Worked example: content "x.jpg--640w_480h" splits on "--" to "640w_480h", then on "_" to
        // "640w" and "480h". Dropping each part's last letter gives width 640 and height 480. Only
        // the text between the first and second "--" is read. Without "--", both sizes are set to
        // 0.
        if (!TextUtils.isEmpty(model.getContent())) {
            int width = 0, height = 0;
            if (model.getContent().contains("--")) {
                String size = model.getContent().split("--")[1];
                String[] parts = size.split("_");
                for (String part : parts) {
                    int length = part.length();
                    int number;
                    try {
                        // A part whose text before its final character is not an integer, such as
                        // "abw", is skipped and leaves that size at 0.
                        number = Integer.parseInt(part.substring(0, length - 1));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    if (part.endsWith("w")) {
                        width = number;
                    }
                    if (part.endsWith("h")) {
                        height = number;
                    }
                }
            }
            model.setHeight(height);
            model.setWidth(width);
        }
    }

    /**
     * Replaces messages with the stored conversation between myMid and chatMid, in the order the
     * database returns it. A row whose sendId equals its myId is outgoing, and every other row is
     * incoming.
     */
    public final void loadHistory() {
        List<PrivateChatModel> databaseModels = ChatDbHelper.getMessagesWithClient(packageName,
                myMid, chatMid);
        messages = new ArrayList<>();
        if (databaseModels.size() > 0) {
            for (PrivateChatModel databaseModel : databaseModels) {
                if (databaseModel.getSendId().equals(databaseModel.getMyId())) {
                    messages.add(toSentMessage(databaseModel));
                } else {
                    // Keeps overwriting, so it ends as the timestamp of the last incoming row in
                    // the returned order. It stays 0 when there are no incoming rows.
                    lastReceiveTime = databaseModel.getTimeStamp();
                    messages.add(toReceivedMessage(databaseModel));
                }
            }
        }
        // addBlacklistNotice posts the refresh itself, so only one of the two branches needs to
        // send MSG_REFRESH_LIST.
        if (blacklisted) {
            //已在黑名单中，追加提示
            addBlacklistNotice();
        } else {
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
        }
    }

    public final void showActionDialog() {
        PrivateDialogFragment fragment = new PrivateDialogFragment();
        fragment.setOnCallBackListener(this::handleDialogChoice);
        fragment.show(getSupportFragmentManager(), PrivateDialogFragment.class.getSimpleName());
    }

    /**
     * Wires the toolbar, name, image button and input. It must run before setupAdapter and
     * loadHistory, because those use messageList and inputEdit.
     */
    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);
        findViewById(R.id.rl_toolbar_more).setOnClickListener(this::onMoreClicked);
        findViewById(R.id.ll_likename).setOnClickListener(this::onNameClicked);
        findViewById(R.id.iv_image).setOnClickListener(this::onImageClicked);
        ImageLoader.loadAvatar((CircleImageView) findViewById(R.id.iv_header), otherAvatar);
        ((TextView) findViewById(R.id.tv_likename)).setText(otherNickname);
        messageList = findViewById(R.id.rv_news);
        inputEdit = findViewById(R.id.et_input_news);
        inputEditText = inputEdit;
        inputEdit.setOnClickListener(this::onInputClicked);
        inputEdit.setOnLongClickListener(this::onInputLongClicked);
        //允许输入长文字时，换行输入
        inputEdit.setHorizontallyScrolling(false);
        //允许显示四行，超过四行 通过滚动显示
        inputEdit.setMaxLines(4);
        inputEdit.setOnEditorActionListener(this::onEditorAction);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the input within the count that CommonUtils.getEmotionsWidth returns for a
                // limit of 150. Longer text is cut to that count, emoji spans are rebuilt, and the
                // cursor is moved to the end. Calling setText here triggers this watcher again,
                // which then finds the text within the limit.
                int wordNum = CommonUtils.getEmotionsWidth(s, 150);
                if (s.length() > wordNum) {
                    inputEdit.setText(CommonUtils.replaceEmoji(s.toString().substring(0, wordNum), PrivateChatActivity.this));
                    inputEdit.setSelection(Objects.requireNonNull(inputEdit.getText()).length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Runs in a fixed order: the reminder check, marking the conversation read, building the
     * result, setting the result code, and calling initMqttReceiver before finish. The result
     * always carries "mid", plus the last row as "model" unless that row is a status 4 or 5
     * notice. The code is RESULT_CODE_BLACKLISTED when blacklisted is set, and RESULT_CODE_OK
     * otherwise.
     */
    public final void finishWithResult() {
        checkAndSendReminder();
        ChatDbHelper.markAsRead(packageName, myMid, chatMid);
        Intent intent = new Intent();
        intent.putExtra("mid", chatMid);
        if (messages != null && messages.size() > 0) {
            PrivateMessageModel model = messages.get(messages.size() - 1);
            if (model.getStatus() != 4 && model.getStatus() != 5) {
                intent.putExtra("model", model);
            }
        }
        if (blacklisted) {
            setResult(RESULT_CODE_BLACKLISTED, intent);
        } else {
            setResult(RESULT_CODE_OK, intent);
        }
        initMqttReceiver();
        finish();
    }

    /**
     * 如果3分钟内用户没有回复，且我方发消息成功，则再给对方推一条离线推送消息
     */
    public final void checkAndSendReminder() {
        KLogger.log("reciverTime==" + lastReceiveTime);
        // Fires only if a send succeeded on this screen and the newest row is this user's own
        // message with status 2.
        if (hasSent && messages != null && messages.size() > 0) {
            PrivateMessageModel messageModel = messages.get(messages.size() - 1);
            if (myUserId != null && myUserId.equals(messageModel.getUserId())) {
                if (messageModel.getStatus() == 2) {
                    KLogger.log("nowTime==" + System.currentTimeMillis());
                    // 3 * 60 * 1000 is 180000 ms. With lastReceiveTime 1,000,000 and now
                    // 1,200,000, the gap is 200,000, so the push check runs. If nothing was ever
                    // received, lastReceiveTime is 0 and any current time passes the test.
                    if (System.currentTimeMillis() - lastReceiveTime > 3 * 60 * 1000) {//3分钟没回复
                        checkUserOnlineAndPush(chatMid, otherUserId, myUserId);
                    }
                }
            }
        }
    }


    /**
     * 打开用户信息界面
     */
    public final void openUserInfo(String userId) {
        Intent intent = new Intent(PrivateChatActivity.this, UserInfoActivity.class);
        intent.putExtra("UserId", userId);
        startActivity(intent);
    }

    /**
     * 打开图片选择器
     */
    public final void openImagePicker() {
        KLogger.log("选择图片");
        try {
            // Opens a single-image gallery whose result returns to onActivityResult under code
            // 188. Compression runs through Luban, and ignoreBy(100) leaves files under 100 KB
            // uncompressed.
            PictureSelector.create(PrivateChatActivity.this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(ImageEngineFactory.createImageEngine())
                    .setCompressEngine(new CompressFileEngine() {
                        @Override
                        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                            Luban.with(context)
                                    .load(source)
                                    .ignoreBy(100)
                                    .setCompressListener(new OnNewCompressListener() {

                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onError(String srcPath, Throwable e) {
                                            if (call != null) {
                                                // Passing null as the compressed path on error lets
                                                // the selector keep the original file, which
                                                // onActivityResult then picks up through
                                                // getRealPath.
                                                call.onCallback(srcPath, null);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(String srcPath, File file) {
                                            if (call != null) {
                                                call.onCallback(srcPath, file.getAbsolutePath());
                                            }
                                        }
                                    }).launch();
                        }
                    })
                    .setMaxSelectNum(1)// 最大图片选择数量
                    .setMinSelectNum(0)// 最小选择数量
                    .setImageSpanCount(4)// 每行显示个数
                    .setSelectionMode(1)// 单选
                    .isDisplayCamera(true)// 是否显示拍照按钮
                    .isPreviewImage(true)// 是否可预览图片
                    .isSelectZoomAnim(true)// 图片点击缩放效果
                    .isGif(true)// 是否显示gif图片
                    .setLanguage(api.getInstance().getLanguage())
                    .forResult(188);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查黑名单状态
     */
    public final void checkIsBlack() {
        // Asks whether the other user has blacklisted this account. A "true" data string adds a
        // status 5 notice row. A network failure or a non-200 reply leaves the screen unchanged.
        api.checkBlack(otherUserId, new api.Callback() {
            @Override
            public void onFailure(Object o, Exception e) {
            }

            @Override
            public void onSuccess(Object o, String s) {
                KLogger.log("doIsBlack:" + s);
                RequestModel requestModel = JSON.parseObject(s, RequestModel.class);
                //获取成功，
                if (requestModel.getErrno() == 200) {
                    boolean black = Boolean.parseBoolean(requestModel.getData());
                    KLogger.log("black==" + black);
                    if (black) {
                        handler.sendEmptyMessage(MSG_BLACKED_NOTICE);
                    }
                }
            }
        });
    }

    /**
     * 检查禁言状态
     */
    public final void checkMuteStatus() {
        // Shows loading and asks whether the account is muted, storing the result in muted before
        // posting MSG_MUTE_CHECKED. Both error paths hide the loading. They clear pendingSend and
        // show a network toast only when a send was waiting.
        UiHelper.showLoading(this);
        api.checkAccountForbidden(otherUserId, new api.Callback() {
            @Override
            public void onFailure(Object o, Exception e) {
                ErrorHandler.handleException(PrivateChatActivity.this, e);
                handler.sendEmptyMessage(MSG_HIDE_LOADING);
                if (pendingSend) {
                    pendingSend = false;
                    showToastDebounced(getString(R.string.hh_network_error));
                }
            }

            @Override
            public void onSuccess(Object o, String s) {
                KLogger.log("doIsMuted:" + s);
                RequestModel requestModel = JSON.parseObject(s, RequestModel.class);
                //获取成功，
                if (requestModel.getErrno() == 200) {
                    MutedModel mutedModel = JSON.parseObject(requestModel.getData(), MutedModel.class);
                    muted = mutedModel.getFlag();
                    KLogger.log("muted==" + muted);
                    handler.sendEmptyMessage(MSG_MUTE_CHECKED);
                } else {
                    handler.sendEmptyMessage(MSG_HIDE_LOADING);
                    ErrorHandler.handleErrorResponse(PrivateChatActivity.this, requestModel);
                    if (pendingSend) {
                        pendingSend = false;
                        showToastDebounced(getString(R.string.hh_network_error));
                    }
                }
            }
        });
    }

    /**
     * 添加对方到黑名单
     */
    public final void addToBlacklist() {
        // Prevents a second request, and a second notice row, once this screen already knows the
        // user is blacklisted.
        if (blacklisted) {
            return;
        }
        UiHelper.showLoading(this);
        List<String> blackIds = new ArrayList<>();
        blackIds.add(otherUserId);
        // 请求添加黑名单
        api.addBlackUsers(blackIds, new api.Callback() {
            @Override
            public void onFailure(Object o, Exception e) {
                handler.sendEmptyMessage(MSG_HIDE_LOADING);
                ErrorHandler.handleException(PrivateChatActivity.this, e);
            }

            @Override
            public void onSuccess(Object o, String s) {
                KLogger.log("doAddBlack:" + s);
                RequestModel requestModel = JSON.parseObject(s, RequestModel.class);
                //添加成功，本地加黑并追加提示
                if (requestModel.getErrno() == 200) {
                    blacklisted = true;
                    // Both the user id and the IM mid go into the shared blacklist, so
                    // initFromModel finds the user by id next time and the list also holds the
                    // mid.
                    api.getInstance().getBlackList().addAll(blackIds);
                    api.getInstance().getBlackList().add(chatMid);
                    addBlacklistNotice();
                    handler.sendEmptyMessage(MSG_ADD_BLACK_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_HIDE_LOADING);
                    ErrorHandler.handleErrorResponse(PrivateChatActivity.this, requestModel);
                }
            }
        });
    }

    public final void reportUser() {
        // On a 200 reply it shows the reported toast. Other replies are ignored, and a failure
        // goes to ErrorHandler.
        api.reportBlack("user", "", otherUserId, new api.Callback() {
            @Override
            public void onFailure(Object o, Exception e) {
                ErrorHandler.handleException(PrivateChatActivity.this, e);
            }

            @Override
            public void onSuccess(Object o, String s) {
                RequestModel requestModel = JSON.parseObject(s, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    showToastDebounced(getString(R.string.hh_comment_reported));
                }
            }
        });
    }

    /**
     * 获取个人信息
     */
    public final void fetchUserInfo() {
        // Used when no profile came in the intent. Loading is hidden before the reply is parsed,
        // and initFromModel runs only on success.
        UiHelper.showLoading(this);
        api.fetchAccountInfo(otherUserId, new api.Callback() {

            @Override
            public void onFailure(Object o, Exception e) {
                handler.sendEmptyMessage(MSG_HIDE_LOADING);
                ErrorHandler.handleException(PrivateChatActivity.this, e);
            }

            @Override
            public void onSuccess(Object o, String s) {
                KLogger.log("doGeUserInfo：" + s);
                handler.sendEmptyMessage(MSG_HIDE_LOADING);
                RequestModel requestModel = JSON.parseObject(s, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // initFromModel builds views and the adapter, so it is moved to the UI thread
                    // instead of running on the callback's thread.
                    runOnUiThread(() -> applyUserInfo(requestModel));
                } else {
                    ErrorHandler.handleErrorResponse(PrivateChatActivity.this, requestModel);
                }
            }

            private void applyUserInfo(RequestModel requestModel) {
                LYUserInfoModel userInfoModel = JSON.parseObject(requestModel.getData(),
                        LYUserInfoModel.class);
                initFromModel(userInfoModel);
            }

        });
    }

    /**
     * 初始化界面、数据
     */
    public final void initFromModel(LYUserInfoModel model) {
        // With a null model the profile fields keep their defaults, but the view setup, history
        // load and checks below still run.
        if (model != null) {
            otherUserId = model.getUserId();
            otherNickname = model.getNickName();
            otherAvatar = model.getAvatar();
            chatMid = model.getMid();
            userLevel = model.getLevel();
            avatarFrame = model.getFrame();
        }
        // blacklisted is set only when the shared blacklist is non-null and non-empty. Otherwise
        // it keeps its current value.
        if (api.getInstance().getBlackList() != null && api.getInstance().getBlackList().size() > 0) {
            blacklisted = api.getInstance().getBlackList().contains(otherUserId);
        }
        initView();
        setupAdapter();
        loadHistory();
        // 开始监听
        registerMessageCallback();
        //校验黑名单
        checkIsBlack();
        //验证禁言
        checkMuteStatus();
    }

    /**
     * 初始化Mqtt的监听
     */
    public final void registerMessageCallback() {
        try {
            // Replaces the manager's single message callback with one bound to this screen. Only
            // channel type 0 messages are handled.
            LYIMMqttManager.setMessageCallback(new MessageCallBack() {
                @Override
                public void connectComplete(boolean arg0) {
                    KLogger.log("connectComplete");
                }

                @Override
                public void connectionLost(Throwable arg0) {
                    KLogger.log("Mqtt连接丢失！！");
                }

                @Override
                public void messageArrived(IMMessage message) {
                    KLogger.log("有新消息送达" + message.getContent());
                    //已拉黑时屏蔽对方消息
                    if (message.getChannelType() == 0) {
                        PrivateChatModel chatModel = toChatModel(message, true);
                        // While blacklisted, a message from this peer is dropped before it is
                        // stored, so it never reaches the database or the list. Messages from
                        // other peers are still stored but not shown here.
                        if (blacklisted && chatMid.equals(chatModel.getClientId())) {
                            return;
                        }
                        ChatDbHelper.insertMessage(chatModel);
                        if (chatMid.equals(chatModel.getClientId())) {
                            // The screen updates lastReceiveTime and appends the row only for the
                            // open conversation. The refresh is posted to handler, not drawn from
                            // the callback thread.
                            lastReceiveTime = chatModel.getTimeStamp();
                            messages.add(toReceivedMessage(chatModel));
                            handler.sendEmptyMessage(MSG_REFRESH_LIST);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送文字消息给对方
     *
     * @param content 消息内容
     * @param order   消息在列表中的位置
     */
    public final void sendTextMessage(final String content, final int order) {
        KLogger.log("===sendMessage===");
        try {
            // Sends to the peer's mid. Success sets hasSent for the reminder check and posts
            // MSG_SEND_SUCCESS, and failure posts MSG_SEND_FAILED, both carrying order. An
            // exception thrown by the call itself is only logged.
            LYIMMessageManager.sendSimpleTextMessage(0, chatMid, content, new LYIMCallback() {
                @Override
                public void onSuccess(Object arg0) {
                    // 发送成功
                    KLogger.log("onSuccess");
                    hasSent = true;
                    Message message = handler.obtainMessage();
                    message.what = MSG_SEND_SUCCESS;
                    message.arg1 = order;
                    handler.sendMessage(message);
                }

                @Override
                public void onFail(Object arg0) {
                    KLogger.log("onFail");
                    // 发送失败
                    markSendFailed(order);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            KLogger.log("Exception");
        }
    }


    /**
     * 发送图片消息给对方
     *
     * @param content 消息内容（图片url）
     * @param order   消息在列表中的位置
     */
    public final void sendTopicMessage(final String content, final int order) {
        KLogger.log("===sendMessage===");
        try {
            // Publishes the image URL to the peer's client topic, the same topic string
            // saveMessageLocally records. The callback handling matches sendTextMessage.
            String topic = LYIMConstant.TOPIC_CLIENT + chatMid;
            LYIMMessageManager.sendMessage(topic, 0, 0, 1,
                    0, content, null, new LYIMCallback() {
                        @Override
                        public void onSuccess(Object arg0) {
                            // 发送成功
                            KLogger.log("onSuccess");
                            hasSent = true;
                            Message message = handler.obtainMessage();
                            message.what = MSG_SEND_SUCCESS;
                            message.arg1 = order;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onFail(Object arg0) {
                            KLogger.log("onFail");
                            // 发送失败
                            markSendFailed(order);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            KLogger.log("Exception");
        }
    }

    /**
     * Shared failure path for the upload, scan and send callbacks. It posts MSG_SEND_FAILED with
     * the row index in arg1, so status 3 is set on the main thread.
     */
    public final void markSendFailed(int order) {
        Message message = handler.obtainMessage();
        message.what = MSG_SEND_FAILED;
        message.arg1 = order;
        handler.sendMessage(message);
    }

}
