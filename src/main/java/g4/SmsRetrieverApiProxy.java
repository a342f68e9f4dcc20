/*
 * Typed front for the SMS retriever service binder: each method builds a request parcel with the
 * interface token, writes its arguments, and sends it under its own transaction code through
 * transactAndRead. No result is read from the reply; each request carries a listener binder that
 * the service calls later, so every method returns once the request is delivered.
 */
package g4;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class SmsRetrieverApiProxy extends ProxyBase implements IInterface {
    public final void checkPermission(String str, OngoingSmsRequestListener ongoingSmsRequestListener) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // The string goes first and the listener second; the receiving side has to read them in
        // this same order.
        newRequestParcel.writeString(str);
        ParcelUtils.writeStrongInterface(newRequestParcel, ongoingSmsRequestListener);
        // Each method here uses a distinct code from 1 to 6, and the receiving side chooses the
        // operation by that code.
        transactAndRead(5, newRequestParcel);
    }

    public final void getPermissionState(AutofillPermissionStateListener autofillPermissionStateListener) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        ParcelUtils.writeStrongInterface(newRequestParcel, autofillPermissionStateListener);
        transactAndRead(4, newRequestParcel);
    }

    public final void revokeBrowserPermission(com.google.android.gms.common.api.internal.IStatusCallback callback) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // Both revoke calls send a status callback and differ only in the code: 6 here and 3
        // below.
        ParcelUtils.writeStrongInterface(newRequestParcel, callback);
        transactAndRead(6, newRequestParcel);
    }

    public final void revokePermission(com.google.android.gms.common.api.internal.IStatusCallback callback) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        ParcelUtils.writeStrongInterface(newRequestParcel, callback);
        transactAndRead(3, newRequestParcel);
    }

    public final void startSmsRetriever(SmsRetrieverResultListener smsRetrieverResultListener) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // A null listener is written as a null binder by writeStrongInterface.
        ParcelUtils.writeStrongInterface(newRequestParcel, smsRetrieverResultListener);
        transactAndRead(1, newRequestParcel);
    }

    public final void startUserConsent(String str, SmsRetrieverResultListener smsRetrieverResultListener) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // The string may be null, and writeString encodes that as a null string.
        newRequestParcel.writeString(str);
        ParcelUtils.writeStrongInterface(newRequestParcel, smsRetrieverResultListener);
        transactAndRead(2, newRequestParcel);
    }

    public SmsRetrieverApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
    }
}
