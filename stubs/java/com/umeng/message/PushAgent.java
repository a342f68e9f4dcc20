// Stand-in for the Umeng SDK (analytics / common / push), the members the app calls. No network:
// it keeps what it is told in memory so the app runs without the vendor service.
// Registration never reaches a push server: register() reports a failure ("no push service").
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushAgent {
    private static PushAgent instance;

    private final Set<String> tags = new LinkedHashSet<>();
    private final Set<String> aliases = new LinkedHashSet<>();
    private int displayNotificationNumber;
    private String resourcePackageName;
    private UmengNotificationClickHandler notificationClickHandler;

    public static void setup(Context context, String appkey, String secret) {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    /**
     * Stored only, while the Umeng SDK caps the notifications it keeps on screen at this number.
     */
    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void register(UPushRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "no push service");
        }
    }

    /**
     * The callback runs at once on the calling thread here and setAlias always reports success,
     * while the Umeng SDK answers later from its server.
     */
    public synchronized void setAlias(String alias, String type, UPushAliasCallback callback) {
        aliases.add(type + ":" + alias);
        if (callback != null) callback.onMessage(true, "");
    }

    public synchronized void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        boolean removed = aliases.remove(type + ":" + alias);
        if (callback != null) callback.onMessage(removed, removed ? "" : "alias not set");
    }

    public ITagManager getTagManager() {
        return tagManager;
    }

    private final ITagManager tagManager = new ITagManager() {
        @Override
        public void addTags(TCallBack callBack, String... add) {
            synchronized (PushAgent.this) {
                for (String t : add) tags.add(t);
            }
            if (callBack != null) callBack.onMessage(true, new Result());
        }

        @Override
        public void deleteTags(TCallBack callBack, String... del) {
            synchronized (PushAgent.this) {
                for (String t : del) tags.remove(t);
            }
            if (callBack != null) callBack.onMessage(true, new Result());
        }

        @Override
        public void getTags(TagListCallBack callBack) {
            List<String> list;
            synchronized (PushAgent.this) {
                list = new ArrayList<>(tags);
            }
            if (callBack != null) callBack.onMessage(true, list);
        }
    };
}
