package g4;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

/**
 * API client for revoking the browser SMS code permission. Its one request carries
 * FEATURE_SMS_CODE_BROWSER.
 */
public final class SmsCodeBrowserClient
        extends com.google.android.gms.common.api.core3_2<com.google.android.gms.common.api.core2_2.core5_2.core5_3>
        implements e3.core4_2 {
    public static final com.google.android.gms.common.api.core2_2<com.google.android.gms.common.api.core2_2.core5_2.core5_3> API;
    public static final com.google.android.gms.common.api.core2_2.core2_3<AutofillServiceClient, com.google.android.gms.common.api.core2_2.core5_2.core5_3> CLIENT_BUILDER = new SmsCodeBrowserClientFactory();
    public static final com.google.android.gms.common.api.core2_2.core8<AutofillServiceClient> CLIENT_KEY = new com.google.android.gms.common.api.core2_2.core8<>();

    static {
        // API is built after CLIENT_BUILDER and CLIENT_KEY. Textual static initialization order
        // guarantees both are already assigned.
        API = new com.google.android.gms.common.api.core2_2<>("SmsCodeBrowser.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    public SmsCodeBrowserClient(Activity activity) {
        super(activity, API, com.google.android.gms.common.api.core2_2.core5_2.d1,
                com.google.android.gms.common.api.core3_2.core2_2.core4);
    }

    public SmsCodeBrowserClient(Context context) {
        super(context, API, com.google.android.gms.common.api.core2_2.core5_2.d1,
                com.google.android.gms.common.api.core3_2.core2_2.core4);
    }

    @Override // e3.core4_2
    public final Task<Void> core2() {
        return core36(l3.core18_2.core2().core6(Features.FEATURE_SMS_CODE_BROWSER).core4(new RevokeBrowserPermissionCall(this)).core7(1566).core2());
    }
}
