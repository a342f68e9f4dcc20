/*
 * Handles the outcome of a sign-in call. When an account is present, it is saved in SignInCache
 * under the pending call's context and options. In every case, the account and status are then
 * wrapped in a GoogleSignInResult and passed to that call.
 */
package h3;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import signin.DefaultSignInCallbacks;
import signin.SignInCache;
import signin.SignInMethod;

/**
 * Stores a signed-in account and hands the sign-in result to the pending call.
 */
public final class SignInResultCallbacks extends DefaultSignInCallbacks {

    public final SignInMethod callback;

    public SignInResultCallbacks(SignInMethod callback) {
        this.callback = callback;
    }

    @Override
    public final void onSignIn(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException {
        // A null account is not cached, but the result is still delivered with its status.
        if (googleSignInAccount != null) {
            SignInCache.getInstance(callback.context).save(callback.options, googleSignInAccount);
        }
        callback.setResult(new GoogleSignInResult(googleSignInAccount, status));
    }
}
