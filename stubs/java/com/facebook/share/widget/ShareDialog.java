// Stand-in for the Facebook SDK (com.facebook:facebook-share): the share dialog. The SDK needs the
// Facebook app and an application id, which this app is not given, so show() shares nothing and
// reports an error to the registered callback.
package com.facebook.share.widget;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        // Ignores callbackManager; the SDK routes share results through it.
        this.callback = callback;
    }

    public void show(ShareContent content) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook sharing is not available"));
        }
    }
}
