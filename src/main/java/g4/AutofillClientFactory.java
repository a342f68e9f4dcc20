package g4;

import android.content.Context;
import android.os.Looper;

/**
 * Builds the AutofillServiceClient for SmsCodeAutofillClient. The options argument is not used.
 */
public final class AutofillClientFactory extends com.google.android.gms.common.api.core2_2.core2_3 {
    @Override
    public final com.google.android.gms.common.api.core2_2.core7_2 core5(Context context, Looper looper, o3.core6_2 settings, Object options, l3.core5_2 connectionListener, l3.core11_2 failureListener) {
        return new AutofillServiceClient(context, looper, settings, connectionListener, failureListener);
    }
}
