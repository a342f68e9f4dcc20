/*
 * Lists one category of notifications, chosen by the "type" extra (1 system, 2 likes, anything
 * else comments), by sharing the matching static list from NotificationActivity instead of copying
 * it. Tapping a row marks it read in the store and may open its related content, while a right
 * swipe deletes it from the store and the shared list. Leaving by either back path marks the shown
 * rows read and always returns result code 32 so the parent reloads.
 */
package com.rennotix.autochesstools.act.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import b8.UiHelper;
import utils.DisplayUtils;
import utils.SpHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.mine.NotificationAdapter;
import com.rennotix.autochesstools.model.mine.MessageModel;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import androidx.annotation.NonNull;

import java.util.List;

import db.MessageDb;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

/**
 * 消息中心详情
 */
public class NotificationDetailActivity extends BaseActivity {


    /**
     * The parent reloads only when it sees this value.
     */
    public static final int RESULT_CHANGED = 32;
    public static final int MSG_REFRESH = 31;
    public static final String EXTRA_TYPE = "type";

    /**
     * 消息类型
     */
    private int noticeType = 1;

    /**
     * MSG_REFRESH pushes the current shared list back into the adapter and updates the empty view
     * after a delete.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    adapter.setMessages(messages);
                    updateEmptyState();

                    break;
            }
            return false;
        }
    });

    private List<MessageModel> messages;

    private NotificationAdapter adapter;

    private SwipeRecyclerView recyclerView;
    private RelativeLayout emptyLayout;

    /**
     * Adapter position of the row whose swipe menu was last clicked.
     */
    private int swipedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_notification_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取类型
        noticeType = getIntent().getIntExtra(EXTRA_TYPE, 1);
        initView();
        updateEmptyState();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending refresh so the handler never touches the adapter after the page is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    public void initView() {
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        if (noticeType == 1) {
            // messages is the parent's list object itself, so deletes and read flags here are seen
            // by the parent until it rebuilds its lists.
            messages = NotificationActivity.systemMessages;
            tvTitle.setText(getString(R.string.hh_notify_notice));
        } else if (noticeType == 2) {
            messages = NotificationActivity.thumbMessages;
            tvTitle.setText(getString(R.string.hh_notify_thumb));
        } else {
            messages = NotificationActivity.commentMessages;
            tvTitle.setText(getString(R.string.hh_notify_comment));
        }
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);

        emptyLayout = (RelativeLayout) findViewById(R.id.layout_no);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.rv_notification);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(this, messages, noticeType);
        adapter.setOnItemClickListener(this::onMessageClicked);

        // Every row gets a single right-side delete item, 70 dp wide and as tall as the row.
        recyclerView.setSwipeMenuCreator((SwipeMenu svLeftMenu, SwipeMenu svRightMenu, int position) -> {
            // 添加右侧的删除菜单。
            int dp = 70;
            int itemHeight = LayoutParams.MATCH_PARENT;
            int itemWidth = DisplayUtils.dp2px(this, dp);
            SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                    .setBackground(R.color.news_vide_typecolor_hotspot)
                    .setTextColor(Color.WHITE)
                    .setText(R.string.hh_comment_delete)
                    .setWidth(itemWidth)
                    .setHeight(itemHeight);
            svRightMenu.addMenuItem(deleteItem);
        });

        recyclerView.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            // The listener reports only the adapter position, so it is stored before the shared
            // click handler runs.
            swipedPosition = adapterPosition;
            onSwipeMenuItemClicked(menuBridge);
        });

        recyclerView.setAdapter(adapter);
    }

    private void onSwipeMenuItemClicked(SwipeMenuBridge menuBridge) {
        menuBridge.closeMenu(); // 关闭被点击的菜单。

        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        int menuPosition = swipedPosition;
        // -1 is this library's right-side direction, where the only menu item is delete.
        if (direction == -1) {

            // The swiped row position is used as an index into messages, so the adapter must show
            // messages in the same order.
            MessageModel item = messages.get(menuPosition);
            MessageDb.deleteMessage(item);
            // Removal happens after the store delete, and the adapter is refreshed through the
            // handler.
            messages.remove(menuPosition);
            handler.sendEmptyMessage(MSG_REFRESH);

        }
    }

    private void onMessageClicked(View v, int position) {
        MessageModel item = messages.get(position);
        // Marks the row read, writes the flag to the store if the row exists there, and redraws
        // that position.
        item.setHasRead(true);
        MessageDb.updateIfExists(item);

        adapter.updateMessages(messages, position);
        updateEmptyState();
        //关联类型
        if(item.getParentType()!=null){
            UiHelper.jumpToDetail(this,item.getParentType(),item.getResourceCode(),item.getFromUser(),true);
        }
    }

    private void onBackClicked(View v) {
        saveAndFinish();
    }

    /**
     * 完成保存已读消息
     */
    private void saveAndFinish() {
        if (adapter.getMessages() != null && adapter.getMessages().size() > 0) {
            List<MessageModel> models;
            //全部设置为已读
            if (noticeType == 2) {
                String userId = (String) SpHelper.get(this, "userId", "");
                models = MessageDb.queryUnreadThumbs(userId);
            } else {
                models = adapter.getMessages();
            }
            MessageDb.markRead(models);
        }
        //重新载入父界面
        setResult(RESULT_CHANGED);
        finish();
    }

    @Override
    public void onBackPressed() {
        saveAndFinish();
    }

    private void updateEmptyState() {
        // The recycler is shown only while the shared list is non-empty. A null or empty list
        // shows the empty layout instead.
        if (null != messages && messages.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
