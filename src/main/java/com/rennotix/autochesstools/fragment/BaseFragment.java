/*
 * Base for the app's fragments, reporting page start and end under getPageName in onResume and
 * onPause. It also fetches notifications, tags each one from the user's notification settings,
 * stores them, and refreshes an optional badge view from stored unread messages plus unread chats.
 * showToast drops a repeat of the same text within three seconds. messageType and packageName are
 * set in onCreate and read later by updateBadge.
 */
package com.rennotix.autochesstools.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import utils.CommonUtils;
import utils.KLogger;
import utils.SpHelper;
import b8.UiHelper;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.MessageModel;
import com.rennotix.autochesstools.model.mine.MessageSetItemModel;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import db.ChatDbHelper;
import db.MessageDb;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getSimpleName();
    public TextView               badgeView;
    /**
     * Game version code from onCreate; updateBadge chooses which stored messages to count from it.
     */
    public String messageType;
    public String packageName;
    public String lastMessage;
    /**
     * Time in milliseconds when lastMessage was last actually displayed, used together with it to
     * suppress repeats.
     */
    public long   lastToastTime;
    public Toast  toast;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If either lookup throws, the error is printed and the remaining fields stay null.
        try {
            messageType = CommonUtils.getGameVersion(getActivity());
            packageName = HeiHeApplication.getInstance().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the end call in onPause; both use the same page name, so subclasses must
        // return a stable value.
        UmengHelper.onPageStart(getPageName());
    }

    @Override
    public void onDestroy() {
        UiHelper.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengHelper.onPageEnd(getPageName());
    }

    @Override
    public void onStop() {
        super.onStop();
        UiHelper.pauseAll();
    }

    public abstract String getPageName();


    /**
     * The message is mapped to a setting type: official messages (official == 1) use type 1,
     * "follow" uses 5, "thumb" uses 3, "comment" and "reply" use 2, and any other action,
     * including null, uses 1. The first list entry of that type decides, returning true when its
     * enable value is not 1. Example: a "thumb" message with entry {type 3, enable 0} gives true.
     */
    public final boolean isNotificationEnabled(MessageModel messageModel) {
        LYUserInfoModel userInfo = api.getInstance().getUserInfo();
        if (userInfo != null && api.getInstance().getUserInfo().getNotificationConfigResponse() != null) {
            List<MessageSetItemModel> enableList = api.getInstance().getUserInfo().getNotificationConfigResponse().getEnableList();
            if (enableList != null && enableList.size() > 0) {
                if (messageModel.getOfficial() == 1) {
                    for (MessageSetItemModel messageSetItemModel : enableList) {
                        if (messageSetItemModel.getType() == 1) {
                            return messageSetItemModel.getEnable() != 1;
                        }
                    }
                } else {
                    if ("follow".equals(messageModel.getAction())) {
                        for (MessageSetItemModel messageSetItemModel : enableList) {
                            if (messageSetItemModel.getType() == 5) {
                                return messageSetItemModel.getEnable() != 1;
                            }
                        }
                    } else if ("thumb".equals(messageModel.getAction())) {
                        for (MessageSetItemModel messageSetItemModel : enableList) {
                            if (messageSetItemModel.getType() == 3) {
                                return messageSetItemModel.getEnable() != 1;
                            }
                        }
                    } else if ("comment".equals(messageModel.getAction())) {
                        for (MessageSetItemModel messageSetItemModel : enableList) {
                            if (messageSetItemModel.getType() == 2) {
                                return messageSetItemModel.getEnable() != 1;
                            }
                        }
                    } else if ("reply".equals(messageModel.getAction())) {
                        for (MessageSetItemModel messageSetItemModel : enableList) {
                            if (messageSetItemModel.getType() == 2) {
                                return messageSetItemModel.getEnable() != 1;
                            }
                        }
                    } else {
                        for (MessageSetItemModel messageSetItemModel : enableList) {
                            if (messageSetItemModel.getType() == 1) {
                                return messageSetItemModel.getEnable() != 1;
                            }
                        }
                    }
                }
            }
        }
        // Also returned when there is no user info, no config, an empty list, or no entry of the
        // mapped type.
        return false;
    }

    /**
     * Changes the given messages in place, storing each result as the read flag, and returns the
     * same list.
     */
    public final List<MessageModel> markReadStatus(List<MessageModel> messageModels) {
        for (MessageModel messageModel : messageModels) {
            messageModel.setHasRead(isNotificationEnabled(messageModel));
        }
        return messageModels;
    }

    public void fetchMessages() {
        // Without a login token no request is made and the badge is not refreshed.
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            return;
        }
        api.fetchMessages(new api.Callback() {
            @Override
            public void onSuccess(Object requestData, String resData) {
                KLogger.log("doGetNotification:" + resData);
                RequestModel requestModel = JSON.parseObject(resData, RequestModel.class);
                // Errno 200 counts as success; any other value goes to the shared error handler.
                if (requestModel.getErrno() == 200) {
                    List<MessageModel> msgModels = JSON.parseArray(requestModel.getData(), MessageModel.class);
                    if (msgModels != null && msgModels.size() > 0) {
                        // Messages are saved before the badge update is posted, so the count
                        // already includes them.
                        MessageDb.saveMessages(markReadStatus(msgModels));
                    }
                    // The badge update touches views, so it is posted to the UI thread, and it is
                    // skipped when the fragment is no longer attached.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            updateBadgeNow();
                        });
                    }
                } else {
                    ErrorHandler.handleError(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object requestData, Exception e) {
                ErrorHandler.handleException(getActivity(), e);
            }
        });
    }

    private void updateBadgeNow() {
        updateBadge();
    }

    public void showToast(String tips) {
        try {
            if (getActivity() == null) {
                return;
            }
            // Example: "A" shown at t=0, "A" again at 2500 ms is dropped, and "A" at 3200 ms is
            // shown. Different text is always shown.
            if (!TextUtils.isEmpty(lastMessage) && lastMessage.equals(tips)) {
                if (System.currentTimeMillis() - lastToastTime < 3 * 1000) {
                    return;
                }
            }
            getActivity().runOnUiThread(() -> displayToast(tips));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayToast(String tips) {
        // Updated only when a toast is actually displayed, so the three-second window counts from
        // the last display, not the last request.
        lastMessage = tips;
        lastToastTime = System.currentTimeMillis();
        toast = Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public void updateBadge() {
        // Read from shared preferences with "" as the default; an empty id skips the
        // stored-message query.
        String userID = (String) SpHelper.get(HeiHeApplication.getInstance().getApplicationContext(), "userId", "");
        List<MessageModel> noticeList = new ArrayList<>();
        if (!TextUtils.isEmpty(userID)) {
            // messageType must be non-null, because a switch on a null String throws. Codes other
            // than these four leave the list empty.
            switch (messageType) {
                case "1001":
                    noticeList = MessageDb.queryUnreadMessages(userID, "1001");
                    break;
                case "1003":
                    noticeList = MessageDb.queryUnreadMessages(userID, "1003");
                    break;
                case "1004":
                    noticeList = MessageDb.queryUnreadMessages(userID, "1004");
                    break;
                case "1005":
                    noticeList = MessageDb.queryUnreadMessages(userID, "1005");
                    break;
            }
        }
        int size = noticeList.size();
        // Unread chat messages for this package and the user's mid are added to the count only
        // when user info exists.
        if (api.getInstance().getUserInfo() != null) {
            size = size + ChatDbHelper.getUnreadMessages(packageName, api.getInstance().getUserInfo().getMid()).size();
        }
        if (badgeView != null) {
            if (size > 0) {
                badgeView.setVisibility(View.VISIBLE);
                // The badge is a plain dot with no number.
                badgeView.setText("");
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }
}
