package h3;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zbe;
import com.google.android.gms.auth.api.signin.internal.zbm;

/**
 * Implements {@link GoogleSignInApi} by delegating to {@link zbm}.
 */
public final class SignInApiImpl implements GoogleSignInApi {

  /**
   * The client is passed both as itself and through getContext(); the false flag is passed unchanged,
   * as in signOut and revokeAccess.
   */
  @Override
  public final com.google.android.gms.common.api.OptionalPendingResult<GoogleSignInResult> silentSignIn(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    return zbm.zbe(googleApiClient, googleApiClient.getContext(), getSignInOptions(googleApiClient), false);
  }

  /**
   * The object registered under SIGN_IN_CLIENT_KEY must be a zbe, or the cast throws
   * ClassCastException.
   */
  public static final GoogleSignInOptions getSignInOptions(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    return ((zbe) googleApiClient.getClient(Auth.zba)).zba();
  }

  @Override
  public final com.google.android.gms.common.api.PendingResult<Status> signOut(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    return zbm.zbg(googleApiClient, googleApiClient.getContext(), false);
  }

  @Override
  public final Intent getSignInIntent(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    return zbm.zbc(googleApiClient.getContext(), getSignInOptions(googleApiClient));
  }

  @Nullable
  @Override
  public final GoogleSignInResult getSignInResultFromIntent(Intent intent) {
    return zbm.zbd(intent);
  }

  @Override
  public final com.google.android.gms.common.api.PendingResult<Status> revokeAccess(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    return zbm.zbf(googleApiClient, googleApiClient.getContext(), false);
  }
}
