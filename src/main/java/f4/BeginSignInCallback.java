/*
 * Binder interface through which the service returns the result of a begin-sign-in call.
 */
package f4;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.api.Status;

/**
 * Reply from the service to a begin-sign-in call.
 */
public interface BeginSignInCallback extends IInterface {
    /**
     * Receives the call's status and its result from the service.
     */
    void onBeginSignInResult(Status status, BeginSignInResult beginSignInResult) throws RemoteException;
}
