package g4;

import com.google.android.gms.common.api.Status;

/**
 * Forwards the Status and the integer permission state, unchanged, to the helper together with the
 * completion source.
 */
public final class PermissionStateCallback extends AutofillPermissionStateStub {
    public final o4.core13_2 completionSource;

    public PermissionStateCallback(SmsCodeAutofillClient smsCodeAutofillClient, o4.core13_2 completionSource) {
        this.completionSource = completionSource;
    }

    @Override // g4.AutofillPermissionStateListener
    public final void onPermissionStateResult(Status status, int i) {
        l3.core19_2.core2(status, i, this.completionSource);
    }
}
