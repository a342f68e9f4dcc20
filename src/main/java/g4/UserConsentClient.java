package g4;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

/**
 * Client for SMS retrieval and user consent. Each request carries its own feature and numeric
 * method key.
 */
public final class UserConsentClient extends e3.core8 {
    public UserConsentClient(Activity activity) {
        super(activity);
    }

    @Override // e3.core8
    public final Task<Void> core10() {
        return core36(l3.core18_2.core2().core4(new StartSmsRetrieverCall(this)).core6(Features.FEATURE_SMS_RETRIEVE).core7(1567).core2());
    }

    /**
     * A null string is allowed and is passed through unchanged to startUserConsent.
     */
    @Override // e3.core8
    public final Task<Void> core8(@Nullable String str) {
        return core36(l3.core18_2.core2().core4(new StartUserConsentCall(this, str)).core6(Features.FEATURE_USER_CONSENT).core7(1568).core2());
    }

    public UserConsentClient(Context context) {
        super(context);
    }
}
