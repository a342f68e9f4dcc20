// Stand-in for the Facebook SDK (com.facebook:facebook-login). logIn starts the sign-in screen
// (ACTION_LOGIN, which an account provider on the device answers; none: onError) for a result; the result comes
// back through the activity's onActivityResult to the CallbackManager: RESULT_OK with the
// EXTRA_ACCESS_TOKEN and EXTRA_USER_ID extras (the token and the user it belongs to) is a login,
// RESULT_CANCELED a cancel, an EXTRA_ERROR extra an error.
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ERROR = "error";
    /** The request code of the login's activity result (the SDK's Login request code). */
    public static final int REQUEST_CODE = 64206;

    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // No sign-in screen on this device: reported like the SDK's own errors.
            if (callback != null) {
                callback.onError(new FacebookException("no Facebook sign-in on this device"));
            }
        }
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (data != null && data.hasExtra(EXTRA_ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
            } else if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_ACCESS_TOKEN) != null) {
                ArrayList<String> granted = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN), data.getStringExtra(EXTRA_USER_ID)),
                        granted == null ? new HashSet<>() : new HashSet<>(granted)));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }
}
