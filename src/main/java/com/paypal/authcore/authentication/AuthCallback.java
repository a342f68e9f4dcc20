package com.paypal.authcore.authentication;

import com.paypal.openid.AuthorizationException;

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
