/*
 * Holds the basicIntegrity flag and advice text read from a JWT payload. parse decodes the token
 * with JwtParser and copies those two claims.
 */
package authinternal;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Map;

public final class SafetyNetResult {
    public boolean basicIntegrity;
    @Nullable
    public String advice;

    @Nullable
    public static SafetyNetResult parse(@Nullable String jwt) {
        // Null or empty input returns null before any parsing is tried.
        if (TextUtils.isEmpty(jwt)) {
            return null;
        }
        Map<String, Object> jsonPayload = JwtParser.parse(jwt);
        try {
            SafetyNetResult safetyNetResult = new SafetyNetResult();
            Object basic = jsonPayload.get("basicIntegrity");
            // A missing claim counts as false, and a missing advice becomes an empty string. A
            // claim of the wrong type throws ClassCastException, which makes parse return null.
            safetyNetResult.basicIntegrity = basic != null && (Boolean) basic;
            String advice = (String) jsonPayload.get("advice");
            safetyNetResult.advice = advice != null ? advice : "";
            return safetyNetResult;
        } catch (ClassCastException e) {
            // A payload field has an unexpected type.
        }
        return null;
    }

    @Nullable
    public final String getAdvice() {
        return this.advice;
    }

    public final boolean isBasicIntegrity() {
        return this.basicIntegrity;
    }
}
