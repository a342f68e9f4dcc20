/*
 * Binder callback through which the service returns the PendingIntent that shows the phone number
 * hint.
 */
package f4;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface PhoneNumberHintCallback extends IInterface {
    void onPhoneNumberHintIntent(Status status, PendingIntent pendingIntent) throws RemoteException;
}
