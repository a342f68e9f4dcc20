/*
 * State task queued by SignInResponseCallbacks. When it runs, it hands the stored sign-in response
 * to core29 together with the client.
 */
package api.internal;

import com.google.android.gms.common.api.internal.core16_2;
import com.google.android.gms.common.api.internal.core19_2;
import com.google.android.gms.signin.internal.zak;

public final class SignInResponseTask extends StateTask {
    public final core16_2 client;

    public final zak response;

    public SignInResponseTask(SignInResponseCallbacks callbacks, core19_2 taskQueue, core16_2 client, zak response) {
        super(taskQueue);
        this.client = client;
        this.response = response;
    }

    @Override
    public final void onExecute() {
        core16_2.core29(this.client, this.response);
    }
}
