package auth;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.TokenData;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.UserRecoverableNotifiedException;
import com.google.android.gms.common.core2_2;

import java.io.IOException;
import java.util.List;

import common.ErrorNotifications;
import app.connection.Preconditions;

/**
 * Utility class for Google auth operations, such as getting tokens.
 */
public final class GoogleAuthUtil extends GoogleAuthBase {
    /** Account type string for Google authentication */
    @NonNull
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    /** Account type string for Work Google authentication */
    @NonNull
    public static final String WORK_ACCOUNT_TYPE = "com.google.work";

    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;

    /** Key used to suppress the progress screen. */
    @NonNull
    public static final String KEY_SUPPRESS_PROGRESS_SCREEN = "suppressProgressScreen";

    /**
     * Gets an authentication token of the specified {@code scope} for the
     * given {@code account}. If user intervention is required, a notification
     * is pushed and a {@link UserRecoverableNotifiedException} is thrown.
     *
     * @param context the context to use.
     * @param account account to get the token for.
     * @param scope scope to request the token for.
     * @param extras bundle of request options; a new one is used if null.
     * @return the token.
     */
    @NonNull
    public static String getTokenWithNotification(
            @NonNull Context context,
            @NonNull Account account,
            @NonNull String scope,
            @NonNull Bundle extras) throws IOException,
            UserRecoverableNotifiedException, GoogleAuthException {
        // A null extras is replaced with a new Bundle even though the parameter is marked
        // @NonNull. A caller's Bundle is changed in place, so the keys added below stay in it
        // after the call returns.
        if (extras == null) {
            extras = new Bundle();
        }
        // This is written after anything the caller put in extras, so a caller's own
        // handle_notification entry is always replaced with true.
        extras.putBoolean("handle_notification", true);
        return getTokenInternal(context, account, scope, extras).zza();
    }

    /**
     * Gets an authentication token of the specified {@code scope} for the
     * given {@code account}. If user intervention is required, a notification
     * is pushed and a {@link UserRecoverableNotifiedException} is thrown.
     *
     * @param context the context to use.
     * @param account account to get the token for.
     * @param scope scope to request the token for.
     * @param extras bundle of request options; a new one is used if null.
     * @param callback intent passed with the request as its callback intent.
     * @return the token.
     */
    @NonNull
    public static String getTokenWithNotification(
            @NonNull Context context,
            @NonNull Account account,
            @NonNull String scope,
            @NonNull Bundle extras,
            @NonNull Intent callback) throws IOException,
            UserRecoverableNotifiedException, GoogleAuthException {
        // The callback is validated before extras is created or written. If validation throws, the
        // caller's Bundle is left unchanged.
        validateCallbackIntent(callback);
        if (extras == null) {
            extras = new Bundle();
        }
        // Both keys overwrite any entries of the same name that the caller already put in extras.
        extras.putParcelable("callback_intent", callback);
        extras.putBoolean("handle_notification", true);
        return getTokenInternal(context, account, scope, extras).zza();
    }

    /**
     * Gets an authentication token of the specified {@code scope} for the
     * given {@code account}. If user intervention is required, a notification
     * is pushed and a {@link UserRecoverableNotifiedException} is thrown.
     *
     * @param context the context to use.
     * @param account account to get the token for.
     * @param scope scope to request the token for.
     * @param extras bundle of request options; a new one is used if null.
     * @param authority content authority of the app; must not be null or empty.
     * @param syncExtras the sync extras passed with the request; a new one is used if null.
     * @return the token.
     */
    @NonNull
    public static String getTokenWithNotification(
            @NonNull Context context,
            @NonNull Account account,
            @NonNull String scope,
            @NonNull Bundle extras,
            @NonNull String authority,
            @NonNull Bundle syncExtras)
            throws IOException, UserRecoverableNotifiedException,
            GoogleAuthException {
        // This check runs first, so an empty or null authority fails before either Bundle is
        // created or modified.
        Preconditions.checkNotEmpty(authority,
                "Authority cannot be empty or null.");
        if (extras == null) {
            extras = new Bundle();
        }
        if (syncExtras == null) {
            syncExtras = new Bundle();
        }
        // Validation runs after the null replacement, so a null syncExtras is checked as an empty
        // Bundle. It also runs before extras is written, so an invalid sync bundle leaves extras
        // untouched.
        ContentResolver.validateSyncExtrasBundle(syncExtras);
        extras.putString("authority", authority);
        // syncExtras is nested as one Bundle under sync_extras rather than merged in, so its keys
        // cannot collide with authority or handle_notification.
        extras.putBundle("sync_extras", syncExtras);
        extras.putBoolean("handle_notification", true);
        return getTokenInternal(context, account, scope, extras).zza();
    }

    /**
     * Same as {@link #getTokenWithNotification(Context, Account, String, Bundle)}
     * for the Google account named {@code email}.
     *
     * @param context the context to use.
     * @param email account to get the token for.
     * @param scope scope to request the token for.
     * @param extras bundle of request options.
     * @return the token.
     */
    @Deprecated
    @NonNull
    public static String getTokenWithNotification(
            @NonNull Context context,
            @NonNull String email,
            @NonNull String scope,
            @NonNull Bundle extras) throws IOException,
            UserRecoverableNotifiedException, GoogleAuthException {
        // The email overloads always build an Account of GOOGLE_ACCOUNT_TYPE, so they never reach
        // a WORK_ACCOUNT_TYPE account. Pass an Account for work accounts.
        return getTokenWithNotification(
                context, new Account(email, GOOGLE_ACCOUNT_TYPE), scope, extras);
    }

    /**
     * Same as {@link #getTokenWithNotification(Context, Account, String, Bundle, Intent)}
     * for the Google account named {@code email}.
     *
     * @param context the context to use.
     * @param email account to get the token for.
     * @param scope scope to request the token for.
     * @param extras bundle of request options.
     * @param callback intent passed with the request as its callback intent.
     * @return the token.
     */
    @Deprecated
    @NonNull
    public static String getTokenWithNotification(
            @NonNull Context context,
            @NonNull String email,
            @NonNull String scope,
            @NonNull Bundle extras,
            @NonNull Intent callback) throws IOException,
            UserRecoverableNotifiedException, GoogleAuthException {
        return getTokenWithNotification(
                context, new Account(email, GOOGLE_ACCOUNT_TYPE), scope, extras, callback);
    }

    /**
     * Same as {@link #getTokenWithNotification(Context, Account, String, Bundle, String, Bundle)}
     * for the Google account named {@code email}.
     *
     * @param context the context to use.
     * @param email account to get the token for.
     * @param scope scope to request the token for.
     * @param extras bundle of request options.
     * @param authority content authority of the app.
     * @param syncExtras the sync extras passed with the request.
     * @return the token.
     */
    @Deprecated
    @NonNull
    public static String getTokenWithNotification(
            @NonNull Context context,
            @NonNull String email,
            @NonNull String scope,
            @NonNull Bundle extras,
            @NonNull String authority,
            @NonNull Bundle syncExtras)
            throws IOException, UserRecoverableNotifiedException,
            GoogleAuthException {
        return getTokenWithNotification(
                context,
                new Account(email, GOOGLE_ACCOUNT_TYPE),
                scope,
                extras,
                authority,
                syncExtras);
    }

    /**
     * Fetches a token; user-recoverable errors are reported by a pushed
     * notification and a {@link UserRecoverableNotifiedException}.
     */
    public static TokenData getTokenInternal(
            Context context, Account account, String scope, Bundle extras)
            throws IOException, GoogleAuthException {
        // IOException and any GoogleAuthException not caught below propagate unchanged. Only the
        // two user-recoverable cases become UserRecoverableNotifiedException.
        try {
            TokenData tokenData = fetchToken(context, account, scope, extras);
            // core2_2.core2(context) runs on success and in the UserRecoverableAuthException
            // branch, but not in the Play services availability branch.
            core2_2.core2(context);
            return tokenData;
        } catch (GooglePlayServicesAvailabilityException playServicesAvailabilityException) {
            // Availability problems are shown through ErrorNotifications using core5() instead of
            // core2_2.core2.
            ErrorNotifications.showErrorNotification(
                    playServicesAvailabilityException.core5(),
                    context);
            Log.w("GoogleAuthUtil", "Error when getting token", playServicesAvailabilityException);
            // The cause is logged but not chained, so callers of this method never see the
            // underlying exception.
            throw new UserRecoverableNotifiedException(
                    "User intervention required. Notification has been pushed.");
        } catch (UserRecoverableAuthException e) {
            core2_2.core2(context);
            Log.w("GoogleAuthUtil", "Error when getting token", e);
            throw new UserRecoverableNotifiedException(
                    "User intervention required. Notification has been pushed.");
        }
    }

    /**
     * Gets the capabilities of the given account.
     *
     * @param context The context to use for the request.
     * @param account The account to query.
     * @return A bundle containing the capabilities of the {@code account}.
     */
    @TargetApi(23)
    @NonNull
    public static Bundle getAccountCapabilities(
            @NonNull Context context,
            @NonNull Account account)
            throws GoogleAuthException, IOException {
        // @TargetApi(23) only silences lint. It does not check the device API level at run time.
        return GoogleAuthBase.getAccountCapabilities(context, account);
    }

    /**
     * Checks whether the current app has access to accounts.
     */
    @TargetApi(26)
    @NonNull
    public static Boolean canAccessAccounts(
            @NonNull Context context)
            throws GoogleAuthException, IOException {
        // As with capabilities, @TargetApi(26) performs no run-time check. The result is a boxed
        // Boolean from GoogleAuthBase.
        return GoogleAuthBase.canAccessAccounts(context);
    }

    /**
     * Invalidates the provided token.
     *
     * @param context the context to use for the invalidation request.
     * @param token the String token to invalidate
     */
    public static void invalidateToken(@NonNull Context context, @NonNull String token)
            throws GooglePlayServicesAvailabilityException, GoogleAuthException, IOException {
        GoogleAuthBase.invalidateToken(context, token);
    }

    /**
     * Returns the list of {@link AccountChangeEvent}s of the given account,
     * starting after {@code eventIndex}.
     *
     * @param context the context for the request.
     * @param eventIndex index of the change event after which the changes
     *        list has to be returned.
     * @param accountName account to be checked for changes.
     * @return the list of account change events.
     */
    @NonNull
    public static List<AccountChangeEvent> getAccountChangeEvents(
            @NonNull Context context,
            int eventIndex,
            @NonNull String accountName) throws GoogleAuthException, IOException {
        return GoogleAuthBase.getAccountChangeEvents(context, eventIndex, accountName);
    }

    /**
     * Gets an authentication token of the specified {@code scope}.
     *
     * @param context the context to use
     * @param scope scope to request the token for.
     * @return the token.
     */
    @NonNull
    public static String getToken(@NonNull Context context, @NonNull String scope)
            throws GoogleAuthException, IOException {
        return GoogleAuthBase.getToken(context, scope);
    }

    /**
     * Gets an authentication token of the specified {@code scope} for the given account.
     *
     * @param context The context to use
     * @param account The account you wish to get the token for
     * @param scope scope to request the token for.
     * @return the token.
     */
    @NonNull
    public static String getToken(@NonNull Context context, @NonNull Account account,
                                  @NonNull String scope) throws IOException, UserRecoverableAuthException, GoogleAuthException {
        // The getToken overloads set no handle_notification flag and do not go through
        // getTokenInternal. UserRecoverableAuthException is declared to reach the caller here.
        return GoogleAuthBase.getToken(context, account, scope);
    }

    /**
     * Gets an authentication token of the specified {@code scope} for the given account.
     *
     * @param context The context to use
     * @param account The account you wish to get the token for
     * @param scope scope to request the token for.
     * @param extras bundle of request options
     * @return the token.
     */
    @NonNull
    public static String getToken(@NonNull Context context, @NonNull Account account,
                                  @NonNull String scope, @NonNull Bundle extras) throws IOException,
            UserRecoverableAuthException, GoogleAuthException {
        return GoogleAuthBase.getToken(context, account, scope, extras);
    }

    /**
     * Gets an authentication token of the specified {@code scope} for the
     * account specified by {@code email}.
     *
     * @param context the context to use
     * @param email account to get the token for
     * @param scope scope to request the token for.
     * @return the token.
     */
    @Deprecated
    @NonNull
    public static String getToken(@NonNull Context context, @NonNull String email,
                                  @NonNull String scope) throws IOException, UserRecoverableAuthException, GoogleAuthException {
        return GoogleAuthBase.getToken(context, email, scope);
    }

    /**
     * Gets an authentication token of the specified {@code scope} for the
     * account specified by {@code email}.
     *
     * @param context the context to use
     * @param email account to get the token for
     * @param scope scope to request the token for.
     * @param extras bundle of request options
     * @return the token.
     */
    @Deprecated
    @NonNull
    public static String getToken(@NonNull Context context, @NonNull String email,
                                  @NonNull String scope, @NonNull Bundle extras) throws IOException,
            UserRecoverableAuthException, GoogleAuthException {
        return GoogleAuthBase.getToken(context, email, scope, extras);
    }

    /**
     * Clears the given token.
     *
     * @param context the context to use
     * @param token token to clear
     */
    @Deprecated
    @RequiresPermission("android.permission.MANAGE_ACCOUNTS")
    public static void clearToken(@NonNull Context context, @NonNull String token) {
        // @RequiresPermission is a lint annotation. The caller must still hold MANAGE_ACCOUNTS
        // when this runs.
        GoogleAuthBase.clearToken(context, token);
    }
}
