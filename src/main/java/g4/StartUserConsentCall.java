/*
 * Remote step for starting user consent: it sends the stored string to the service's
 * startUserConsent together with a callback that completes the task.
 */
package g4;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class StartUserConsentCall implements com.google.android.gms.common.api.internal.RemoteCall {
    public final UserConsentClient client;
    /**
     * Taken as given from startSmsUserConsent, which marks it nullable; nothing here checks it.
     */
    public final String packageName;

    public StartUserConsentCall(UserConsentClient userConsentClient, String str) {
        this.client = userConsentClient;
        this.packageName = str;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        UserConsentClient userConsentClient = this.client;
        String str = this.packageName;
        ((AutofillServiceClient) obj).getService().startUserConsent(str, new UserConsentResultCallback(userConsentClient, (TaskCompletionSource) obj2));
    }
}
