package api.internal;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

/**
 * Receives the outcome of a sign-in attempt.
 */
@WorkerThread
public interface SignInCallbacks {
  /**
   * Called when sign-in was successful.
   *
   * @param accountAccessor      The access interface of the signed in account.
   * @param requestGrantedScopes The scopes of the sign-in.
   */
  void onSignInSuccess(@Nullable IAccountAccessor
      accountAccessor, @Nullable Set<Scope> requestGrantedScopes);

  /**
   * Called when sign-in has failed.
   *
   * @param result The result of the sign-in attempt.
   */
  void onSignInFailure(ConnectionResult result);
}
