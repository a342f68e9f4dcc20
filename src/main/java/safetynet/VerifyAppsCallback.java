/*
 * Receives a verify-apps reply and passes its status and flag, wrapped in VerifyAppsResponseImpl,
 * to setResult on the method that created it.
 */
package safetynet;

import com.google.android.gms.common.api.Status;

public final class VerifyAppsCallback extends SafetyNetCallbacksStub {
    public final SafetyNetApiImpl.VerifyAppsMethod callback;

    public VerifyAppsCallback(SafetyNetApiImpl.VerifyAppsMethod method) {
        this.callback = method;
    }

    @Override
    public final void onVerifyAppsResult(Status status, boolean z) {
        this.callback.setResult(new SafetyNetApiImpl.VerifyAppsResponseImpl(status, z));
    }
}
