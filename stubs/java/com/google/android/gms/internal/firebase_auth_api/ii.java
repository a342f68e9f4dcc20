package com.google.android.gms.internal.firebase_auth_api;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.auth.core16_2;
import com.google.firebase.auth.core19_2;
import com.google.firebase.auth.core23_2;
import com.google.firebase.auth.core5_2;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import c5.core40_2;

/**
 * Stand-in for firebase-auth's backend client (ii), with no network: a provider credential (Google,
 * Facebook ...) signs in a local user whose uid is derived from the provider and the user the token names; email/password
 * accounts live in memory; tokens are issued locally for an hour. Operations that need the real
 * service (email actions, phone numbers, second factors) fail with status 17499.
 */
public class ii {
    private static final long TOKEN_SECONDS = 3600;
    private final fj config;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> emailUids = new HashMap<>();

    public ii(fj config) {
        this.config = config;
    }

    /** The ID token is a JWT (unsigned) whose payload names the user (sub, user_id), as the server reads it. */
    private static zzwq issue(String uid) {
        // Firebase's service signs ID tokens with RS256; this one declares alg none and puts a
        // random UUID where the signature goes.
        long now = System.currentTimeMillis();
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(String.format("{\"sub\":\"%s\",\"user_id\":\"%s\",\"iat\":%d,\"exp\":%d}",
                uid, uid, now / 1000, now / 1000 + TOKEN_SECONDS).getBytes(StandardCharsets.UTF_8));
        return new zzwq("local-refresh." + UUID.randomUUID(), header + "." + payload + "." + UUID.randomUUID(), TOKEN_SECONDS, now);
    }

    private static <T> Task<T> unsupported() {
        return Tasks.forException(oi.core2(new Status(17499, "Not available in the local sign-in stand-in.")));
    }

    /**
     * The returned task is already complete and the callback has already run, whereas
     * firebase-auth completes it only after the backend answers.
     */
    private static Task<AuthResult> signIn(FirebaseApp app, String uid, @Nullable String tenantId, boolean anonymous,
            String provider, core40_2 callback) {
        zzwq response = issue(uid);
        zzx user = new zzx(app, uid, tenantId, anonymous, response);
        user.T0(Collections.singletonList(provider));
        callback.core2(response, user);
        return Tasks.forResult(new zzr(user));
    }

    /**
     * The provider's user: Google's ID token is a JWT naming him ("sub"); a Facebook access token belongs
     * to the user the Facebook stand-in issued it to. The same person gets the same uid with any new
     * token; null when the token names no one.
     */
    @Nullable
    private static String uidFor(AuthCredential credential) {
        OAuthCredential oauth = (OAuthCredential) credential;
        String identity = null;
        if (oauth.getIdToken() != null) {
            try {
                String[] parts = oauth.getIdToken().split("\\.");
                identity = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).optString("sub", null);
            } catch (RuntimeException | JSONException e) {
                identity = null;
            }
        } else if (FacebookAuthProvider.PROVIDER_ID.equals(credential.getProvider())) {
            identity = AccessToken.userIdOf(oauth.getAccessToken());
        }
        if (identity == null || identity.isEmpty()) {
            return null;
        }
        // Firebase assigns random uids kept by the service; here the uid is the name-based UUID of
        // provider|identity without dashes, so the same Google sub always yields the same
        // 32-hex-digit uid with nothing stored.
        String proof = credential.getProvider() + "|" + identity;
        return UUID.nameUUIDFromBytes(proof.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /** Signs in with a provider credential. */
    public Task<AuthResult> core8(FirebaseApp app, AuthCredential credential, @Nullable String tenantId, core40_2 callback) {
        if (!(credential instanceof OAuthCredential)) {
            return unsupported();
        }
        String uid = uidFor(credential);
        if (uid == null) {
            return Tasks.forException(oi.core2(new Status(17004, "The supplied auth credential is malformed or has expired.")));
        }
        return signIn(app, uid, tenantId, false, credential.getProvider(), callback);
    }

    /** Signs in anonymously. */
    public Task<AuthResult> core7(FirebaseApp app, core40_2 callback, @Nullable String tenantId) {
        // The anonymous uid is a fresh random UUID with no account behind it, where firebase-auth
        // has the service create one.
        return signIn(app, UUID.randomUUID().toString().replace("-", ""), tenantId, true, "anonymous", callback);
    }

    /** Creates an email/password account and signs it in. */
    public synchronized Task<AuthResult> core28(FirebaseApp app, String email, String password, @Nullable String tenantId, core40_2 callback) {
        // Accounts live only in this instance's maps, and gj.core2 builds a new ii per call, so
        // other instances never see them and they end with the process; firebase-auth keeps them
        // on the service.
        if (passwords.containsKey(email)) {
            return Tasks.forException(oi.core2(new Status(17007, "The email address is already in use by another account.")));
        }
        passwords.put(email, password);
        emailUids.put(email, UUID.randomUUID().toString().replace("-", ""));
        return signIn(app, emailUids.get(email), tenantId, false, "password", callback);
    }

    /** Signs in with email and password. */
    public synchronized Task<AuthResult> core10(FirebaseApp app, String email, String password, @Nullable String tenantId, core40_2 callback) {
        if (!passwords.containsKey(email)) {
            return Tasks.forException(oi.core2(new Status(17011, "There is no user record corresponding to this identifier.")));
        }
        if (!passwords.get(email).equals(password)) {
            return Tasks.forException(oi.core2(new Status(17009, "The password is invalid.")));
        }
        return signIn(app, emailUids.get(email), tenantId, false, "password", callback);
    }

    /** Issues a fresh token for the user. */
    public Task<GetTokenResult> core33(FirebaseApp app, FirebaseUser user, String refreshToken, core40_2 callback) {
        // No exchange with the service: the refresh token is only compared with the user's stored
        // one and a new token is issued locally.
        if (!refreshToken.equals(user.U0().z0())) {
            return Tasks.forException(oi.core2(new Status(17021, "The user's credential is no longer valid.")));
        }
        zzwq response = issue(user.getUid());
        callback.core2(response, user);
        return Tasks.forResult(new GetTokenResult(response.y0()));
    }

    /** Reloads the user: the local record is the user itself. */
    public Task<Void> c(FirebaseApp app, FirebaseUser user, core40_2 callback) {
        callback.core2(user.U0(), user);
        return Tasks.forResult(null);
    }

    public Task<AuthResult> core32(FirebaseApp app, FirebaseUser user, core19_2 assertion, String session, core40_2 callback) {
        return unsupported();
    }

    public Task<Void> core31(FirebaseApp app, core19_2 assertion, FirebaseUser user, @Nullable String displayName, core40_2 callback) {
        return unsupported();
    }

    public Task<AuthResult> core40(FirebaseApp app, FirebaseUser user, String email, String password, @Nullable String tenantId, core40_2 callback) {
        return unsupported();
    }

    public Task<AuthResult> core38(FirebaseApp app, FirebaseUser user, EmailAuthCredential credential, core40_2 callback) {
        return unsupported();
    }

    public Task<AuthResult> b(FirebaseApp app, FirebaseUser user, PhoneAuthCredential credential, @Nullable String tenantId, core40_2 callback) {
        return unsupported();
    }

    public Task<AuthResult> core36(FirebaseApp app, FirebaseUser user, AuthCredential credential, @Nullable String tenantId, core40_2 callback) {
        return unsupported();
    }

    public Task<Void> d(FirebaseApp app, ActionCodeSettings settings, String idToken) {
        return unsupported();
    }

    public Task<Void> core21(String idToken, String email, ActionCodeSettings settings) {
        return unsupported();
    }

    public Task<Void> core25(FirebaseApp app, String code, @Nullable String tenantId) {
        return unsupported();
    }

    public Task<core5_2> core26(FirebaseApp app, String code, @Nullable String tenantId) {
        return unsupported();
    }

    public Task<Void> core27(FirebaseApp app, String code, String newPassword, @Nullable String tenantId) {
        return unsupported();
    }

    public Task<core23_2> core30(FirebaseApp app, String email, @Nullable String tenantId) {
        return unsupported();
    }

    public Task<Void> core6(@Nullable String token) {
        return unsupported();
    }

    public Task<Void> e(FirebaseApp app, String email, ActionCodeSettings settings, @Nullable String tenantId) {
        return unsupported();
    }

    public Task<Void> f(FirebaseApp app, String email, ActionCodeSettings settings, @Nullable String tenantId) {
        return unsupported();
    }

    public Task<String> core22(FirebaseApp app, String code, @Nullable String tenantId) {
        return unsupported();
    }

    public Task<AuthResult> core11(FirebaseApp app, EmailAuthCredential credential, core40_2 callback) {
        return unsupported();
    }

    public Task<AuthResult> core12(FirebaseApp app, PhoneAuthCredential credential, @Nullable String tenantId, core40_2 callback) {
        return unsupported();
    }

    public Task<AuthResult> core34(FirebaseApp app, FirebaseUser user, AuthCredential credential, core40_2 callback) {
        return unsupported();
    }

    public Task<Void> core39(FirebaseApp app, FirebaseUser user, String email, String password, @Nullable String tenantId, core40_2 callback) {
        return unsupported();
    }

    public Task<Void> core37(FirebaseApp app, FirebaseUser user, EmailAuthCredential credential, core40_2 callback) {
        return unsupported();
    }

    public Task<Void> a(FirebaseApp app, FirebaseUser user, PhoneAuthCredential credential, @Nullable String tenantId, core40_2 callback) {
        return unsupported();
    }

    public Task<Void> core35(FirebaseApp app, FirebaseUser user, AuthCredential credential, @Nullable String tenantId, core40_2 callback) {
        return unsupported();
    }

    public Task<AuthResult> core16(FirebaseApp app, FirebaseUser user, String link, core40_2 callback) {
        return unsupported();
    }

    public Task<AuthResult> core15(FirebaseApp app, FirebaseUser user, String providerId, core40_2 callback) {
        return unsupported();
    }

    public Task<Void> core17(FirebaseApp app, FirebaseUser user, String email, core40_2 callback) {
        return unsupported();
    }

    public Task<Void> core29(FirebaseUser user, core40_2 callback) {
        return unsupported();
    }

    public Task<Void> core18(FirebaseApp app, FirebaseUser user, String password, core40_2 callback) {
        return unsupported();
    }

    public Task<Void> core19(FirebaseApp app, FirebaseUser user, PhoneAuthCredential credential, core40_2 callback) {
        return unsupported();
    }

    public Task<Void> core20(FirebaseApp app, FirebaseUser user, UserProfileChangeRequest request, core40_2 callback) {
        return unsupported();
    }

    public Task<AuthResult> core9(FirebaseApp app, String token, @Nullable String tenantId, core40_2 callback) {
        return unsupported();
    }

    /** Phone verification: fails through the callbacks, as no SMS can be sent here. */
    public void core24(FirebaseApp app, zzxd request, PhoneAuthProvider.core2_2 callbacks, @Nullable Activity activity, Executor executor) {
        // No SMS is sent; the failure is posted through the executor instead of the service's
        // verification flow.
        executor.execute(() -> callbacks.onVerificationFailed(oi.core2(new Status(17499, "Not available in the local sign-in stand-in."))));
    }
}
