/*
 * Declares the PendingResult-based proxy API, with both calls marked deprecated.
 * performProxyRequest sends a ProxyRequest through a GoogleApiClient and yields a ProxyResult
 * holding the ProxyResponse. fetchInfo yields a ProxyInfoResult with a non-null info string. Both
 * result types extend Result, so each also carries a status.
 */
package proxy;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.auth.api.proxy.ProxyResponse;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.internal.ShowFirstParty;

@KeepForSdk
@ShowFirstParty
public interface ProxyApi {

  @KeepForSdk
  @ShowFirstParty
  public static interface ProxyInfoResult extends Result {

    @NonNull
    @KeepForSdk
    @ShowFirstParty
    public abstract String getInfo();
  }

  @KeepForSdk
  @ShowFirstParty
  public static interface ProxyResult extends Result {

    @KeepForSdk
    @NonNull
    public abstract ProxyResponse getResponse();
  }

  /**
   * The PendingResult completes with a ProxyResult whose getResponse is declared non-null.
   */
  @Deprecated
  @KeepForSdk
  @NonNull
  public abstract PendingResult<ProxyApi.ProxyResult> performProxyRequest(
      @NonNull com.google.android.gms.common.api.GoogleApiClient googleApiClient,
      @NonNull ProxyRequest proxyRequest);

  @Deprecated
  @KeepForSdk
  @NonNull
  @ShowFirstParty
  public abstract PendingResult<ProxyInfoResult> fetchInfo(
      @NonNull com.google.android.gms.common.api.GoogleApiClient googleApiClient);
}
