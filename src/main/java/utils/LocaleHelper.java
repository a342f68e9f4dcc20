/*
 * Maps the stored language preference to a Locale through toLocale. It then either builds a
 * context configured for that locale or pushes it to api as a locale and a language tag. wrap and
 * applyToApi read the same preference, and an unset or unknown value means the device language.
 */
package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

import p7.api;

/**
 * Gives every screen the language chosen in the settings (the "language" preference); "system"
 * or none keeps the device's.
 */
public class LocaleHelper {

    /** The context a screen attaches: base itself, or base configured for the chosen language. */
    public static Context wrap(Context base) {
        Locale locale = toLocale((String) SpHelper.get(base, SpHelper.LANGUAGE, SpHelper.SYSTEM));
        if (locale == null) {
            return base;
        }
        // Works on a copy, so the base context's own configuration is not changed; the returned
        // context is a new one.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    /**
     * Hands the chosen language to api (at the start and when the setting changes it): the locale
     * Translate asks for (the device's for "system") and the "language" header, e.g. "zh_CN".
     */
    public static void applyToApi(Context context) {
        Locale locale = toLocale((String) SpHelper.get(context, SpHelper.LANGUAGE, SpHelper.SYSTEM));
        if (locale == null) {
            // With no chosen language, api's system locale is used for both the locale and the
            // header.
            locale = api.getInstance().getSystemLocale();
        }
        api.getInstance().setLocale(locale);
        // A locale without a country gives just the language, e.g. "en"; Locale.US gives "en_US"
        // and Locale.KOREA gives "ko_KR".
        api.getInstance().setLanguage(TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage()
                : locale.getLanguage() + "_" + locale.getCountry());
    }

    /** The locale of a "language" preference value; null for "system", empty or unknown. */
    public static Locale toLocale(String language) {
        // The isEmpty check also keeps null away from the String switch, which would throw on it.
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        switch (language) {
            case SpHelper.CHINESE:
                return Locale.SIMPLIFIED_CHINESE;
            case SpHelper.ENGLISH:
                return Locale.US;
            case SpHelper.JAPANESE:
                return Locale.JAPAN;
            case SpHelper.KOREAN:
                return Locale.KOREA;
            case SpHelper.VIETNAMESE:
                return new Locale("vi", "VN");
            case SpHelper.INDONESIAN:
                return new Locale("in", "ID");
            case SpHelper.FILIPINO:
                return new Locale("fil", "PH");
            default:
                return null;
        }
    }
}
