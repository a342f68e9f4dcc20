/*
 * Factory the framework calls to create the service-connection client for the sign-in API.
 * buildClient hands the context, looper, client settings and both connection callbacks unchanged
 * to a new SignInServiceClient, along with the options cast to SignInNoOptions.
 */
package f4;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import d3.SignInNoOptions;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public final class SignInServiceClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {

  @Override
  public final com.google.android.gms.common.api.Api.Client buildClient(Context context,
      Looper looper, ClientSettings clientSettings,
      Object apiOptions, ConnectionCallbacks appConnectBlock,
      OnConnectionFailedListener failedConnectionBlock) {
    // Assumes the options are SignInNoOptions; any other type throws ClassCastException here.
    SignInNoOptions authOptions =
        (SignInNoOptions) apiOptions;
    return new SignInServiceClient(context, looper, authOptions, clientSettings,
        appConnectBlock, failedConnectionBlock);
  }
}
