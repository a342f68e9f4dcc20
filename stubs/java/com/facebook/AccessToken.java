// Stand-in for the Facebook SDK (com.facebook:facebook-core): the access token a login hands back, with the
// user it belongs to. The tokens handed out here are kept with their user, as Facebook's server answers
// for a token (the Firebase sign-in stand-in asks userIdOf).
package com.facebook;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccessToken {
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();
    private final String token;
    private final String userId;

    /**
     * Only token and user; the SDK's constructor also takes application id, permissions and
     * expiry.
     */
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
        if (token != null && userId != null) {
            USERS.put(token, userId);
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** The user a token handed out here belongs to; null for any other token. */
    public static String userIdOf(String token) {
        return token == null ? null : USERS.get(token);
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + (token == null ? "null" : "ACCESS_TOKEN_REMOVED") + "}";
    }
}
