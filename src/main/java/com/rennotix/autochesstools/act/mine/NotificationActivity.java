/*
 * Shows the signed-in user's message centre: local notification rows are split into system, like
 * and comment sections, each with its newest text, time and an unread badge, and local private
 * chats are grouped into one list row per conversation. reloadMessages queries the message store,
 * fills the three public static lists and the topic-like groups, then loads private chats and
 * redraws the three sections. NotificationDetailActivity reads those static lists by type, and
 * when it returns result code 32 the whole load runs again. Private chat rows are shown from local
 * data at once and filled in with profile fields when the batch user lookup returns.
 */
package com.rennotix.autochesstools.act.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.UmengHelper;
import utils.CommonUtils;
import utils.KLogger;
import utils.SpHelper;
import utils.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.mine.UserNotificationAdapter;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.MessageModel;
import com.rennotix.autochesstools.model.mine.PrivateChatModel;
import com.rennotix.autochesstools.model.mine.PrivateMessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import p7.api;

import db.ChatDbHelper;
import db.MessageDb;

/**
 * 消息中心
 */
public class NotificationActivity extends BaseActivity {

    /**
     * 系统消息
     */
    public static List<MessageModel> systemMessages;
    /**
     * 点赞数据
     */
    public static List<MessageModel> thumbMessages;
    /**
     * 评论数据
     */
    public static List<MessageModel> commentMessages;

    /**
     * Read from preferences in onCreate with an empty-string default. It is used for the message
     * query and for reconnecting the chat connection.
     */
    private String userId;

    //消息时间
    private TextView noticeTimeView;
    private TextView thumbTimeView;
    private TextView commentTimeView;
    //消息数量
    private TextView noticeNumberView;
    private TextView thumbNumberView;
    private TextView commentNumberView;
    //消息内容
    private TextView noticeContentView;
    private TextView thumbContentView;
    private TextView commentContentView;

    /**
     * Visible only when the last query returned at least one row. Clicking it marks every queried
     * row read and reloads.
     */
    private ImageView cleanButton;

    private LinearLayout privateNewsLayout;
    private RecyclerView privateNewsRecycler;
    /**
     * Rebuilt on every loadPrivateMessages call, with one converted entry per stored chat row
     * before grouping.
     */
    public static List<PrivateMessageModel> privateMessages;
    //消息数据
    private List<MessageModel> messageList;
    /**
     * Holds like messages on "topic" resources, keyed by resource code. Each group is later
     * collapsed into runs by mergeContinuousThumbs before joining thumbMessages.
     */
    private Map<String, List<MessageModel>> messageGroups;

    private UserNotificationAdapter adapter;

    /**
     * All three detail pages use this code. onActivityResult tells them apart by resultCode 32
     * rather than by this request code.
     */
    public static final int REQUEST_CODE_DETAIL = 2001;
    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_notification;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before reloadMessages, which queries with it.
        userId = (String) SpHelper.get(this, "userId", "");
        UmengHelper.onEvent(this, "Notification");
        // Views are bound first because initAdapter needs the recycler and reloadMessages needs
        // the clean button, section views and adapter.
        initView();
        initAdapter();
        reloadMessages();
    }

    public void initView() {
        findViewById(R.id.iv_toolbar_title).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_toolbar_title).setOnClickListener(this::openMessageSettings);
        //消息跳转事件
        findViewById(R.id.ll_notice).setOnClickListener(this::openSystemNotices);
        findViewById(R.id.ll_thumb).setOnClickListener(this::openThumbNotices);
        findViewById(R.id.ll_comment).setOnClickListener(this::openCommentNotices);

        noticeTimeView = findViewById(R.id.tv_notice_time);
        noticeContentView = findViewById(R.id.tv_notice_content);
        noticeNumberView = findViewById(R.id.tv_notice_number);
        thumbTimeView = findViewById(R.id.tv_thumb_time);
        thumbContentView = findViewById(R.id.tv_thumb_content);
        thumbNumberView = findViewById(R.id.tv_thumb_number);
        commentTimeView = findViewById(R.id.tv_comment_time);
        commentContentView = findViewById(R.id.tv_comment_content);
        commentNumberView = findViewById(R.id.tv_comment_number);
        cleanButton = findViewById(R.id.iv_clean);

        cleanButton.setOnClickListener(this::onCleanClicked);

        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.hh_notification_message));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);
        //私信列表
        privateNewsLayout = (LinearLayout) findViewById(R.id.ll_private_news);
        privateNewsRecycler = (RecyclerView) findViewById(R.id.rv_private_news);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new UserNotificationAdapter(this, new ArrayList<>());
        adapter.setOnItemClickListener(this::openPrivateChat);
        privateNewsRecycler.setAdapter(adapter);
        //布局管理
        LinearLayoutManager manager = new LinearLayoutManager(this);
        privateNewsRecycler.setNestedScrollingEnabled(false);
        privateNewsRecycler.setLayoutManager(manager);
    }


    /**
     * Builds a chat partner from row i of the adapter's current list, so the index must match what
     * the adapter shows. Without a connection it reconnects and shows a failure toast instead of
     * opening the chat.
     */
    private void openPrivateChat(View view, int i) {
        if (api.getInstance().isConnected()) {
            LYUserInfoModel item = new LYUserInfoModel();
            item.setAvatar(adapter.getMessages().get(i).getAvatar());
            item.setUserId(adapter.getMessages().get(i).getUserId());
            item.setMid(adapter.getMessages().get(i).getMid());
            item.setFrame(adapter.getMessages().get(i).getFrame());
            item.setNickName(adapter.getMessages().get(i).getUsername());
            item.setLevel(adapter.getMessages().get(i).getLevel());
            Intent intent = new Intent(this, PrivateChatActivity.class);
            intent.putExtra("model", item);
            // Request code 100: the chat page's result comes back with a "mid" extra and is
            // handled in the else branch of onActivityResult.
            startActivityForResult(intent, 100);
        } else {
            //连接MQTT
            connectIm(userId);
            showToastDebounced(getString(R.string.hh_mine_mqtt_fail));
        }
    }

    /**
     * 打开消息设置
     */
    private void openMessageSettings(View view) {
        startActivity(new Intent(this, MessageSettingActivity.class));
    }

    /**
     * 打开系统消息
     */
    private void openSystemNotices(View view) {
        // Nothing happens when the list is empty. The detail page reads this same static list,
        // picked by type 1.
        if (null != systemMessages && systemMessages.size() > 0) {
            UmengHelper.onEvent(this, "System_notification");

            Intent intent = new Intent(this, NotificationDetailActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        }
    }

    /**
     * 打开点赞消息
     */
    private void openThumbNotices(View view) {
        if (null != thumbMessages && thumbMessages.size() > 0) {
            UmengHelper.onEvent(this, "Endorse_notification");

            Intent intent = new Intent(this, NotificationDetailActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        }
    }

    /**
     * 打开评论消息
     */
    private void openCommentNotices(View view) {
        if (null != commentMessages && commentMessages.size() > 0) {
            UmengHelper.onEvent(this, "Comment_notification");

            Intent intent = new Intent(this, NotificationDetailActivity.class);
            intent.putExtra("type", 3);
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshNoticeSection() {
        // Index 0 is shown as the latest entry. This list is not sorted here, so it keeps the
        // order returned by the message query.
        if (null != systemMessages && systemMessages.size() > 0) {
            //时间
            noticeTimeView.setVisibility(View.VISIBLE);
            noticeTimeView.setText(TimeUtils.formatTime(NotificationActivity.this,
                    systemMessages.get(0).getCreateTime()));
            //消息内容
            String text = getNoticeText(systemMessages.get(0));
            noticeContentView.setText(text);

            int nonReadNumber = 0;
            //数量
            for (MessageModel noticeMessage : systemMessages) {
                if (!noticeMessage.isHasRead()) {
                    nonReadNumber++;
                }
            }
            if (nonReadNumber > 0) {
                noticeNumberView.setVisibility(View.VISIBLE);
                // The badge caps its text, for example 150 unread gives "99+" while 7 gives "7".
                if (nonReadNumber > 99) {
                    noticeNumberView.setText("99+");
                } else {
                    noticeNumberView.setText(nonReadNumber + "");
                }
            } else {
                noticeNumberView.setVisibility(View.GONE);
            }
        } else {
            noticeTimeView.setVisibility(View.GONE);
            noticeNumberView.setVisibility(View.GONE);

            String text = getString(R.string.hh_notify_nodata);
            noticeContentView.setText(text);
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshThumbSection() {
        // Merged topic-like runs are appended to the ungrouped likes, so the section and the
        // detail page show both kinds together.
        if (null != messageGroups && !messageGroups.isEmpty()) {
            thumbMessages.addAll(collectGroupedThumbs());
        }

        // Sorted newest first by createTime, so index 0 below is the latest like.
        Collections.sort(thumbMessages, NotificationActivity::compareMessagesByTime);

        if (null != thumbMessages && thumbMessages.size() > 0) {
            //时间
            thumbTimeView.setVisibility(View.VISIBLE);
            thumbTimeView.setText(TimeUtils.formatTime(NotificationActivity.this,
                    thumbMessages.get(0).getCreateTime()));
            //消息内容
            String text = getThumbText(thumbMessages.get(0));
            thumbContentView.setText(text);

            int nonReadNumber = 0;
            //数量
            for (MessageModel message : thumbMessages) {
                if (!message.isHasRead()) {
                    nonReadNumber++;
                }
            }
            if (nonReadNumber > 0) {
                thumbNumberView.setVisibility(View.VISIBLE);
                if (nonReadNumber > 99) {
                    thumbNumberView.setText("99+");
                } else {
                    thumbNumberView.setText(nonReadNumber + "");
                }
            } else {
                thumbNumberView.setVisibility(View.GONE);
            }
        } else {
            thumbTimeView.setVisibility(View.GONE);
            thumbNumberView.setVisibility(View.GONE);

            String text = getString(R.string.hh_notify_nodata);
            thumbContentView.setText(text);
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshCommentSection() {
        // Like the system section, this list is shown in query order and is not re-sorted.
        if (null != commentMessages && commentMessages.size() > 0) {
            //时间
            commentTimeView.setVisibility(View.VISIBLE);
            commentTimeView.setText(TimeUtils.formatTime(NotificationActivity.this,
                    commentMessages.get(0).getCreateTime()));
            //消息内容
            String text = getCommentText(commentMessages.get(0));
            commentContentView.setText(text);
            //数量
            int nonReadCount = 0;
            for (MessageModel commentMessage : commentMessages) {
                if (!commentMessage.isHasRead()) {
                    nonReadCount++;
                }
            }
            if (nonReadCount > 0) {
                commentNumberView.setVisibility(View.VISIBLE);
                if (nonReadCount > 99) {
                    commentNumberView.setText("99+");
                } else {
                    commentNumberView.setText(nonReadCount + "");
                }
            } else {
                commentNumberView.setVisibility(View.GONE);
            }
        } else {
            commentTimeView.setVisibility(View.GONE);
            commentNumberView.setVisibility(View.GONE);

            String text = getString(R.string.hh_notify_nodata);
            commentContentView.setText(text);
        }
    }

    private String getNoticeText(MessageModel message) {
        String messageText = "";
        // An official flag of 1 wins over any action. Only non-official rows are worded by action.
        if (message.getOfficial() == 1) {// 官方消息
            messageText = message.getMessage();
        } else if ("follow".equals(message.getAction())) {// 加粉
            messageText = message.getUsername() + " " + getString(R.string.hh_word_notify_follow);
        } else if ("community".equals(message.getAction())) {// at你
            messageText = message.getUsername() + " " + getString(R.string.hh_word_notify_at_you);
        } else if ("invite".equals(message.getAction())) {// 邀请
            messageText = message.getUsername() + " " + getString(R.string.hh_word_notify_invite);
        } else {
            messageText = message.getMessage();
        }
        return messageText;
    }

    private String getCommentText(MessageModel message) {
        String messageText = "";
        // Replies pick an answer or comment wording by type. Comments pick community, work or
        // question wording, and anything else falls back to the raw message.
        if ("reply".equals(message.getAction())) {// 回复
            if ("answer".equals(message.getType())) {
                messageText = getString(R.string.hh_notify_reply_answer2, message.getUsername());
            } else {
                messageText = getString(R.string.hh_notify_reply_comment2, message.getUsername());
            }
        } else if ("comment".equals(message.getAction())) {// 评论
            if ("community".equals(message.getType()) || "recommendLineup".equals(message.getType())) {
                messageText = getString(R.string.hh_notify_comment_commuinty2, message.getUsername());
            } else if ("topic".equals(message.getType())) {
                messageText = getString(R.string.hh_notify_comment_works2, message.getUsername(), message.getTitle());
            } else if ("questionManage".equals(message.getType())) {
                messageText = getString(R.string.hh_notify_comment_problem2, message.getUsername(), message.getTitle());
            } else {
                messageText = message.getMessage();
            }
        } else {
            messageText = message.getMessage();
        }
        return messageText;
    }

    private String getThumbText(MessageModel message) {
        String messageText = "";
        // "community" and "recommendLineup" share one wording. The topic wording also inserts the
        // message title.
        if ("community".equals(message.getType()) || "recommendLineup".equals(message.getType())) {// 社区
            messageText = getString(R.string.hh_notify_thumb_commuinty2, message.getUsername());
        } else if ("comment".equals(message.getType())) {// 评论
            messageText = getString(R.string.hh_notify_thumb_comment2, message.getUsername());
        } else if ("reply".equals(message.getType())) {// 回复
            messageText = getString(R.string.hh_notify_thumb_reply2, message.getUsername());
        } else if ("topic".equals(message.getType())) {// 自走棋作品
            messageText = getString(R.string.hh_notify_thumb_works2, message.getUsername(), message.getTitle());
        } else if ("answer".equals(message.getType())) {// 回答
            messageText = getString(R.string.hh_notify_thumb_answer2, message.getUsername());
        } else {
            messageText = message.getMessage();
        }
        return messageText;
    }


    private void onCleanClicked(View v) {
        cleanMessages();
    }

    private void onBackClicked(View v) {
        finish();
    }


    private void cleanMessages() {
        // Does nothing when the last query was empty. Otherwise every queried row is marked read,
        // then all lists and badges are rebuilt.
        if (messageList != null && messageList.size() > 0) {
            MessageDb.markRead(messageList);
            reloadMessages();
        }
    }


    /**
     * 刷新消息
     */
    private void reloadMessages() {
        // Only these four codes query the store. Any other value leaves messageList as it was,
        // which is null on the first load.
        switch (deviceId) {
            case "1001": {
                messageList = MessageDb.queryMessages(userId, "1001");
                break;
            }
            case "1003": {
                messageList = MessageDb.queryMessages(userId, "1003");
                break;
            }
            case "1004": {
                messageList = MessageDb.queryMessages(userId, "1004");
                break;
            }
            case "1005": {
                messageList = MessageDb.queryMessages(userId, "1005");
                break;
            }
        }
        //初始化消息数据
        systemMessages = new ArrayList<>();
        thumbMessages = new ArrayList<>();
        commentMessages = new ArrayList<>();
        messageGroups = new HashMap<>();

        if (messageList != null && messageList.size() > 0) {
            cleanButton.setVisibility(View.VISIBLE);
            for (MessageModel message : messageList) {
                // Rows are routed as follows: official rows and follow, invite and "community"
                // actions go to system; "thumb" actions go to likes; every other action counts as
                // a comment.
                if (message.getOfficial() == 1) {// 官方消息
                    systemMessages.add(message);
                } else if ("follow".equals(message.getAction())
                        || "invite".equals(message.getAction()) || "community".equals(message.getAction())) {// 加粉、邀请、at你
                    systemMessages.add(message);
                } else if ("thumb".equals(message.getAction())) {// 点赞消息
                    // Likes on the same topic resource are gathered by resource code so runs of
                    // close likes can be collapsed into one entry.
                    if ("topic".equals(message.getType())) {// 自走棋作品的点赞按资源分组
                        List<MessageModel> groupCheckMessageList = null;
                        if (messageGroups.containsKey(message.getResourceCode())) {
                            groupCheckMessageList = messageGroups.get(message.getResourceCode());
                        }
                        if (groupCheckMessageList == null) {
                            groupCheckMessageList = new ArrayList<>();
                        }
                        groupCheckMessageList.add(message);

                        messageGroups.put(message.getResourceCode(), groupCheckMessageList);
                    } else {
                        thumbMessages.add(message);
                    }
                } else {// 评论消息
                    commentMessages.add(message);
                }
            }
        } else {
            cleanButton.setVisibility(View.GONE);
        }
        //加载私信列表
        loadPrivateMessages();
        refreshNoticeSection();
        refreshThumbSection();
        refreshCommentSection();
    }

    /**
     * 加载私信列表
     */
    private void loadPrivateMessages() {
        //1、获取本地数据
        List<PrivateChatModel> messages = new ArrayList<>();
        // With no current user the list stays empty, and the private section is hidden below.
        if (api.getInstance().getCurrentUser() != null) {
            messages = ChatDbHelper.getMessages(packageName, api.getInstance().getCurrentUser().getMid());
        }
        //2、转换数据
        privateMessages = new ArrayList<>();
        if (messages.size() > 0) {
            for (PrivateChatModel priv : messages) {
                privateMessages.add(CommonUtils.convertChatMessage(priv));
            }
            //3、计算数据
            Map<String, List<PrivateMessageModel>> groupCheckMessageList = new HashMap<>();
            for (PrivateMessageModel item : privateMessages) {
                List<PrivateMessageModel> mids = null;
                if (groupCheckMessageList.containsKey(item.getMid())) {
                    mids = groupCheckMessageList.get(item.getMid());
                }
                if (mids == null) {
                    mids = new ArrayList<>();
                }
                mids.add(item);
                groupCheckMessageList.put(item.getMid(), mids);
            }

            //4、统计数据
            List<PrivateMessageModel> newList = new ArrayList<>();
            List<String> userIds = new ArrayList<>();
            if (!groupCheckMessageList.isEmpty()) {
                try {
                    for (Map.Entry<String, List<PrivateMessageModel>> node : groupCheckMessageList.entrySet()) {
                        // The first row of each group stands for the conversation and carries the
                        // group's unread count. For example, three rows for one mid with two
                        // unread give one entry with number 2.
                        PrivateMessageModel item = node.getValue().get(0);
                        //统计私信未读
                        int n = 0;
                        for (PrivateMessageModel pm : node.getValue()) {
                            if (!pm.isHasRead()) {
                                n++;
                            }
                        }
                        item.setNumber(n);
                        //用户显示
                        if (!TextUtils.isEmpty(item.getMid())) {
                            userIds.add(item.getMid());
                        }
                        newList.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //5、排序
            Collections.sort(newList, NotificationActivity::comparePrivateMessages);
            //6、去服务端获取个人信息
            if (userIds.size() > 0) {
                // The lookup is asynchronous. The adapter is filled right below with local data
                // and filled again from the callback with profile fields.
                fetchUserInfo(userIds, newList);
            }
            //7、渲染列表项
            adapter.setMessages(newList);
        }
        //如果没有数据需要隐藏私信列表
        if (privateMessages == null || privateMessages.size() == 0) {
            privateNewsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据IDS获取用户信息
     */
    private void fetchUserInfo(List<String> ids, List<PrivateMessageModel> list) {

        api.batchGetUserInfo(ids, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                // Success parses the response as RequestModel and accepts only errno 200. The data
                // field is then parsed as a user array and matched into list by mid.
                KLogger.log("doGetUserInfoByMid" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    List<LYUserInfoModel> users = JSON.parseArray(requestModel.getData(), LYUserInfoModel.class);
                    if (users != null && list != null) {
                        for (PrivateMessageModel item : list) {
                            fillUserInfo(item, users);
                        }
                    }
                    // The callback may arrive off the main thread, so the adapter update is posted
                    // to the UI thread.
                    runOnUiThread(() -> refreshAdapter(list));
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {

            }

            private void refreshAdapter(List<PrivateMessageModel> model) {
                adapter.setMessages(model);
            }
        });
    }


    /**
     * Copies profile fields from the first user whose mid equals the item's. A null item mid
     * throws inside the try and is caught, leaving the item unchanged.
     */
    private void fillUserInfo(PrivateMessageModel item, List<LYUserInfoModel> users) {
        try {
            for (LYUserInfoModel user : users) {
                if (item.getMid().equals(user.getMid())) {
                    item.setUserId(user.getUserId());
                    item.setLevel(user.getLevel());
                    item.setAvatar(user.getAvatar());
                    item.setFrame(user.getFrame());
                    item.setUsername(user.getNickName());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative when s1 is newer, giving a newest-first sort on time.
     */
    private static int comparePrivateMessages(PrivateMessageModel s1, PrivateMessageModel s2) {
        return Double.compare(s2.getTime(), s1.getTime());
    }

    /**
     * 按照时间降序
     */
    private static int compareByTimeDesc(PrivateMessageModel s1, PrivateMessageModel s2) {
        return Double.compare(s2.getTime(), s1.getTime());
    }

    private static int compareMessagesByTime(MessageModel s1, MessageModel s2) {
        // createTime values are compared as doubles, giving newest first.
        return Double.compare(s2.getCreateTime(), s1.getCreateTime());
    }

    /**
     * Flattens every resource group into its merged runs. An exception stops the loop and returns
     * only the runs collected so far.
     */
    private List<MessageModel> collectGroupedThumbs() {
        List<MessageModel> thumbs = new ArrayList<>();
        try {
            for (Map.Entry<String, List<MessageModel>> node : messageGroups.entrySet()) {
                List<MessageModel> groupThumbs = mergeContinuousThumbs(node.getValue());
                thumbs.addAll(groupThumbs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thumbs;
    }

    /**
     * 合并间隔不超过120的连续点赞
     */
    private List<MessageModel> mergeContinuousThumbs(List<MessageModel> list) {
        // Each group is processed in its query order. Kept entries count how many likes they
        // absorbed in continueThumbsNunber.
        List<MessageModel> temp = new ArrayList<>();
        KLogger.log("thumbs==" + list.size());
        for (int i = 0; i < list.size(); i++) {
            MessageModel message = list.get(i);
            if (i == 0) {
                message.setContinueThumbsNunber(1);
                temp.add(message);
            } else {
                // The gap is measured from the run's kept head, not from the previous like. For
                // example, times 1000, 950 and 870 give one entry counting 3, while 1000, 950 and
                // 700 give a count of 2 plus a new entry for 700.
                MessageModel last = temp.get(temp.size() - 1);
                long diff = last.getCreateTime() - message.getCreateTime();
                if (diff <= 120) {
                    last.setContinueThumbsNunber(last.getContinueThumbsNunber() + 1);
                    // The merged entry stays unread if any absorbed like is unread, so the badge
                    // counts the run once.
                    if (!message.isHasRead()) {
                        last.setHasRead(false);
                    }
                } else {
                    message.setContinueThumbsNunber(1);
                    temp.add(message);
                }
            }
        }
        return temp;
    }

    /**
     * 处理子页面返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 32 is NotificationDetailActivity.RESULT_CHANGED, sent whenever a detail page closes.
        if (resultCode == 32) {
            //消息详情页面重新载入数据
            reloadMessages();
        } else {
            if (data == null) {
                return;
            }
            // Chat results identify the conversation by "mid". A missing extra or id leaves the
            // list unchanged.
            String mid = data.getStringExtra("mid");
            if (mid == null) {
                return;
            }
            List<PrivateMessageModel> list = adapter.getMessages();
            for (PrivateMessageModel item: list) {
                if (mid.equals(item.getMid())) {
                    // Returning from a chat clears that conversation's unread count. Its preview
                    // text and time are replaced only when the returned model has non-empty
                    // content.
                    item.setNumber(0);
                    if (data.hasExtra("model")) {
                        PrivateMessageModel temp = (PrivateMessageModel) data.getSerializableExtra("model");
                        item.setMsgType(temp.getMsgType());
                        if(!TextUtils.isEmpty(temp.getContent())){
                            item.setContent(temp.getContent());
                            item.setTime(temp.getTime());
                        }
                    }
                    break;
                }
            }
            //渲染数据
            Collections.sort(list, NotificationActivity::compareByTimeDesc);
            adapter.setMessages(list);
        }
    }
}
