/*
 * Remote step for the ongoing-SMS-request query: when the API runs it on the connected client, it
 * asks the service about the stored package name and passes a callback that will complete the
 * task.
 */
package g4;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class CheckPermissionCall implements com.google.android.gms.common.api.internal.RemoteCall {
    public final SmsCodeAutofillClient client;
    public final String packageName;

    public CheckPermissionCall(SmsCodeAutofillClient smsCodeAutofillClient, String str) {
        this.client = smsCodeAutofillClient;
        this.packageName = str;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        SmsCodeAutofillClient smsCodeAutofillClient = this.client;
        String str = this.packageName;
        ((AutofillServiceClient) obj).getService().checkPermission(str, new CheckPermissionCallback(smsCodeAutofillClient, (TaskCompletionSource) obj2));
    }
}
