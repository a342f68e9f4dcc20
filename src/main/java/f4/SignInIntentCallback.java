/*
 * Binder callback through which the service returns the PendingIntent that starts sign-in.
 */
package f4;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface SignInIntentCallback extends IInterface {
    void onSignInIntent(Status status, PendingIntent pendingIntent) throws RemoteException;
}
