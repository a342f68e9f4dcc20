/*
 * Drives one sign-in client on a handler's looper and reports the outcome to SignInCallbacks.
 * startSignIn must run before any client callback: it replaces an earlier client, builds a new one
 * through DEFAULT_CLIENT_BUILDER, and connects it or, when there are no scopes, posts a
 * ConnectionFailureTask. As the client's callbacks, core21 starts signIn, core30 disconnects and
 * core31 reports failure, while onSignInComplete moves the response to the handler for
 * handleSignInResponse.
 */
package api.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.BinderThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.internal.ClientSettings;
import app.connection.Preconditions;

import binder.BaseSignInCallbacks;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;

import signin.SignInClient;
import signin.SignInClientBuilders;
import signin.SignInOptions;

/**
 * Coordinates with SignIn processes.
 */
public final class SignInCoordinator extends BaseSignInCallbacks
    implements core4_2.core3_2, core4_2.core4_3 {
  /**
   * Default builder for the sign-in client.
   */
  public static final core2_2.core2_3<? extends SignInClient, SignInOptions> DEFAULT_CLIENT_BUILDER = SignInClientBuilders.CLIENT_BUILDER;
  public final Context context;
  public final Handler handler;
  public final core2_2.core2_3<? extends SignInClient, SignInOptions> clientBuilder;
  public final Set<Scope> scopes;
  public final ClientSettings settings;
  public SignInClient client;
  public SignInCallbacks callbacks;

  /**
   * Constructs a new coordinator.
   *
   * @param context  application's context.
   * @param handler  handler whose looper runs the sign-in client.
   * @param settings configured to be used.
   */
  @WorkerThread
  public SignInCoordinator(Context context, Handler handler,
      @NonNull ClientSettings settings) {
    this.context = context;
    this.handler = handler;
    this.settings = Preconditions.checkNotNull(settings, "ClientSettings must not be null");
    // This scope set decides in startSignIn between connecting and failing, and it is reported as
    // the granted scopes on success.
    this.scopes = settings.getScopes();
    this.clientBuilder = DEFAULT_CLIENT_BUILDER;
  }

  public static SignInCallbacks getCallbacks(SignInCoordinator signInCoordinator) {
    return signInCoordinator.callbacks;
  }

  /**
   * Builds a new sign-in client and starts signing in.
   */
  @WorkerThread
  public final void startSignIn(SignInCallbacks callbacks) {
    // The earlier client is disconnected before its field is overwritten, so repeated calls do not
    // leave it connected.
    if (this.client != null) {
      this.client.disconnect();
    }

    // The identity hash ties the session id to this coordinator, so each client it builds carries
    // the same id.
    settings.setSessionId(System.identityHashCode(this));
    core2_2.core2_3<? extends SignInClient,
        SignInOptions> builder =
        this.clientBuilder;
    Context context = this.context;
    Looper looper = this.handler.getLooper();
    ClientSettings clientSettings = this.settings;
    this.client =
        builder.core4(
            context,
            looper,
            clientSettings,
            clientSettings.getAuthOptions(),
            this,
            this);
    this.callbacks = callbacks;
    // Null or empty scopes skip connect; the failure is posted to the handler instead of running
    // inline, so the callbacks set above are already in place.
    if (this.scopes == null || this.scopes.isEmpty()) {
      this.handler.post(new ConnectionFailureTask(this));
    } else {
      this.client.connect();
    }
  }

  /**
   * Disconnects the sign-in client, if any.
   */
  public final void stopSignIn() {
    if (client != null) {
      client.disconnect();
    }
  }

  @Override
  @WorkerThread
  public final void core21(@Nullable Bundle bundle) {
    this.client.signIn(this);
  }

  @Override
  @WorkerThread
  public final void core30(int i) {
    this.client.disconnect();
  }

  @Override
  @WorkerThread
  public final void core31(@NonNull ConnectionResult connectionResult) {
    this.callbacks.onSignInFailure(connectionResult);
  }

  @Override
  @BinderThread
  public final void onSignInComplete(zak response) {
    // This runs on a binder thread, so the response is posted to be handled on the handler's
    // looper.
    handler.post(new SignInResponseRunnable(this, response));
  }

  public static void handleSignInResponse(SignInCoordinator signInCoordinator, zak response) {
    // Example: if v0().z0() and the resolve-account result's z0() are both true, onSignInSuccess
    // gets that accessor and this coordinator's scopes; if either is false, onSignInFailure gets
    // that result.
    ConnectionResult result = response.v0();
    if (result.z0()) {
      zav resolveAccount = Preconditions.requireNonNull(response.w0());
      result = resolveAccount.v0();
      if (!result.z0()) {
        String valueOf = String.valueOf(result);
        StringBuilder sb = new StringBuilder(valueOf.length() + 48);
        sb.append("Sign-in succeeded with resolve account failure: ");
        sb.append(valueOf);
        // The early return comes after its own disconnect, so the client is not disconnected a
        // second time below.
        Log.wtf("SignInCoordinator", sb.toString(), new Exception());
        getCallbacks(signInCoordinator).onSignInFailure(result);
        signInCoordinator.client.disconnect();
        return;
      } else {
        getCallbacks(signInCoordinator)
            .onSignInSuccess(resolveAccount.w0(), signInCoordinator.scopes);
      }
    } else {
      getCallbacks(signInCoordinator).onSignInFailure(result);
    }

    signInCoordinator.client.disconnect();
  }
}
