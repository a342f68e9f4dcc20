package c5;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.connection.Preconditions;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

import util.DefaultClock;

/**
 * Persists Firebase Auth state in shared preferences and delegates pending results and
 * reauthentication to its helpers.
 */
public final class AuthStateHelper {
  /**
   * Shared instance, although the public constructor still allows others.
   */
  public static final AuthStateHelper INSTANCE = new AuthStateHelper();

  public final PendingResultHelper pendingResultHelper;
  public final ReauthHelper reauthHelper;

  public AuthStateHelper() {
    PendingResultHelper pendingResultHelper = PendingResultHelper.getInstance();
    ReauthHelper reauthHelper = ReauthHelper.getInstance();
    this.pendingResultHelper = pendingResultHelper;
    this.reauthHelper = reauthHelper;
  }

  public static AuthStateHelper getInstance() { return INSTANCE;}

  /**
   * Initiates reauthentication without a current user.
   *
   * @param activity     The current activity.
   * @param callback     Callback to be invoked once operation completes.
   * @param firebaseAuth The current {@link FirebaseAuth} instance.
   * @return the result reported by the reauthentication helper.
   */
  public final boolean reauthenticate(Activity activity, TaskCompletionSource<AuthResult> callback, FirebaseAuth firebaseAuth) {
    // Passes a null user, leaving the helper to reauthenticate without one.
    return reauthHelper.reauthenticate(activity, callback, firebaseAuth, /* currentUser=*/ null);
  }

  /**
   * Initiates reauthentication for the provided FirebaseUser.
   *
   * @param activity     The current activity.
   * @param callback     Callback to be invoked once operation completes.
   * @param firebaseAuth The current {@link FirebaseAuth} instance.
   * @param currentUser  The current FirebaseUser to be reauthenticated.
   * @return the result reported by the reauthentication helper.
   */
  public final boolean reauthenticateUser(Activity activity, TaskCompletionSource<AuthResult> callback, FirebaseAuth firebaseAuth, FirebaseUser currentUser) {
    return reauthHelper.reauthenticate(activity, callback, firebaseAuth, currentUser);
  }

  /**
   * Returns the pending authentication result.
   */
  public final Task<AuthResult> getAuthResult() { return pendingResultHelper.getResult(); }

  /**
   * Returns the pending token.
   */
  public final Task<String> getToken() { return pendingResultHelper.getToken(); }

  public final void restoreState(Context context) {
    pendingResultHelper.restoreState(context);
  }

  public final void restoreAuth(FirebaseAuth firebaseAuth) {
    pendingResultHelper.restoreAuth(firebaseAuth);
  }

  // save error state
  public final void saveStatus(Context context, Status status) {
    // All save methods write the same private preferences file (mode 0), so their keys coexist.
    // saveUser and saveAppName both write firebaseAppName, and the later call wins.
    SharedPreferences.Editor editor = context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0).edit();
    // No argument checks here, unlike the other save methods; a null status fails at this first
    // getter, before anything is written.
    editor.putInt("statusCode",    status.getStatusCode());
    editor.putString("statusMessage", status.getStatusMessage());
    long currentMillis = DefaultClock.getInstance().currentTimeMillis();
    // Records when the status was saved, alongside its code and message.
    editor.putLong("timestamp",         currentMillis);
    // commit writes synchronously and blocks the caller until done; its boolean result is not
    // checked.
    editor.commit();
  }

  public final void saveAppName(Context context, FirebaseAuth firebaseAuth) {
    // Both checks run before the editor opens, so a null argument leaves the stored values
    // untouched.
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(firebaseAuth);
    SharedPreferences.Editor editor = context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0).edit();
    editor.putString("firebaseAppName", firebaseAuth.core12().getName());
    editor.commit();
  }

  // save user info
  public final void saveUser(Context context, FirebaseAuth firebaseAuth, FirebaseUser firebaseUser) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(firebaseAuth);
    Preconditions.checkNotNull(firebaseUser);

    SharedPreferences.Editor editor = context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0).edit();
    editor.putString("firebaseAppName",  firebaseAuth.core12().getName());
    editor.putString("firebaseUserUid", firebaseUser.getUid());

    editor.commit();
  }

}
