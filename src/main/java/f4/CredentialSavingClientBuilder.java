/*
 * Factory the framework calls to create the service-connection client for the credential-saving
 * API. buildClient hands the context, looper, client settings and both connection callbacks to a
 * new CredentialSavingServiceClient, along with the options cast to CredentialNoOptions.
 */
package f4;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import d3.CredentialNoOptions;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public final class CredentialSavingClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {

  @Override
  public final com.google.android.gms.common.api.Api.Client buildClient(Context context,
      Looper looper, ClientSettings clientSettings,
      Object apiOptions, ConnectionCallbacks appConnectBlock,
      OnConnectionFailedListener failedConnectionBlock) {
    // Assumes the options are CredentialNoOptions; any other type throws ClassCastException
    // here.
    CredentialNoOptions httpOptions =
        (CredentialNoOptions) apiOptions;
    return new CredentialSavingServiceClient(context, looper, httpOptions, clientSettings, appConnectBlock,
        failedConnectionBlock);
  }
}
