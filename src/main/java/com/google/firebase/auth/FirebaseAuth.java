/*
 * Keeps the current FirebaseUser for one FirebaseApp, restores it from core13 storage at
 * construction, and forwards sign-in, account-update, linking and verification requests to the
 * backend object core6, returning its Tasks. The shown state changes meet in d, which replaces or
 * merges core7, optionally persists the user and token response, and then notifies id token
 * listeners through c and auth-state listeners through b, both posted on the executor core17.
 * Listener lists are CopyOnWriteArrayLists, and the size of core4 is reported to the lazily built
 * refresher core16 (see E and F). core10 and core12 are per-instance values, each written under
 * its own lock and passed into many backend requests. core40 and core32 undo sign-in by clearing
 * storage and notifying listeners with null.
 */
package com.google.firebase.auth;

import androidx.annotation.VisibleForTesting;
import com.google.android.gms.common.annotation.KeepForSdk;
import app.connection.Preconditions;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c5.AuthStateHelper;
import c5.VerificationState;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.ej;
import com.google.android.gms.internal.firebase_auth_api.fj;
import com.google.android.gms.internal.firebase_auth_api.gj;
import com.google.android.gms.internal.firebase_auth_api.ii;
import com.google.android.gms.internal.firebase_auth_api.ik;
import com.google.android.gms.internal.firebase_auth_api.ki;
import com.google.android.gms.internal.firebase_auth_api.nj;
import com.google.android.gms.internal.firebase_auth_api.oi;
import com.google.android.gms.internal.firebase_auth_api.sk;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.internal.firebase_auth_api.zzxd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.zzag;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public abstract class FirebaseAuth implements c5.core3_2 {
    public FirebaseApp core2;
    /**
     * Listeners of type core3_2, added by core6 and removed by core20; iterators over a
     * CopyOnWriteArrayList see a snapshot, so adding or removing during a pass over the list does
     * not throw ConcurrentModificationException.
     */
    public final List<core3_2> core3;
    public String core12;
    /**
     * Lock for core12, used by core26 and core17; it is created in the constructor before either
     * can run.
     */
    public final Object core11;
    /**
     * Listeners registered through core3 and core4; after each change the new size is passed to
     * the refresher through E().core4.
     */
    public final List<c5.core2_2> core4 = new CopyOnWriteArrayList();
    /**
     * Listeners of type core2_2, added by core5 and removed by core19.
     */
    public List<core2_2> core5 = new CopyOnWriteArrayList();
    /**
     * Lock for core10, used by core25, core35 and core15.
     */
    public final Object core9 = new Object();
    public ii core6;
    public final c5.core36_2 core13;
    /**
     * Current user or null; set from storage in the constructor, replaced or updated in place by
     * d, and cleared by core40.
     */
    @Nullable
    public FirebaseUser core7;
    public VerificationState core8;
    /**
     * Executor on which b, c, core5 and core6 post their runnables.
     */
    public c5.core39_2 core17 = c5.core39_2.core2();
    public String core10;
    /**
     * Built on demand by F; core32 reads the field directly, so signing out never creates one.
     */
    public c5.core38_2 core16;
    public final AuthStateHelper core14;
    public final c5.f_2 core15;

    public interface core2_2 {
        void core2(@NonNull FirebaseAuth auth);
    }

    public interface core3_2 {
        void core2(@NonNull FirebaseAuth auth);
    }

    /**
     * Builds the backend object from the app's API key, which must be non-empty or checkNotEmpty
     * throws, then restores any saved user. The stored user is placed in core7 before d runs, so d
     * sees the same uid, keeps that object, and notifies only id token listeners, and only if the
     * stored response's token differs from the user's own; persist is false because the data was
     * just read from storage.
     */
    public FirebaseAuth(@NonNull FirebaseApp firebaseApp) {
        zzwq storedResponse;
        fj clientConfig = ej.core2(Preconditions.checkNotEmpty(firebaseApp.getOptions().getApiKey()));
        ii api = gj.core2(firebaseApp.getApplicationContext(), clientConfig);
        c5.core36_2 storage = new c5.core36_2(firebaseApp.getApplicationContext(), firebaseApp.getPersistenceKey());
        AuthStateHelper pendingResultHandler = AuthStateHelper.getInstance();
        c5.f_2 verificationHandler = c5.f_2.core3();
        this.core3 = new CopyOnWriteArrayList();
        this.core11 = new Object();
        this.core2 = Preconditions.checkNotNull(firebaseApp);
        this.core6 = Preconditions.checkNotNull(api);
        this.core13 = Preconditions.checkNotNull(storage);
        this.core8 = new VerificationState();
        this.core14 = Preconditions.checkNotNull(pendingResultHandler);
        this.core15 = Preconditions.checkNotNull(verificationHandler);
        FirebaseUser storedUser = storage.core2();
        this.core7 = storedUser;
        // The saved response is looked up only when a user was restored; without one, core7 keeps
        // the stored user and d is not called.
        if (storedUser != null && (storedResponse = storage.core3(storedUser)) != null) {
            d(this, this.core7, storedResponse, false, false);
        }
        // Called last, once core7 and the helper fields are set.
        this.core14.restoreAuth(this);
    }

    /**
     * Synchronized on this instance; d calls F directly, outside this lock.
     */
    @VisibleForTesting
    public final synchronized c5.core38_2 E() {
        return F(this);
    }

    /**
     * Creates core16 from the app on the first call and returns that same object on later calls.
     */
    public static c5.core38_2 F(FirebaseAuth auth) {
        if (auth.core16 == null) {
            auth.core16 = new c5.core38_2(Preconditions.checkNotNull(auth.core2));
        }
        return auth.core16;
    }

    /**
     * Logs, then posts a d_2 runnable on core17. The capacity 47 equals the length of the two
     * fixed text pieces (44 plus 3), so uid "abc" gives 50 and the builder never has to grow.
     */
    public static void b(@NonNull FirebaseAuth auth, @Nullable FirebaseUser user) {
        if (user != null) {
            String uid = user.getUid();
            StringBuilder sb = new StringBuilder(String.valueOf(uid).length() + 47);
            sb.append("Notifying auth state listeners about user ( ");
            sb.append(uid);
            sb.append(" ).");
            Log.d("FirebaseAuth", sb.toString());
        } else {
            Log.d("FirebaseAuth", "Notifying auth state listeners about a sign-out event.");
        }
        auth.core17.execute(new d_2(auth));
    }

    /**
     * Unlike b, the token is read from user.V0() now and packed into the runnable, so listeners
     * get the value present at call time rather than when c_2 runs.
     */
    public static void c(@NonNull FirebaseAuth auth, @Nullable FirebaseUser user) {
        String idToken;
        if (user != null) {
            String uid = user.getUid();
            // Same sizing with 45 fixed characters. On sign-out the token listeners receive a
            // j5.AuthToken built from null.
            StringBuilder sb = new StringBuilder(String.valueOf(uid).length() + 45);
            sb.append("Notifying id token listeners about user ( ");
            sb.append(uid);
            sb.append(" ).");
            Log.d("FirebaseAuth", sb.toString());
        } else {
            Log.d("FirebaseAuth", "Notifying id token listeners about a sign-out event.");
        }
        if (user != null) {
            idToken = user.V0();
        } else {
            idToken = null;
        }
        j5.AuthToken tokenResult = new j5.AuthToken(idToken);
        auth.core17.execute(new c_2(auth, tokenResult));
    }

    /**
     * The assertion must be a core19_2 and session.y0() must be non-empty; the result goes to a
     * j_2 built on this instance.
     */
    public final Task<AuthResult> p(core16_2 assertion, zzag session, @Nullable FirebaseUser user) {
        Preconditions.checkNotNull(assertion);
        Preconditions.checkNotNull(session);
        return this.core6.core32(this.core2, user, (core19_2) assertion, Preconditions.checkNotEmpty(session.y0()), new j_2(this));
    }

    /**
     * Only core19_2 assertions reach core6.core31; any other subtype yields an already-failed Task
     * with status 17499 and no backend call.
     */
    @NonNull
    public final Task<Void> j(@NonNull FirebaseUser user, @NonNull core16_2 assertion, @Nullable String displayName) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(assertion);
        if (assertion instanceof core19_2) {
            return this.core6.core31(this.core2, (core19_2) assertion, user, displayName, new j_2(this));
        }
        return Tasks.forException(oi.core2(new Status(17499)));
    }

    /**
     * Unwraps the credential with x0() and picks the backend call by its runtime type. Email
     * credentials whose w0() is "password" go to core40 with A0 and B0; other email credentials
     * carry a link in C0 that must pass h first; phone credentials go to b with core12; anything
     * else goes to core36. Every branch uses a k_2 callback.
     */
    @NonNull
    public final Task<AuthResult> n(@NonNull FirebaseUser user, @NonNull AuthCredential credential) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(credential);
        AuthCredential innerCredential = credential.x0();
        if (innerCredential instanceof EmailAuthCredential) {
            EmailAuthCredential emailCredential = (EmailAuthCredential) innerCredential;
            // Order of the chained ternary: password first, then the link check through h, which
            // fails with status 17072 before any request, then core38.
            return "password".equals(emailCredential.w0()) ? this.core6.core40(this.core2, user, emailCredential.A0(), Preconditions.checkNotEmpty(emailCredential.B0()), user.A0(), new k_2(this)) : h(Preconditions.checkNotEmpty(emailCredential.C0())) ? Tasks.forException(oi.core2(new Status(17072))) : this.core6.core38(this.core2, user, emailCredential, new k_2(this));
        }
        if (innerCredential instanceof PhoneAuthCredential) {
            return this.core6.b(this.core2, user, (PhoneAuthCredential) innerCredential, this.core12, new k_2(this));
        }
        return this.core6.core36(this.core2, user, innerCredential, user.A0(), new k_2(this));
    }

    /**
     * Defaults are only created when core10 is set and no settings were given; with both null,
     * null is passed on to core6.d. A given settings object is changed in place by H0.
     */
    @NonNull
    public final Task<Void> q(@Nullable ActionCodeSettings settings, @NonNull String idToken) {
        Preconditions.checkNotEmpty(idToken);
        if (this.core10 != null) {
            if (settings == null) {
                settings = ActionCodeSettings.D0();
            }
            settings.H0(this.core10);
        }
        return this.core6.d(this.core2, settings, idToken);
    }

    /**
     * Unlike q, settings are always defaulted when null, then H0 applies core10 if set; neither
     * the app nor core12 is passed to core21.
     */
    @NonNull
    public final Task<Void> z(@NonNull String idToken, @NonNull String email, @Nullable ActionCodeSettings settings) {
        Preconditions.checkNotEmpty(idToken);
        Preconditions.checkNotEmpty(email);
        if (settings == null) {
            settings = ActionCodeSettings.D0();
        }
        String code = this.core10;
        if (code != null) {
            settings.H0(code);
        }
        return this.core6.core21(idToken, email, settings);
    }

    @Keep
    @NonNull
    public static FirebaseAuth getInstance() {
        // Uses the default FirebaseApp; FirebaseApp.getInstance throws IllegalStateException when
        // no default app has been initialized.
        return FirebaseApp.getInstance().get(FirebaseAuth.class);
    }

    /**
     * The listener is added before the b_2 runnable is posted, so it is already in the list when
     * that runnable runs. The list allows duplicates, so adding the same listener twice stores it
     * twice.
     */
    public void core5(@NonNull core2_2 listener) {
        this.core5.add(listener);
        this.core17.execute(new b_2(this, listener));
    }

    /**
     * Same pattern as core5, using the core3 list and an a_2 runnable; core17 is checked for null
     * first.
     */
    public void core6(@NonNull core3_2 listener) {
        this.core3.add(listener);
        Preconditions.checkNotNull(this.core17).execute(new a_2(this, listener));
    }

    /**
     * Sends the code with core12; a null or empty code makes checkNotEmpty throw before any
     * request.
     */
    @NonNull
    public Task<Void> core7(@NonNull String code) {
        Preconditions.checkNotEmpty(code);
        return this.core6.core25(this.core2, code, this.core12);
    }

    @NonNull
    public Task<core5_2> core8(@NonNull String code) {
        Preconditions.checkNotEmpty(code);
        return this.core6.core26(this.core2, code, this.core12);
    }

    /**
     * Both the code and the new password must be non-empty; core12 is appended to the request.
     */
    @NonNull
    public Task<Void> core9(@NonNull String code, @NonNull String newPassword) {
        Preconditions.checkNotEmpty(code);
        Preconditions.checkNotEmpty(newPassword);
        return this.core6.core27(this.core2, code, newPassword, this.core12);
    }

    /**
     * Both values must be non-empty; the result is routed to a j_2 built on this instance.
     */
    @NonNull
    public Task<AuthResult> core10(@NonNull String email, @NonNull String password) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(password);
        return this.core6.core28(this.core2, email, password, this.core12, new j_2(this));
    }

    @NonNull
    public Task<core23_2> core11(@NonNull String email) {
        Preconditions.checkNotEmpty(email);
        return this.core6.core30(this.core2, email, this.core12);
    }

    @Nullable
    public FirebaseUser core13() {
        return this.core7;
    }

    @NonNull
    public FirebaseApp core12() {
        return this.core2;
    }

    /**
     * Reads core10 under core9 so it sees the last value written by core25 or core35.
     */
    @Nullable
    public String core15() {
        String value;
        synchronized (this.core9) {
            value = this.core10;
        }
        return value;
    }

    /**
     * Returns the live core8 object as core11_2, not a copy.
     */
    @NonNull
    public core11_2 core14() {
        return this.core8;
    }

    @Nullable
    public String core17() {
        String value;
        synchronized (this.core11) {
            value = this.core12;
        }
        return value;
    }

    /**
     * Returns whatever result core14 currently holds, which may be null.
     */
    @Nullable
    public Task<AuthResult> core16() {
        return this.core14.getAuthResult();
    }

    public boolean core18(@NonNull String link) {
        return EmailAuthCredential.F0(link);
    }

    /**
     * CopyOnWriteArrayList.remove drops one occurrence, so a listener added twice needs two calls.
     */
    public void core19(@NonNull core2_2 listener) {
        this.core5.remove(listener);
    }

    public void core20(@NonNull core3_2 listener) {
        this.core3.remove(listener);
    }

    /**
     * The token may be null and is passed on unchanged.
     */
    @NonNull
    public Task<Void> core24(@Nullable String token) {
        return this.core6.core6(token);
    }

    /**
     * Delegates with null settings, so core22 builds the defaults.
     */
    @NonNull
    public Task<Void> core21(@NonNull String email) {
        Preconditions.checkNotEmpty(email);
        return core22(email, null);
    }

    /**
     * The settings object is changed in place: H0 with core10 when set, and I0(1) on every call,
     * before it is sent with the email and core12.
     */
    @NonNull
    public Task<Void> core22(@NonNull String email, @Nullable ActionCodeSettings settings) {
        Preconditions.checkNotEmpty(email);
        if (settings == null) {
            settings = ActionCodeSettings.D0();
        }
        String code = this.core10;
        if (code != null) {
            settings.H0(code);
        }
        settings.I0(1);
        return this.core6.e(this.core2, email, settings, this.core12);
    }

    /**
     * Settings must be non-null and v0() must be true, otherwise IllegalArgumentException;
     * defaults are never substituted, core10 is applied as in core22, but I0 is not set.
     */
    @NonNull
    public Task<Void> core23(@NonNull String email, @NonNull ActionCodeSettings settings) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotNull(settings);
        if (!settings.v0()) {
            throw new IllegalArgumentException("You must set canHandleCodeInApp in your ActionCodeSettings to true for Email-Link Sign-in.");
        }
        String code = this.core10;
        if (code != null) {
            settings.H0(code);
        }
        return this.core6.f(this.core2, email, settings, this.core12);
    }

    /**
     * Stores core10 under core9; a null or empty value throws.
     */
    public void core25(@NonNull String value) {
        Preconditions.checkNotEmpty(value);
        synchronized (this.core9) {
            this.core10 = value;
        }
    }

    /**
     * Stores core12 under core11; a null or empty value throws.
     */
    public void core26(@NonNull String value) {
        Preconditions.checkNotEmpty(value);
        synchronized (this.core11) {
            this.core12 = value;
        }
    }

    /**
     * core40 clears storage and notifies first; the refresher then gets core3 only if F already
     * created it.
     */
    public void core32() {
        core40();
        c5.core38_2 refresher = this.core16;
        if (refresher != null) {
            refresher.core3();
        }
    }

    /**
     * The task source is handed to core14 before the provider starts with the activity; if core14
     * returns false nothing starts and a failed Task with status 17057 is returned. The returned
     * task completes only when the holder of taskSource sets it; this method never does.
     */
    @NonNull
    public Task<AuthResult> core33(@NonNull Activity activity, @NonNull core9_2 provider) {
        Preconditions.checkNotNull(provider);
        Preconditions.checkNotNull(activity);
        TaskCompletionSource<AuthResult> taskSource = new TaskCompletionSource<>();
        if (!this.core14.reauthenticate(activity, taskSource, this)) {
            return Tasks.forException(oi.core2(new Status(17057)));
        }
        this.core14.saveAppName(activity.getApplicationContext(), this);
        provider.core4(activity);
        return taskSource.getTask();
    }

    @NonNull
    public Task<Void> core34(@NonNull FirebaseUser user) {
        if (user == null) {
            throw new IllegalArgumentException("Cannot update current user with null user!");
        }
        String userValue = user.A0();
        // Both sides must agree: either unset or equal.
        if ((userValue != null && !userValue.equals(this.core12)) || (this.core12 != null && !this.core12.equals(userValue))) {
            // For example A0 "t" with core12 null fails the first test, and both null pass.
            return Tasks.forException(oi.core2(new Status(17072)));
        }
        // equals is called on this app's key, which the constructor required to be non-empty.
        String userApiKey = user.R0().getOptions().getApiKey();
        String appApiKey = this.core2.getOptions().getApiKey();
        // The user is adopted locally only when its response reports D0() true and both apps share
        // the API key; otherwise the backend is asked through o with an l_2 listener. The local
        // path goes through a, which persists, and returns an already-completed Task.
        if (!user.U0().D0() || !appApiKey.equals(userApiKey)) {
            return o(user, new l_2(this));
        }
        a(zzx.b1(this.core2, user), user.U0(), true);
        return Tasks.forResult(null);
    }

    @Override
    @NonNull
    public final Task<GetTokenResult> core2(boolean forceRefresh) {
        return k(this.core7, forceRefresh);
    }

    /**
     * Replaces core10 with nj.core2() under the same lock as core25.
     */
    public void core35() {
        synchronized (this.core9) {
            this.core10 = nj.core2();
        }
    }

    /**
     * Ports 0 through 65535 are accepted; -1 or 65536 makes checkArgument throw
     * IllegalArgumentException before sk.core7 is called.
     */
    public void core36(@NonNull String host, int port) {
        Preconditions.checkNotEmpty(host);
        Preconditions.checkArgument(port >= 0 && port <= 65535, "Port number must be in the range 0-65535");
        sk.core7(this.core2, host, port);
    }

    /**
     * The code must be non-empty; core12 is passed along.
     */
    @NonNull
    public Task<String> core37(@NonNull String code) {
        Preconditions.checkNotEmpty(code);
        return this.core6.core22(this.core2, code, this.core12);
    }

    @Override
    @KeepForSdk
    public void core3(@NonNull c5.core2_2 listener) {
        Preconditions.checkNotNull(listener);
        this.core4.add(listener);
        E().core4(this.core4.size());
    }

    @Override
    @KeepForSdk
    public void core4(@NonNull c5.core2_2 listener) {
        Preconditions.checkNotNull(listener);
        this.core4.remove(listener);
        E().core4(this.core4.size());
    }

    /**
     * Same type dispatch as n but with no user and j_2 callbacks: an email credential with D0()
     * false uses A0 and B0 through core10, and with D0() true its C0 link must pass h before
     * core11.
     */
    @NonNull
    public Task<AuthResult> core28(@NonNull AuthCredential credential) {
        Preconditions.checkNotNull(credential);
        AuthCredential innerCredential = credential.x0();
        if (innerCredential instanceof EmailAuthCredential) {
            EmailAuthCredential emailCredential = (EmailAuthCredential) innerCredential;
            return !emailCredential.D0() ? this.core6.core10(this.core2, emailCredential.A0(), Preconditions.checkNotEmpty(emailCredential.B0()), this.core12, new j_2(this)) : h(Preconditions.checkNotEmpty(emailCredential.C0())) ? Tasks.forException(oi.core2(new Status(17072))) : this.core6.core11(this.core2, emailCredential, new j_2(this));
        }
        if (innerCredential instanceof PhoneAuthCredential) {
            return this.core6.core12(this.core2, (PhoneAuthCredential) innerCredential, this.core12, new j_2(this));
        }
        return this.core6.core8(this.core2, innerCredential, this.core12, new j_2(this));
    }

    @Override
    @Nullable
    public final String getUid() {
        FirebaseUser user = this.core7;
        if (user == null) {
            return null;
        }
        return user.getUid();
    }

    @NonNull
    public final Task<GetTokenResult> k(@Nullable FirebaseUser user, boolean forceRefresh) {
        if (user == null) {
            return Tasks.forException(oi.core2(new Status(17495)));
        }
        zzwq response = user.U0();
        return (!response.D0() || forceRefresh) ? this.core6.core33(this.core2, user, response.z0(), new e_2(this)) : Tasks.forResult(c5.core28_2.core2(response.y0()));
    }

    @NonNull
    public final Task<AuthResult> l(@NonNull FirebaseUser user, @NonNull AuthCredential credential) {
        Preconditions.checkNotNull(credential);
        Preconditions.checkNotNull(user);
        return this.core6.core34(this.core2, user, credential.x0(), new k_2(this));
    }

    @NonNull
    public final Task<Void> m(@NonNull FirebaseUser user, @NonNull AuthCredential credential) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(credential);
        AuthCredential innerCredential = credential.x0();
        if (innerCredential instanceof EmailAuthCredential) {
            EmailAuthCredential emailCredential = (EmailAuthCredential) innerCredential;
            return "password".equals(emailCredential.w0()) ? this.core6.core39(this.core2, user, emailCredential.A0(), Preconditions.checkNotEmpty(emailCredential.B0()), user.A0(), new k_2(this)) : h(Preconditions.checkNotEmpty(emailCredential.C0())) ? Tasks.forException(oi.core2(new Status(17072))) : this.core6.core37(this.core2, user, emailCredential, new k_2(this));
        }
        if (innerCredential instanceof PhoneAuthCredential) {
            return this.core6.a(this.core2, user, (PhoneAuthCredential) innerCredential, this.core12, new k_2(this));
        }
        return this.core6.core35(this.core2, user, innerCredential, user.A0(), new k_2(this));
    }

    /**
     * Removes the user's token entry, keyed by uid (uid "u1" gives key
     * com.google.firebase.auth.GET_TOKEN_RESPONSE.u1), and clears core7 only when a user exists.
     * The user entry is removed and both listener groups are notified with null even when nobody
     * was signed in, token listeners first.
     */
    public final void core40() {
        Preconditions.checkNotNull(this.core13);
        FirebaseUser user = this.core7;
        if (user != null) {
            c5.core36_2 storage = this.core13;
            Preconditions.checkNotNull(user);
            storage.core4(String.format("com.google.firebase.auth.GET_TOKEN_RESPONSE.%s", user.getUid()));
            this.core7 = null;
        }
        this.core13.core4("com.google.firebase.auth.FIREBASE_USER");
        c(this, null);
        b(this, null);
    }

    @NonNull
    public Task<AuthResult> core31(@NonNull String email, @NonNull String link) {
        return core28(core7_2.core3(email, link));
    }

    @NonNull
    public final Task<AuthResult> u(@NonNull FirebaseUser user, @NonNull String link) {
        Preconditions.checkNotEmpty(link);
        Preconditions.checkNotNull(user);
        return this.core6.core16(this.core2, user, link, new k_2(this));
    }

    /**
     * continueWithTask chains i_2 after core15, so the returned Task is the one i_2 produces.
     */
    @NonNull
    public final Task<Void> t(@NonNull FirebaseUser user, @NonNull String providerId) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotEmpty(providerId);
        return this.core6.core15(this.core2, user, providerId, new k_2(this)).continueWithTask(new i_2(this));
    }

    @NonNull
    public final Task<Void> v(@NonNull FirebaseUser user, @NonNull String email) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotEmpty(email);
        return this.core6.core17(this.core2, user, email, new k_2(this));
    }

    /**
     * Uses a core40_2 listener built with this user instead of k_2, and does not pass the app.
     */
    @NonNull
    public final Task<Void> i(@NonNull FirebaseUser user) {
        Preconditions.checkNotNull(user);
        return this.core6.core29(user, new core40_2(this, user));
    }

    @NonNull
    public final Task<Void> w(@NonNull FirebaseUser user, @NonNull String password) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotEmpty(password);
        return this.core6.core18(this.core2, user, password, new k_2(this));
    }

    /**
     * Sends a clone, so the backend receives an object separate from the caller's credential.
     */
    @NonNull
    public final Task<Void> x(@NonNull FirebaseUser user, @NonNull PhoneAuthCredential credential) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(credential);
        return this.core6.core19(this.core2, user, credential.clone(), new k_2(this));
    }

    @NonNull
    public final Task<Void> y(@NonNull FirebaseUser user, @NonNull UserProfileChangeRequest request) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(request);
        return this.core6.core20(this.core2, user, request, new k_2(this));
    }

    /**
     * Returns true only when core6_2.core7 parses the link to a non-null code whose core8 differs
     * from core12; TextUtils.equals counts two nulls as equal. A link that does not parse returns
     * false and the call goes ahead; core12 "t1" against core8 "t2" returns true and callers fail
     * with status 17072.
     */
    public final boolean h(String link) {
        core6_2 actionCode = core6_2.core7(link);
        return (actionCode == null || TextUtils.equals(this.core12, actionCode.core8())) ? false : true;
    }

    @NonNull
    public Task<AuthResult> core30(@NonNull String email, @NonNull String password) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(password);
        return this.core6.core10(this.core2, email, password, this.core12, new j_2(this));
    }

    /**
     * Calls d with persist true and sameUserOnly false.
     */
    public final void a(FirebaseUser user, zzwq response, boolean isNewUser) {
        d(this, user, response, true, false);
    }

    /**
     * When a current user exists and B0() is true, that user is reused: h1(false) is set on it and
     * it is returned wrapped in zzr with no request. The cast requires that object to be a zzx.
     */
    @NonNull
    public Task<AuthResult> core27() {
        FirebaseUser user = this.core7;
        if (user != null && user.B0()) {
            zzx anonymousUser = (zzx) this.core7;
            anonymousUser.h1(false);
            return Tasks.forResult(new zzr(anonymousUser));
        }
        return this.core6.core7(this.core2, new j_2(this), this.core12);
    }

    /**
     * The token must be non-empty; core12 and a j_2 callback go with it.
     */
    @NonNull
    public Task<AuthResult> core29(@NonNull String token) {
        Preconditions.checkNotEmpty(token);
        return this.core6.core9(this.core2, token, this.core12, new j_2(this));
    }

    @NonNull
    public final Task<AuthResult> r(@NonNull Activity activity, @NonNull core9_2 provider, @NonNull FirebaseUser user) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(provider);
        Preconditions.checkNotNull(user);
        TaskCompletionSource<AuthResult> taskSource = new TaskCompletionSource<>();
        if (!this.core14.reauthenticateUser(activity, taskSource, this, user)) {
            return Tasks.forException(oi.core2(new Status(17057)));
        }
        this.core14.saveUser(activity.getApplicationContext(), this, user);
        provider.core2(activity);
        return taskSource.getTask();
    }

    @NonNull
    public final Task<AuthResult> s(@NonNull Activity activity, @NonNull core9_2 provider, @NonNull FirebaseUser user) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(provider);
        Preconditions.checkNotNull(user);
        TaskCompletionSource<AuthResult> taskSource = new TaskCompletionSource<>();
        if (!this.core14.reauthenticateUser(activity, taskSource, this, user)) {
            return Tasks.forException(oi.core2(new Status(17057)));
        }
        this.core14.saveUser(activity.getApplicationContext(), this, user);
        provider.core3(activity);
        return taskSource.getTask();
    }

    @VisibleForTesting
    public static void d(FirebaseAuth auth, FirebaseUser user, zzwq response, boolean persist, boolean sameUserOnly) {
        boolean sameUser;
        boolean tokenChanged;
        boolean userChanged;
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(response);
        FirebaseUser current = auth.core7;
        if (current != null && user.getUid().equals(auth.core7.getUid())) {
            sameUser = true;
        } else {
            sameUser = false;
        }
        // Another user is signed in and only the same user may be updated.
        if (!sameUser && sameUserOnly) {
            return;
        }
        FirebaseUser previous = auth.core7;
        if (previous == null) {
            userChanged = true;
            tokenChanged = true;
        } else {
            boolean tokenDiffers = !previous.U0().y0().equals(response.y0());
            userChanged = !sameUser;
            tokenChanged = !sameUser || tokenDiffers;
        }
        Preconditions.checkNotNull(user);
        // A new or different user replaces core7; for the same uid the existing object stays and
        // takes the incoming z0, y0().core3() and, when the incoming B0() is false, S0, so other
        // references to it see the update.
        if (auth.core7 == null || !sameUser) {
            auth.core7 = user;
        } else {
            auth.core7.T0(user.z0());
            if (!user.B0()) {
                auth.core7.S0();
            }
            auth.core7.Z0(user.y0().core3());
        }
        // The user is saved before any listener runs, while the response is saved only after
        // notifications, under the incoming user rather than core7.
        if (persist) {
            auth.core13.core5(auth.core7);
        }
        // Y0 attaches the response to core7 before c builds the token result from it.
        if (tokenChanged) {
            FirebaseUser updated = auth.core7;
            if (updated != null) {
                updated.Y0(response);
            }
            c(auth, auth.core7);
        }
        if (userChanged) {
            b(auth, auth.core7);
        }
        if (persist) {
            auth.core13.core6(user, response);
        }
        // Finally the refresher, created here if needed, gets the current user's response.
        FirebaseUser signedIn = auth.core7;
        if (signedIn != null) {
            F(auth).core5(signedIn.U0());
        }
    }

    /**
     * Forwards to core6.c with the caller's listener; the user must be non-null.
     */
    public final Task<Void> o(FirebaseUser user, c5.core40_2 listener) {
        Preconditions.checkNotNull(user);
        return this.core6.c(this.core2, user, listener);
    }

    /**
     * When options.core14() is true, the target is core11 if the zzag session's z0() is true,
     * otherwise the uid of core9. The call then stops when core7() is non-null and ik.core5
     * returns true; otherwise core15.core2 starts and g_2 continues. Both outcomes return before
     * the branch below.
     */
    public final void e(@NonNull core18_2 options) {
        if (options.core14()) {
            FirebaseAuth auth = options.core5();
            String target = ((zzag) Preconditions.checkNotNull(options.core6())).z0() ? Preconditions.checkNotEmpty(options.core11()) : Preconditions.checkNotEmpty(Preconditions.checkNotNull(options.core9()).getUid());
            if (options.core7() == null || !ik.core5(target, options.core8(), Preconditions.checkNotNull(options.core4()), options.core12())) {
                auth.core15.core2(auth, options.core11(), Preconditions.checkNotNull(options.core4()), ki.core3()).addOnCompleteListener(new g_2(auth, options));
                return;
            }
            return;
        }
        // Otherwise core10() is taken as seconds, a non-null core7() marks a forced resend, and
        // the request starts only when forcing or when ik.core5 returns false; f_2 receives all
        // these values once core15.core2 completes.
        FirebaseAuth auth = options.core5();
        String phoneNumber = Preconditions.checkNotEmpty(options.core11());
        long timeout = options.core10();
        TimeUnit unit = TimeUnit.SECONDS;
        PhoneAuthProvider.core2_2 callbacks = options.core8();
        Activity activity = Preconditions.checkNotNull(options.core4());
        Executor executor = options.core12();
        boolean forceResend = options.core7() != null;
        if (forceResend || !ik.core5(phoneNumber, callbacks, activity, executor)) {
            auth.core15.core2(auth, phoneNumber, activity, ki.core3()).addOnCompleteListener(new f_2(auth, phoneNumber, timeout, unit, callbacks, activity, executor, forceResend));
        }
    }

    /**
     * The timeout is converted to whole seconds, truncating, and must end up between 0 and 120: 2
     * minutes gives 120 and passes, 121 seconds throws, 500 milliseconds becomes 0 and passes.
     * core10 and core12 are read at this moment, and the callbacks go through g first.
     */
    public final void f(@NonNull String phoneNumber, long timeout, @NonNull TimeUnit unit, @NonNull PhoneAuthProvider.core2_2 callbacks, @Nullable Activity activity, @NonNull Executor executor, boolean forceResend, @Nullable String resendToken, @Nullable String recaptchaToken) {
        long timeoutSeconds = TimeUnit.SECONDS.convert(timeout, unit);
        if (timeoutSeconds < 0 || timeoutSeconds > 120) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        this.core6.core24(this.core2, new zzxd(phoneNumber, timeoutSeconds, forceResend, this.core10, this.core12, resendToken, ki.core3(), recaptchaToken), g(phoneNumber, callbacks), activity, executor);
    }

    /**
     * Wraps callbacks in h_2 only when core8 holds a verification id and code and phoneNumber
     * equals core8.getVerificationId(); a null phoneNumber or any mismatch returns callbacks
     * unchanged.
     */
    public final PhoneAuthProvider.core2_2 g(@Nullable String phoneNumber, PhoneAuthProvider.core2_2 callbacks) {
        return (this.core8.hasVerificationIdAndCode() && phoneNumber != null && phoneNumber.equals(this.core8.getVerificationId())) ? new h_2(this, callbacks) : callbacks;
    }

    @Keep
    @NonNull
    public static FirebaseAuth getInstance(@NonNull FirebaseApp app) {
        return app.get(FirebaseAuth.class);
    }

    /**
     * Static accessors that return fields directly, with no lock or copy; H, core38 and core39
     * return the live listener lists, and G reads core10 without taking core9.
     */
    public static FirebaseUser A(FirebaseAuth auth) {
        return auth.core7;
    }

    public static PhoneAuthProvider.core2_2 B(FirebaseAuth auth, String phoneNumber, PhoneAuthProvider.core2_2 callbacks) {
        return auth.g(phoneNumber, callbacks);
    }

    public static ii C(FirebaseAuth auth) {
        return auth.core6;
    }

    public static VerificationState D(FirebaseAuth auth) {
        return auth.core8;
    }

    public static String G(FirebaseAuth auth) {
        return auth.core10;
    }

    public static List H(FirebaseAuth auth) {
        return auth.core4;
    }

    public static List core38(FirebaseAuth auth) {
        return auth.core3;
    }

    public static List core39(FirebaseAuth auth) {
        return auth.core5;
    }
}
