/*
 * Declares the named, versioned service features that the calls here require, one for each API
 * surface, plus an array that lists all of them.
 */
package g4;

import com.google.android.gms.common.Feature;

public final class Features {
    public static final Feature[] ALL_FEATURES;
    public static final Feature FEATURE_SMS_CODE_AUTOFILL;
    public static final Feature FEATURE_SMS_CODE_BROWSER;
    public static final Feature FEATURE_SMS_RETRIEVE;
    public static final Feature FEATURE_USER_CONSENT;

    static {
        Feature feature = new Feature("sms_code_autofill", 2L);
        FEATURE_SMS_CODE_AUTOFILL = feature;
        Feature feature2 = new Feature("sms_code_browser", 2L);
        FEATURE_SMS_CODE_BROWSER = feature2;
        Feature feature3 = new Feature("sms_retrieve", 1L);
        FEATURE_SMS_RETRIEVE = feature3;
        Feature feature4 = new Feature("user_consent", 3L);
        FEATURE_USER_CONSENT = feature4;
        // The array keeps the order autofill, browser, retrieve, user consent, and it holds the
        // same instances as the single fields.
        ALL_FEATURES = new Feature[]{feature, feature2, feature3, feature4};
    }
}
