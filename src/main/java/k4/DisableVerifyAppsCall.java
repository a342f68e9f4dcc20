/*
 * Task call that asks the bound SafetyNet service to disable app verification; the returned status
 * completes the task through an EnableVerifyAppsCallback.
 */
package k4;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.TaskApiCall;

import i4.SafetyNetService;
import i4.SafetyNetServiceClient;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class DisableVerifyAppsCall extends TaskApiCall {

    /**
     * The client argument is ignored.
     */
    public DisableVerifyAppsCall(SafetyNetClient safetyNetClient) {
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client, TaskCompletionSource taskCompletionSource) throws RemoteException {
        ((SafetyNetService) ((SafetyNetServiceClient) client).getService()).disableVerifyApps(new EnableVerifyAppsCallback(null, taskCompletionSource));
    }
}
