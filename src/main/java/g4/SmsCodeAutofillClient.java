package g4;

import app.connection.Preconditions;
import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

/**
 * API client for the SMS code autofill calls. Each request carries FEATURE_SMS_CODE_AUTOFILL and
 * its own numeric method key.
 */
public final class SmsCodeAutofillClient
        extends com.google.android.gms.common.api.core3_2<com.google.android.gms.common.api.core2_2.core5_2.core5_3>
        implements e3.core3_2 {
    public static final com.google.android.gms.common.api.core2_2<com.google.android.gms.common.api.core2_2.core5_2.core5_3> API;
    public static final com.google.android.gms.common.api.core2_2.core2_3<AutofillServiceClient, com.google.android.gms.common.api.core2_2.core5_2.core5_3> CLIENT_BUILDER = new AutofillClientFactory();
    public static final com.google.android.gms.common.api.core2_2.core8<AutofillServiceClient> CLIENT_KEY = new com.google.android.gms.common.api.core2_2.core8<>();

    static {
        // API is built in the static block after CLIENT_BUILDER and CLIENT_KEY. Static
        // initializers run in textual order, so both are set by this point.
        API = new com.google.android.gms.common.api.core2_2<>("SmsCodeAutofill.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    public SmsCodeAutofillClient(Activity activity) {
        super(activity, API, com.google.android.gms.common.api.core2_2.core5_2.d1,
                com.google.android.gms.common.api.core3_2.core2_2.core4);
    }

    public SmsCodeAutofillClient(Context context) {
        super(context, API, com.google.android.gms.common.api.core2_2.core5_2.d1,
                com.google.android.gms.common.api.core3_2.core2_2.core4);
    }

    /**
     * The permission state comes back as an Integer task.
     */
    @Override // e3.core3_2
    public final Task<Integer> core14() {
        return core30(l3.core18_2.core2().core6(Features.FEATURE_SMS_CODE_AUTOFILL).core4(new GetPermissionStateCall(this)).core7(1564).core2());
    }

    @Override // e3.core3_2
    public final Task<Void> core2() {
        return core36(l3.core18_2.core2().core6(Features.FEATURE_SMS_CODE_AUTOFILL).core4(new RevokePermissionCall(this)).core7(1563).core2());
    }

    @Override // e3.core3_2
    public final Task<Boolean> core7(String str) {
        Preconditions.checkNotNull(str);
        // str must be non-null here, or isEmpty throws NullPointerException. An empty name is
        // rejected before the request is built.
        Preconditions.checkArgument(!str.isEmpty(), "The package name cannot be empty.");
        return core30(l3.core18_2.core2().core6(Features.FEATURE_SMS_CODE_AUTOFILL).core4(new CheckPermissionCall(this, str)).core7(1565).core2());
    }
}
