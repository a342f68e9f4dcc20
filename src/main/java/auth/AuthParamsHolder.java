package auth;

public class AuthParamsHolder {

    public com.paypal.openid.core2_2 params;

    /**
     * Stores the argument as given, including null.
     */
    public AuthParamsHolder(com.paypal.openid.core2_2 params) {
        this.params = params;
    }
}
