package com.paypal.authcore.authentication;

import net.openid.appauth.AuthorizationException;

/**
 * Interface to capture Authentication outcome
 */
public interface AuthCallback {
    /**
     * Called from the broadcast receiver when the broadcast carries the authCancelled extra.
     */
    void onCancel();

    void onFailure(AuthorizationException ex);
}
