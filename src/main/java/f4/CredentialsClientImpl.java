/*
 * Implements the credentials API on top of a GoogleApiClient. Each method first checks its
 * arguments with Preconditions.checkNotNull. getHintPickerIntent then builds a hint-picker intent
 * directly. The other methods wrap the work in an operation object, which the client runs and
 * returns as a PendingResult. save, delete and disableAutoSignIn go through execute, while request
 * goes through enqueue.
 */
package f4;

import android.app.PendingIntent;

import com.google.android.gms.auth.api.Auth;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.PendingResult;

import app.connection.Preconditions;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.CredentialsApi;

public final class CredentialsClientImpl implements CredentialsApi {

  @Override
  public final PendingIntent getHintPickerIntent(com.google.android.gms.common.api.GoogleApiClient googleApiClient,
      HintRequest hintRequest) {
    Preconditions.checkNotNull(googleApiClient, "client must not be null");
    Preconditions.checkNotNull(hintRequest, "request must not be null");
    // The client registered under the Auth.zba key is cast to SignInClient to read its credential
    // options. A client of another type throws ClassCastException.
    Auth.AuthCredentialsOptions options =
        ((SignInClient) googleApiClient.getClient(Auth.zba)).getOptions();
    // The same options object supplies both the options argument and the value from zbd.
    return HintPickerIntents.create(googleApiClient.getContext(), options, hintRequest, options.zbd());
  }

  @Override
  public final PendingResult<Status> save(com.google.android.gms.common.api.GoogleApiClient googleApiClient,
      Credential credential) {
    Preconditions.checkNotNull(googleApiClient, "client must not be null");
    Preconditions.checkNotNull(credential, "credential must not be null");
    // The operation gets this instance, the client and the credential, and the returned
    // PendingResult yields its Status.
    return googleApiClient.execute(new StoreCredentialOperation(this, googleApiClient, credential));
  }

  @Override
  public final PendingResult<Status> delete(com.google.android.gms.common.api.GoogleApiClient googleApiClient,
      Credential credential) {
    Preconditions.checkNotNull(googleApiClient, "client must not be null");
    Preconditions.checkNotNull(credential, "credential must not be null");
    // Delete mirrors save and differs only in the operation class.
    return googleApiClient.execute(new DeleteCredentialOperation(this, googleApiClient, credential));
  }

  @Override
  public final PendingResult<CredentialRequestResult> request(
      com.google.android.gms.common.api.GoogleApiClient googleApiClient,
      CredentialRequest credentialRequest) {
    Preconditions.checkNotNull(googleApiClient, "client must not be null");
    Preconditions.checkNotNull(credentialRequest, "request must not be null");
    // Unlike the other operations here, the request operation is passed to enqueue rather than
    // execute, and its result is a CredentialRequestResult.
    return googleApiClient.enqueue(new RequestCredentialsOperation(this, googleApiClient, credentialRequest));
  }

  @Override
  public final PendingResult<Status> disableAutoSignIn(
      com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    Preconditions.checkNotNull(googleApiClient, "client must not be null");
    // No credential is involved here, so only the client is checked.
    return googleApiClient.execute(new CancelRequestOperation(this, googleApiClient));
  }
}
