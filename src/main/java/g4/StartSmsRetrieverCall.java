package g4;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

/**
 * Starts the SMS retriever (transaction 1) through the connected proxy. The returned Status
 * completes the second argument.
 */
public final class StartSmsRetrieverCall implements l3.core14_2 {
    public final UserConsentClient client;

    public StartSmsRetrieverCall(UserConsentClient userConsentClient) {
        this.client = userConsentClient;
    }

    @Override // l3.core14_2
    public final void accept(Object obj, Object obj2) throws RemoteException {
        UserConsentClient userConsentClient = this.client;
        ((SmsRetrieverApiProxy) ((AutofillServiceClient) obj).core17()).startSmsRetriever(new SmsRetrieverResultCallback(userConsentClient, (TaskCompletionSource) obj2));
    }
}
