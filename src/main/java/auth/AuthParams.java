/*
 * Holds the values of one authorization request: five strings set by the constructor and a map of
 * extra parameters that can be set afterwards.
 */
package auth;

import androidx.annotation.NonNull;

import java.util.Map;

public class AuthParams {
    public String clientId;
    public String redirectUri;
    public String scope;
    public String responseType;
    public String state;
    /**
     * The constructor never sets this, so it stays null until setAdditionalParameters is called,
     * and the setter stores the given map reference as is.
     */
    public Map<String, String> additionalParameters;

    /**
     * The parameters run clientId, redirectUri, state, responseType, scope, which is not the field
     * order, so a call that swaps state and scope still compiles.
     */
    public AuthParams(@NonNull String clientId, @NonNull String redirectUri,@NonNull String state, @NonNull String responseType, @NonNull String scope) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.scope = scope;
        this.responseType = responseType;
        this.state = state;
    }

    public Map<String, String> getAdditionalParameters() {
        return additionalParameters;
    }

    public String getScope() {
        return scope;
    }

    public String getClientId() {
        return clientId;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getState() {
        return state;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setAdditionalParameters(Map<String, String> additionalParameters) {
        this.additionalParameters = additionalParameters;
    }
}
