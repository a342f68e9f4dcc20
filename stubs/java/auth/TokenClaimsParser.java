// Stand-in for firebase-auth's ID-token claims parser (not served), as the tree's
// auth.GetTokenResultFactory names it: reads the claims of a JWT's payload (its second, base64url part).
package auth;

import android.util.Base64;

import com.google.android.gms.internal.firebase_auth_api.zzll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TokenClaimsParser {
    private TokenClaimsParser() {
    }

    public static Map<String, Object> parse(String token) throws zzll {
        if (token == null) {
            throw new zzll("Null token");
        }
        String[] parts = token.split("\\.", -1);
        if (parts.length < 2) {
            throw new zzll("Invalid token: no payload");
        }
        try {
            String json = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8);
            return toMap(new JSONObject(json));
        } catch (IllegalArgumentException | JSONException e) {
            throw new zzll("Invalid token payload: " + e.getMessage());
        }
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
