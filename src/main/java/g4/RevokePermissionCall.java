/*
 * Remote step for the autofill revoke request: run by the API on the connected client, it calls
 * revokePermission on the service with a status callback that completes the task.
 */
package g4;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class RevokePermissionCall implements com.google.android.gms.common.api.internal.RemoteCall {
    public final SmsCodeAutofillClient client;

    public RevokePermissionCall(SmsCodeAutofillClient smsCodeAutofillClient) {
        this.client = smsCodeAutofillClient;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        SmsCodeAutofillClient smsCodeAutofillClient = this.client;
        ((AutofillServiceClient) obj).getService().revokePermission(new RevokePermissionResultCallback(smsCodeAutofillClient, (TaskCompletionSource) obj2));
    }
}
