// Stand-in for play-services-safetynet's verify-apps callback stub (the library is not served): a
// local binder that receives the status of a verify-apps change. In-process only.
package i4;

import com.google.android.gms.common.api.Status;

import safetynet.BaseStub;

public abstract class VerifyAppsCallbackStub extends BaseStub {
    public VerifyAppsCallbackStub() {
        super("com.google.android.gms.safetynet.internal.IVerifyAppsCallback");
    }

    public abstract void onResult(Status status);
}
