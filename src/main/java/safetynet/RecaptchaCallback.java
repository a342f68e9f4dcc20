/*
 * Receives a reCAPTCHA reply. It wraps the status and payload in a RecaptchaTokenResultImpl and
 * passes that to setResult on its creating method.
 */
package safetynet;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.zzf;

public final class RecaptchaCallback extends SafetyNetCallbacksStub {
    public final SafetyNetApiImpl.RecaptchaMethod callback;

    public RecaptchaCallback(SafetyNetApiImpl.RecaptchaMethod method) {
        this.callback = method;
    }

    @Override
    public final void onRecaptchaResult(Status status, zzf data) {
        this.callback.setResult(new SafetyNetApiImpl.RecaptchaTokenResultImpl(status, data));
    }
}
