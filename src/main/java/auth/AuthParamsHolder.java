/*
 * Wraps one AppAuth AuthState in a public, reassignable field.
 */
package auth;

public class AuthParamsHolder {

    public net.openid.appauth.AuthState params;

    public AuthParamsHolder(net.openid.appauth.AuthState params) {
        this.params = params;
    }
}
