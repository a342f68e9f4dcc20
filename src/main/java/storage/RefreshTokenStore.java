package storage;

import com.paypal.authcore.authentication.ContextHolder;

/**
 * Singleton over its own prefs file, built when the class loads. ContextHolder must therefore
 * hold a context before this class is first touched.
 */
public class RefreshTokenStore extends EncryptedPreferences {

    public static RefreshTokenStore instance = new RefreshTokenStore();

    public RefreshTokenStore() {
        super(ContextHolder.getInstance().getContext(), "com.paypal.android.authcore.refreshToken");
    }

    /**
     * Use this method to get the instance of RefreshToken
     *
     * @return RefreshTokenStore
     */
    public static RefreshTokenStore getInstance() {
        return instance;
    }

    public String getRefreshToken() {
        return getSecure("refreshToken", null);
    }

    public String getRiskVisitorId() {
        return getSecure("riskVisitorId", null);
    }

    public String getAuthUrl() {
        return getSecure("authUrl", null);
    }

    public void setRefreshToken(String token) {
        putEncrypted("refreshToken", token);
    }

    public void setRiskVisitorId(String token) {
        putEncrypted("riskVisitorId", token);
    }

    public void setAuthUrl(String token) {
        putEncrypted("authUrl", token);
    }

    /**
     * Clears everything from the refreshToken Store
     */
    public void clearAll() {
        clear();
    }

}
