/*
 * Makes locale the JVM default and writes it into the context's Resources in place; a null locale
 * changes nothing.
 */
package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a locale to the app's resources, used when the language setting goes back to the
 * device's own language.
 */
public class LocaleUtils {

    public static void setLocale(Context context, Locale locale) {
        if (locale == null) {
            return;
        }
        // The new default also changes locale-sensitive formatting elsewhere in the process, such
        // as String.format called without a locale.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
