/*
 * Remote step for starting the SMS retriever: run by the API on the connected client, it calls
 * startSmsRetriever on the service with a callback that completes the task.
 */
package g4;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class StartSmsRetrieverCall implements com.google.android.gms.common.api.internal.RemoteCall {
    public final UserConsentClient client;

    public StartSmsRetrieverCall(UserConsentClient userConsentClient) {
        this.client = userConsentClient;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        UserConsentClient userConsentClient = this.client;
        ((AutofillServiceClient) obj).getService().startSmsRetriever(new SmsRetrieverResultCallback(userConsentClient, (TaskCompletionSource) obj2));
    }
}
