/*
 * Copies each value of an AuthParams into its own public fields when it is built, so later
 * reassigning that object's fields leaves these unchanged.
 */
package auth;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Snapshot of the values of an {@link AuthParams}.
 */
public class AuthParamsSnapshot {
    public String clientId;
    public String redirectUri;
    public String scope;
    public String responseType;
    public String state;
    public Map<String, String> additionalParameters;

    public AuthParamsSnapshot(@NonNull AuthParams self) {
        this.clientId = self.getClientId();
        this.redirectUri = self.getRedirectUri();
        this.responseType = self.getResponseType();
        this.state = self.getState();
        this.scope = self.getScope();
        // Only the map reference is copied, so entries put into the source's map later show up
        // here too; it is null if the source never had one set.
        this.additionalParameters = self.getAdditionalParameters();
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
}
