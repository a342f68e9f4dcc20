/*
 * Adapts a ServiceCall to RemoteCallMethod. The feature list, auto-resolve flag and required
 * feature id go to the superclass, and invoke passes the registered client and the
 * TaskCompletionSource to the caller from ServiceCall.getCaller.
 */
package api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceMethodCall extends RemoteCallMethod {
  public final ServiceCall caller;

  public ServiceMethodCall(ServiceCall caller,
      Feature[] features, boolean autoResolveMissingFeatures,
      int requiredFeatureId) {
    super(features, autoResolveMissingFeatures, requiredFeatureId);
    this.caller = caller;
  }

  @Override
  public final void invoke(core2_2.core3_2 registered, TaskCompletionSource source)
      throws RemoteException {
    ServiceCall.getCaller(this.caller).accept(registered, source);
  }
}
