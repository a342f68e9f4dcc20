/*
 * Turns a token string into a map of its claims. Every failure path returns an immutable empty map
 * instead of throwing.
 */
package authinternal;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the claims of a JWT: the middle of its three dot-separated parts, base64url-decoded, as a
 * JSON object. A token that is not in that form, or whose payload is not a JSON object, gives an
 * empty map. Nested objects and arrays stay as org.json values.
 */
public final class JwtParser {
    private JwtParser() {
    }

    @NonNull
    public static Map<String, Object> parse(String jwt) {
        // Null and the empty string both end here.
        if (TextUtils.isEmpty(jwt)) {
            return Collections.emptyMap();
        }
        // A limit of -1 keeps trailing empty parts, so "a.b." gives three parts; only the second
        // is read, and a two-part token such as "a.b" is accepted too.
        String[] parts = jwt.split("\\.", -1);
        if (parts.length < 2) {
            return Collections.emptyMap();
        }
        try {
            // Uses the URL-safe alphabet with no padding or line breaks; malformed base64 throws
            // IllegalArgumentException, which is caught below.
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                    StandardCharsets.UTF_8);
            // Throws JSONException unless the payload is a JSON object, so an array payload also
            // yields the empty map.
            JSONObject json = new JSONObject(payload);
            Map<String, Object> claims = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt keeps each value as org.json stores it: a payload {"sub":"1","n":2} gives
                // sub mapped to "1" and n to 2, and a JSON null becomes JSONObject.NULL, not Java
                // null.
                claims.put(key, json.opt(key));
            }
            return claims;
        } catch (IllegalArgumentException | JSONException e) {
            return Collections.emptyMap();
        }
    }
}
