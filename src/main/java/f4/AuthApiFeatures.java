/*
 * Declares the named, versioned service features that the Auth API calls require, so a call can be
 * matched against what the remote service supports. Each constant pairs a feature name with a
 * version number. SignInClientImpl attaches one of them to each TaskApiCall through setFeatures.
 */
package f4;

import com.google.android.gms.common.Feature;

public final class AuthApiFeatures {
    public static final Feature AUTHORIZE = new Feature("auth_api_credentials_authorize", 1);
    public static final Feature BEGIN_SIGN_IN = new Feature("auth_api_credentials_begin_sign_in", 6);
    public static final Feature GET_PHONE_NUMBER_HINT_INTENT = new Feature("auth_api_credentials_get_phone_number_hint_intent", 3);
    public static final Feature GET_SIGN_IN_INTENT = new Feature("auth_api_credentials_get_sign_in_intent", 6);
    public static final Feature REVOKE_ACCESS = new Feature("auth_api_credentials_revoke_access", 1);
    public static final Feature SAVE_ACCOUNT_LINKING_TOKEN = new Feature("auth_api_credentials_save_account_linking_token", 3);
    public static final Feature SAVE_PASSWORD = new Feature("auth_api_credentials_save_password", 4);
    public static final Feature SIGN_OUT = new Feature("auth_api_credentials_sign_out", 2);
    /**
     * Holds all eight constants above, each exactly once, in an order that differs from the
     * declaration order; a new feature must be added here as well as declared.
     */
    public static final Feature[] ALL_FEATURES = {BEGIN_SIGN_IN, SIGN_OUT, AUTHORIZE, REVOKE_ACCESS,
            SAVE_PASSWORD, GET_SIGN_IN_INTENT, SAVE_ACCOUNT_LINKING_TOKEN, GET_PHONE_NUMBER_HINT_INTENT};
}
