// Stand-in for play-services-safetynet's callback binder interface (the library is not served): the
// replies the SafetyNet service sends back, one method a reply kind, as the tree's callbacks name them.
package safetynet;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.SafeBrowsingData;
import com.google.android.gms.safetynet.zza;
import com.google.android.gms.safetynet.zzd;
import com.google.android.gms.safetynet.zzf;

public interface ISafetyNetCallbacks extends IInterface {
    void onAttestationResult(Status status, zza data);

    void onVerifyAppsResult(Status status, boolean enabled);

    void onHarmfulAppsResult(Status status, zzd data);

    void onRecaptchaResult(Status status, zzf data);

    void onSafeBrowsingResult(Status status, SafeBrowsingData data);
}
