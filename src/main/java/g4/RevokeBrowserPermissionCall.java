/*
 * Remote step for the browser revoke request: run by the API on the connected client, it calls
 * revokeBrowserPermission on the service with a status callback that completes the task.
 */
package g4;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class RevokeBrowserPermissionCall implements com.google.android.gms.common.api.internal.RemoteCall {
    public final SmsCodeBrowserClient client;

    public RevokeBrowserPermissionCall(SmsCodeBrowserClient smsCodeBrowserClient) {
        this.client = smsCodeBrowserClient;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        SmsCodeBrowserClient smsCodeBrowserClient = this.client;
        ((AutofillServiceClient) obj).getService().revokeBrowserPermission(new RevokeBrowserPermissionResultCallback(smsCodeBrowserClient, (TaskCompletionSource) obj2));
    }
}
