/*
 * Receives a harmful-apps reply. It wraps the status and payload in a HarmfulAppsResponseImpl and
 * passes that to setResult on the method that created it.
 */
package safetynet;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.zzd;

public final class HarmfulAppsCallback extends SafetyNetCallbacksStub {
    public final SafetyNetApiImpl.HarmfulAppsMethod callback;

    public HarmfulAppsCallback(SafetyNetApiImpl.HarmfulAppsMethod method) {
        this.callback = method;
    }

    @Override
    public final void onHarmfulAppsResult(Status status, zzd data) {
        this.callback.setResult(new SafetyNetApiImpl.HarmfulAppsResponseImpl(status, data));
    }
}
