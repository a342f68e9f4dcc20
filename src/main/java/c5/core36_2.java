/*
 * Persists a signed-in user and its token response as JSON strings in a private preferences file
 * named after the persistence key. core5 writes the user and core6 writes the response under a
 * per-uid key. core2 reads the user back and joins it with the stored response through core3, so a
 * user saved without a response still restores with a blank one. Reads return null when data is
 * missing or malformed, while writes turn a JSON failure into IllegalStateException.
 */
package c5;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Keeps the signed-in user and its token response in the app's preferences. */
public final class core36_2 {
    private static final String USER_KEY = "com.google.firebase.auth.FIREBASE_USER";
    /**
     * Formatted with the uid, so each user's response gets its own key; for example, uid abc gives
     * com.google.firebase.auth.GET_TOKEN_RESPONSE.abc.
     */
    private static final String RESPONSE_KEY = "com.google.firebase.auth.GET_TOKEN_RESPONSE.%s";
    private final SharedPreferences prefs;

    public core36_2(Context context, String persistenceKey) {
        // Each persistence key gets its own file, so stores with different keys never see each
        // other's user.
        this.prefs = context.getSharedPreferences("com.google.firebase.auth.api.Store." + persistenceKey, Context.MODE_PRIVATE);
    }

    /** The stored user, or null. */
    @Nullable
    public final FirebaseUser core2() {
        String json = prefs.getString(USER_KEY, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject user = new JSONObject(json);
            // A missing uid throws JSONException, which is caught below, and the whole read gives
            // null.
            zzwq response = core3(user.getString("uid"));
            if (response == null) {
                // With no stored response, an empty one with zero times lets the user restore
                // anyway.
                response = new zzwq("", "", 0, 0);
            }
            // tenantId may be absent and then reads as null; anonymous and providers are required,
            // and a missing one makes core2 return null.
            zzx restored = new zzx(FirebaseApp.getInstance(), user.getString("uid"), user.optString("tenantId", null),
                    user.getBoolean("anonymous"), response);
            JSONArray providers = user.getJSONArray("providers");
            List<String> providerData = new ArrayList<>();
            for (int i = 0; i < providers.length(); i++) {
                providerData.add(providers.getString(i));
            }
            restored.T0(providerData);
            return restored;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The stored token response of a user, or null. */
    @Nullable
    public final zzwq core3(FirebaseUser user) {
        return core3(user.getUid());
    }

    @Nullable
    private zzwq core3(String uid) {
        // The key is built the same way as in core6, so a response stored for a uid is found here.
        String json = prefs.getString(String.format(RESPONSE_KEY, uid), null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject response = new JSONObject(json);
            // All four fields are required; any missing one makes the read return null.
            return new zzwq(response.getString("refreshToken"), response.getString("accessToken"),
                    response.getLong("expiresIn"), response.getLong("issuedAt"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Removes a stored value. */
    public final void core4(String key) {
        // Takes the full preference key, such as the user key or a formatted response key;
        // removing an absent key changes nothing.
        prefs.edit().remove(key).apply();
    }

    /** Stores the user. */
    public final void core5(FirebaseUser user) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", user.getUid());
            // org.json drops a key put with a null value, which is why core2 reads tenantId with
            // optString and a null default.
            json.put("tenantId", user.A0());
            json.put("anonymous", user.B0());
            json.put("providers", new JSONArray(user.z0()));
            prefs.edit().putString(USER_KEY, json.toString()).apply();
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked before anything is written.
            throw new IllegalStateException(e);
        }
    }

    /** Stores the user's token response. */
    public final void core6(FirebaseUser user, zzwq response) {
        try {
            JSONObject json = new JSONObject();
            json.put("refreshToken", response.z0());
            json.put("accessToken", response.y0());
            // Stored as numbers and read back with getLong, so the seconds and milliseconds come
            // back as whole values.
            json.put("expiresIn", response.expiresInSeconds());
            json.put("issuedAt", response.issuedAtMillis());
            prefs.edit().putString(String.format(RESPONSE_KEY, user.getUid()), json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
