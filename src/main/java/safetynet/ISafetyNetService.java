/*
 * Contract of the remote SafetyNet service as this client uses it. A call that takes an
 * ISafetyNetCallbacks gets its answer later through that object, not as a return value. Every call
 * may throw RemoteException. SafetyNetServiceProxy implements it by turning each call into a
 * Binder transaction.
 */
package safetynet;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISafetyNetService extends IInterface {
    void attest(ISafetyNetCallbacks callback, byte[] parcel, String str) throws RemoteException;

    void getVerifyApps(ISafetyNetCallbacks callback) throws RemoteException;

    void verifyRecaptcha(ISafetyNetCallbacks callback, String siteKey) throws RemoteException;

    void sendEmptyRequest() throws RemoteException;

    void initVerifyApps(ISafetyNetCallbacks callback) throws RemoteException;

    void lookupUri(ISafetyNetCallbacks callback, String url, int[] arrayInt, int i, String str) throws RemoteException;

    void listHarmfulApps(ISafetyNetCallbacks callback) throws RemoteException;

    void clearVerifyApps(ISafetyNetCallbacks callback) throws RemoteException;
}
