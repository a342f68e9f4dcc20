/*
 * Wraps a raw ID token string in a GetTokenResult; a static-only helper that is never
 * instantiated.
 */
package c5;

import com.google.firebase.auth.GetTokenResult;

/** Builds a token result from an ID token. */
public final class core28_2 {
    private core28_2() {
    }

    public static GetTokenResult core2(String token) {
        return new GetTokenResult(token);
    }
}
