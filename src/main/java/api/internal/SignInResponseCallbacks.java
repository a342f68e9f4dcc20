/*
 * Sign-in callback that ClientConnectionListener registers after the connection succeeds. It holds
 * the client weakly, and on the binder thread it only queues a SignInResponseTask on the client's
 * core22 queue instead of handling the response there.
 */
package api.internal;

import androidx.annotation.BinderThread;

import com.google.android.gms.common.api.internal.core16_2;
import com.google.android.gms.signin.internal.zak;

import java.lang.ref.WeakReference;

import signin.BaseSignInCallbacks;

public final class SignInResponseCallbacks extends BaseSignInCallbacks {
    public final WeakReference<core16_2> client;

    public SignInResponseCallbacks(core16_2 client) {
        this.client = new WeakReference<>(client);
    }

    @Override
    @BinderThread
    public final void onSignInResponse(zak response) {
        core16_2 state = this.client.get();
        if (state != null) {
            // The same state object is passed both as the task queue and as the client.
            core16_2.core22(state).core20(new SignInResponseTask(this, state, state, response));
        }
    }
}
