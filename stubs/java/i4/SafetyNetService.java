// Stand-in for play-services-safetynet's verify-apps service calls (the library is not served), as the
// tree's k4 calls name them. Only an in-process service implements it.
package i4;

import android.os.IInterface;
import android.os.RemoteException;

public interface SafetyNetService extends IInterface {
    void disableVerifyApps(VerifyAppsCallbackStub callback) throws RemoteException;

    void clearVerifyApps(VerifyAppsCallbackStub callback) throws RemoteException;
}
