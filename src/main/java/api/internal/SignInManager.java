/*
 * Ties one API client to the sign-in flow run by a core5_2 manager. A service-binding result from
 * onReportServiceBinding is posted to the manager's handler as a ConnectionFailureRunnable, which
 * sets signInAuthorized. A sign-in success stores the account accessor and the scopes.
 * sendSignInRequest passes them to client.core16 only when both the flag and the accessor are
 * present, so the request waits until both have arrived.
 */
package api.internal;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.connection.BaseClient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.core22_2;
import com.google.android.gms.common.api.internal.core5_2;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

/**
 * Handles SignIn flows with creation methods.
 */
public final class SignInManager
    implements BaseClient.ConnectionProgressCallbacks, SignInCallbacks {
  public final core2_2.core7_2 client;
  public final ApiKey<?> apiKey;
  public final core5_2 manager;
  /**
   * Stays null until onSignInSuccess receives a non-null accessor and scope set, and both are
   * stored together.
   */
  @Nullable
  public IAccountAccessor accountAccessor;
  @Nullable
  public Set<Scope> scopes;
  /**
   * Set to true through setSignInAuthorized; nothing here sets it back to false.
   */
  public boolean signInAuthorized;

  public SignInManager(core5_2 manager, core2_2.core7_2 client, ApiKey<?> apiKey) {
    this.manager = manager;
    this.accountAccessor = null;
    this.scopes = null;
    this.signInAuthorized = false;
    this.client = client;
    this.apiKey = apiKey;
  }

  public static core2_2.core7_2 getClient(SignInManager signInManager) {
    return signInManager.client;
  }

  public static ApiKey getApiKey(SignInManager signInManager) {
    return signInManager.apiKey;
  }

  public static void setSignInAuthorized(SignInManager signInManager, boolean authorized) {
    signInManager.signInAuthorized = true;
  }

  public static void retrySignIn(SignInManager signInManager) {
    signInManager.sendSignInRequest();
  }

  @Override
  public final void onReportServiceBinding(@NonNull ConnectionResult result) {
    core5_2.core20(manager).post(new ConnectionFailureRunnable(this, result));
  }

  @Override
  @WorkerThread
  public final void onSignInSuccess(@Nullable
      IAccountAccessor accountAccessor, @Nullable Set<Scope>
      requestGrantedScopes) {
    // A null accessor or null scope set counts as a failure with a ConnectionResult of code 4 and
    // is not stored.
    if (accountAccessor != null && requestGrantedScopes != null) {
      this.accountAccessor = accountAccessor;
      this.scopes = requestGrantedScopes;
      sendSignInRequest();
    } else {
      Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
      onSignInFailure(new ConnectionResult(4));
    }
  }

  @Override
  @WorkerThread
  public final void onSignInFailure(ConnectionResult result) {
    // The API instance is looked up by apiKey when the failure arrives; if it is no longer
    // registered, the failure is dropped.
    core22_2 apiInstance = (core22_2) core5_2.core34(manager)
        .get(apiKey);
    if (apiInstance != null) apiInstance.core36(result);
  }

  @WorkerThread
  public final void sendSignInRequest() {
    if (signInAuthorized && this.accountAccessor != null) {
      client.core16(accountAccessor, scopes);
    }
  }
}
