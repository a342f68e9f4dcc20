/*
 * Turns each ISafetyNetService call into a Binder transaction to the remote service. Every method
 * starts from a parcel carrying the service descriptor as its interface token, writes its
 * arguments in a fixed order, and sends them under its own transaction code through
 * transactAndRecycle. The reply parcel is only checked for an exception. Answers arrive later
 * through the callback, which the proxy writes first as a binder so the service can call back.
 */
package safetynet;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SafetyNetServiceProxy extends BaseProxy implements ISafetyNetService {
    public SafetyNetServiceProxy(IBinder asBinder) {
        // This descriptor is written as the interface token of every request sent by this proxy.
        super(asBinder, "com.google.android.gms.safetynet.internal.ISafetyNetService");
    }

    @Override
    public final void attest(ISafetyNetCallbacks callback, byte[] parcel, String str) throws RemoteException {
        Parcel data = obtainData();
        // The order (callback, bytes, key) and code 7 must match what the receiving side reads;
        // changing either breaks the call.
        ParcelHelper.writeStrongInterface(data, callback);
        data.writeByteArray(parcel);
        data.writeString(str);
        transactAndRecycle(7, data);
    }

    @Override
    public final void getVerifyApps(ISafetyNetCallbacks callback) throws RemoteException {
        Parcel data = obtainData();
        // Only the callback binder is sent, under code 14.
        ParcelHelper.writeStrongInterface(data, callback);
        transactAndRecycle(14, data);
    }

    @Override
    public final void verifyRecaptcha(ISafetyNetCallbacks callback, String siteKey) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, callback);
        // The site key follows the callback under code 6.
        data.writeString(siteKey);
        transactAndRecycle(6, data);
    }

    @Override
    public final void sendEmptyRequest() throws RemoteException {
        // Sends only the interface token, with no callback and no arguments, under code 13.
        transactAndRecycle(13, obtainData());
    }

    @Override
    public final void initVerifyApps(ISafetyNetCallbacks callback) throws RemoteException {
        Parcel data = obtainData();
        // Only the callback binder is sent, under code 4.
        ParcelHelper.writeStrongInterface(data, callback);
        transactAndRecycle(4, data);
    }

    @Override
    public final void lookupUri(ISafetyNetCallbacks callback, String url, int[] arrayInt, int i, String str) throws RemoteException {
        Parcel data = obtainData();
        // The order is callback, URL, threat-type array, mode and extra string, all under code 3.
        ParcelHelper.writeStrongInterface(data, callback);
        data.writeString(url);
        data.writeIntArray(arrayInt);
        data.writeInt(i);
        data.writeString(str);
        transactAndRecycle(3, data);
    }

    @Override
    public final void listHarmfulApps(ISafetyNetCallbacks callback) throws RemoteException {
        Parcel data = obtainData();
        // Only the callback binder is sent, under code 5.
        ParcelHelper.writeStrongInterface(data, callback);
        transactAndRecycle(5, data);
    }

    @Override
    public final void clearVerifyApps(ISafetyNetCallbacks callback) throws RemoteException {
        Parcel data = obtainData();
        // Only the callback binder is sent, under code 12.
        ParcelHelper.writeStrongInterface(data, callback);
        transactAndRecycle(12, data);
    }
}
