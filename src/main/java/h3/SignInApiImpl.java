package h3;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import g3.SignInApi;
import g3.SignInResult;

/**
 * Implements {@link SignInApi} by delegating to {@link SignInHelper}.
 */
public final class SignInApiImpl implements SignInApi {

  /**
   * The client is passed both as itself and through core18(); the false flag is passed unchanged,
   * as in signOut and revokeAccess.
   */
  @Override
  public final k3.OptionalPendingValue<SignInResult> silentSignIn(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    return SignInHelper.silentSignIn(googleApiClient, googleApiClient.core18(), getSignInOptions(googleApiClient), false);
  }

  /**
   * The object registered under SIGN_IN_CLIENT_KEY must be an AuthSignInClient, or the cast throws
   * ClassCastException.
   */
  public static final GoogleSignInOptions getSignInOptions(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    return ((AuthSignInClient) googleApiClient.core16(a3.AuthConfig.SIGN_IN_CLIENT_KEY)).getSignInOptions();
  }

  @Override
  public final k3.PendingValue<Status> signOut(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    return SignInHelper.signOut(googleApiClient, googleApiClient.core18(), false);
  }

  @Override
  public final Intent getSignInIntent(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    return SignInHelper.getSignInIntent(googleApiClient.core18(), getSignInOptions(googleApiClient));
  }

  @Nullable
  @Override
  public final SignInResult getSignInResultFromIntent(Intent intent) {
    return SignInHelper.getSignInResultFromIntent(intent);
  }

  @Override
  public final k3.PendingValue<Status> revokeAccess(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    return SignInHelper.revokeAccess(googleApiClient, googleApiClient.core18(), false);
  }
}
