/*
 * Task-based proxy client keyed by AuthProxyOptions. performRequest yields the ProxyResponse for a
 * ProxyRequest, and getAccountName yields a string, both as non-null Tasks.
 */
package proxy;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.android.gms.auth.api.AuthProxyOptions;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.auth.api.proxy.ProxyResponse;

import com.google.android.gms.common.internal.ShowFirstParty;

import com.google.android.gms.tasks.Task;

@KeepForSdk
@ShowFirstParty
public interface ProxyClient extends com.google.android.gms.common.api.HasApiKey<AuthProxyOptions> {

  @KeepForSdk
  @NonNull
  Task<ProxyResponse> performRequest(@NonNull ProxyRequest proxyRequest);

  @KeepForSdk
  @NonNull
  Task<String> getAccountName();
}
