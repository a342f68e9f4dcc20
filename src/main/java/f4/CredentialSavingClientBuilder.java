package f4;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import identity.CredentialSavingOptions;

import internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

/**
 * Builds the client behind CredentialSavingClient.API from its options and connection callbacks.
 */
public final class CredentialSavingClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {

  @Override
  public final com.google.android.gms.common.api.Api.Client buildClient(Context context,
      Looper looper, ClientSettings clientSettings,
      Object apiOptions, ConnectionCallbacks appConnectBlock,
      OnConnectionFailedListener failedConnectionBlock) {
    // Assumes the options are CredentialSavingOptions; any other type throws ClassCastException
    // here.
    CredentialSavingOptions httpOptions =
        (CredentialSavingOptions) apiOptions;
    return new CredentialSavingServiceClient(context, looper, httpOptions, clientSettings, appConnectBlock,
        failedConnectionBlock);
  }
}
