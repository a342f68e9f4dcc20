/*
 * Remote step for the permission-state query: run by the API once connected, it calls
 * getPermissionState on the service and passes a callback that completes the task with the
 * returned integer.
 */
package g4;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class GetPermissionStateCall implements com.google.android.gms.common.api.internal.RemoteCall {
    public final SmsCodeAutofillClient client;

    public GetPermissionStateCall(SmsCodeAutofillClient smsCodeAutofillClient) {
        this.client = smsCodeAutofillClient;
    }

    /**
     * The method returns as soon as the request is sent; the result arrives later through
     * PermissionStateCallback.
     */
    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        // The casts assume obj is an AutofillServiceClient and obj2 a TaskCompletionSource.
        SmsCodeAutofillClient smsCodeAutofillClient = this.client;
        ((AutofillServiceClient) obj).getService().getPermissionState(new PermissionStateCallback(smsCodeAutofillClient, (TaskCompletionSource) obj2));
    }
}
