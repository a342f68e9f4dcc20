// Stand-in for play-services-safetynet's callback stub (the library is not served): a local binder
// whose reply methods do nothing until a subclass takes the reply it waits for. In-process only: it
// decodes no remote transactions.
package safetynet;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.SafeBrowsingData;
import com.google.android.gms.safetynet.zza;
import com.google.android.gms.safetynet.zzd;
import com.google.android.gms.safetynet.zzf;

public abstract class SafetyNetCallbacksStub extends BaseStub implements ISafetyNetCallbacks {
    public SafetyNetCallbacksStub() {
        super("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
    }

    @Override
    public void onAttestationResult(Status status, zza data) {
    }

    @Override
    public void onVerifyAppsResult(Status status, boolean enabled) {
    }

    @Override
    public void onHarmfulAppsResult(Status status, zzd data) {
    }

    @Override
    public void onRecaptchaResult(Status status, zzf data) {
    }

    @Override
    public void onSafeBrowsingResult(Status status, SafeBrowsingData data) {
    }
}
