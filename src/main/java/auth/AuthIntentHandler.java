package auth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.internal.firebase_auth_api.zzxq;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.zze;

import app.connection.Preconditions;
import parcel.ParcelSerializer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * This class takes an intent containing a credential and uses it to sign in, link or
 * reauthenticate to a {@link FirebaseUser}.
 *
 * @hide
 */
public final class AuthIntentHandler {

  /**
   * Shared by the static helpers; unregisterReceiver reads it directly and throws
   * NullPointerException if getInstance was never called.
   */
  public static AuthIntentHandler instance;

  public boolean receiverRegistered = false;

  public BroadcastReceiver receiver;

  /**
   * Lazily created without synchronization, so concurrent first calls can build two instances.
   */
  public static AuthIntentHandler getInstance() {
    if (instance == null) {
      instance = new AuthIntentHandler();
    }

    return instance;
  }

  /**
   * Starts the AuthCredential flow as a return value for a call on AuthResult.
   *
   * @param activity the activity in which to receive the credential intent.
   * @return true if the flow started, otherwise false.
   */
  public final boolean startAuthResultFlow(Activity activity,
      TaskCompletionSource<AuthResult> taskSource,
      FirebaseAuth auth,
      FirebaseUser firebaseUser) {
    // Only one flow at a time: while a receiver is registered, a second start returns false and
    // registers nothing. The flag clears only in unregisterReceiver.
    if (!receiverRegistered) {
      registerReceiver(
          activity,
          new AuthResultReceiver(this, activity, taskSource, auth, firebaseUser));
      receiverRegistered = true;
      return true;
    }
    return false;
  }

  /**
   * Starts the AuthCredential flow as a return value for a call on String.
   *
   * @param activity the activity in which to receive the credential intent.
   * @return true if the flow started, otherwise false.
   */
  public final boolean startStringResultFlow(Activity activity, TaskCompletionSource<String> taskSource) {
    // Shares the same flag as the AuthResult flow, so the two kinds cannot run together.
    if (!receiverRegistered) {
      registerReceiver(activity, new StringResultReceiver(this, activity, taskSource));
      receiverRegistered = true;
      return true;
    }
    return false;
  }

  public final void registerReceiver(
      Activity activity, BroadcastReceiver receiver) {
    // Kept so unregisterReceiver can remove it; a later registration replaces the stored
    // reference.
    this.receiver = receiver;
    LocalBroadcastManager.getInstance(activity)
        .registerReceiver(
            receiver,
            new IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT"));
  }

  public static final AuthCredential credentialFromIntent(Intent intent) {
    // A null intent fails here, before the extra is read.
    Preconditions.checkNotNull(intent);
    zzxq request =
        ParcelSerializer.fromIntentExtra(
            intent,
            "com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST",
            zzxq.CREATOR);
    request.y0(true);
    return zze.B0(request);
  }

  /**
   * The instance is passed only so the listeners can be built; every outcome ends in
   * unregisterReceiver.
   */
  public static void signInWithIntent(AuthIntentHandler self,
      Intent data,
      TaskCompletionSource<AuthResult> taskSource,
      FirebaseAuth firebaseAuth,
      Context context) {
    Task<AuthResult> task =
        firebaseAuth.core28(credentialFromIntent(data));
    task.addSuccessListener(new SignInSuccessListener(self, taskSource, context))
        .addFailureListener(new SignInFailureListener(self, taskSource, context));
  }

  public static void linkWithIntent(AuthIntentHandler self,
      Intent data,
      TaskCompletionSource<AuthResult> taskSource,
      FirebaseUser firebaseUser,
      Context context) {
    Task<AuthResult> task =
        firebaseUser.C0(credentialFromIntent(data));
    task.addSuccessListener(new LinkSuccessListener(self, taskSource, context))
        .addFailureListener(new LinkFailureListener(self, taskSource, context));
  }

  public static void reauthenticateWithIntent(AuthIntentHandler self,
      Intent data,
      TaskCompletionSource<AuthResult> taskSource,
      FirebaseUser firebaseUser,
      Context context) {
    Task<AuthResult> task =
        firebaseUser.E0(credentialFromIntent(data));
    task.addSuccessListener(new ReauthenticateSuccessListener(self, taskSource, context))
        .addFailureListener(new ReauthenticateFailureListener(self, taskSource, context));
  }

  @VisibleForTesting
  public static void unregisterReceiver(Context context) {
    // The flag clears even when no receiver is stored, so a new flow can always start afterwards.
    instance.receiverRegistered = false;
    // Skip unregistering when nothing was stored, since the broadcast manager has nothing to
    // remove.
    if (instance.receiver != null) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(instance.receiver);
    }
    instance.receiver = null;
  }
}
