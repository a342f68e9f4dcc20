/*
 * Keeps the effective default data-collection flag, resolved in order from a persisted preference,
 * then from the app manifest meta-data, then true. The constructor opens a private preferences
 * file named by the prefix plus persistenceKey, in device-protected storage where the platform has
 * it, and caches the resolved flag. setDefaultEnabled stores or clears an override and passes the
 * resulting value to applyEnabled. applyEnabled updates the cache and publishes a change event
 * through the publisher only when the value flips. After construction, every method that touches
 * the cached flag is synchronized on the instance.
 */
package j5;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

public class DataCollectionConfig {

    @VisibleForTesting
    public static final String DEFAULT_ENABLED_KEY = "firebase_data_collection_default_enabled";

    public static final String PREFS_NAME_PREFIX = "com.google.firebase.common.prefs:";

    public final Context context;
    public final SharedPreferences preferences;
    public final com.google.firebase.events.Publisher publisher;

    /**
     * Cached effective value; inside this class it changes after construction only through
     * applyEnabled, so each change is published exactly once.
     */
    public boolean enabled;

    public DataCollectionConfig(Context context, String persistenceKey, com.google.firebase.events.Publisher publisher) {
        // The preferences below are opened from this context, so on API 24 and later they live in
        // device-protected storage, which can be read before the user unlocks the device.
        this.context = storageContext(context);
        this.preferences =
                this.context.getSharedPreferences(PREFS_NAME_PREFIX + persistenceKey, Context.MODE_PRIVATE);
        this.publisher = publisher;
        // Must run after context and preferences are assigned, because the lookup reads both.
        this.enabled = readPersistedEnabled();
    }

    public static Context storageContext(Context deviceProtectedContext) {
        // Device-protected storage exists only from API 24 (N), so older devices get the given
        // context unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return deviceProtectedContext;
        }
        return ContextCompat.createDeviceProtectedStorageContext(deviceProtectedContext);
    }

    public final boolean readPersistedEnabled() {
        if (this.preferences.contains(DEFAULT_ENABLED_KEY)) {
            return this.preferences.getBoolean(DEFAULT_ENABLED_KEY, true);
        } else {
            return readManifestEnabled();
        }
    }

    public final boolean readManifestEnabled() {
        // A NameNotFoundException, a null PackageManager, absent meta-data or a missing key each
        // fall through to the default true below.
        try {
            PackageManager packageManager = this.context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo ai =
                        packageManager.getApplicationInfo(
                                this.context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares no meta-data, so it is checked
                // before containsKey; Bundle.getBoolean returns false if the key holds a
                // non-boolean value.
                if (ai != null && ai.metaData != null && ai.metaData.containsKey(DEFAULT_ENABLED_KEY)) {
                    return ai.metaData.getBoolean(DEFAULT_ENABLED_KEY);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // Fall back to the default below.
        }

        return true;
    }

    /**
     * Null removes the stored override and falls back to the manifest value, ignoring any earlier
     * setting. Any other value is stored and applied. apply() writes to disk asynchronously, while
     * the cached flag changes at once.
     */
    public synchronized void setDefaultEnabled(Boolean defaultEnabled) {
        if (defaultEnabled == null) {
            this.preferences.edit().remove(DEFAULT_ENABLED_KEY).apply();
            applyEnabled(readManifestEnabled());
        } else {
            boolean enabled = Boolean.TRUE.equals(defaultEnabled);
            this.preferences.edit().putBoolean(DEFAULT_ENABLED_KEY, enabled).apply();
            applyEnabled(enabled);
        }
    }

    public final synchronized void applyEnabled(boolean enabled) {
        // Publishing only on a real change means that calling setDefaultEnabled(true) twice emits
        // at most one event, and none at all if the flag was already true.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            this.publisher.publish(
                    new com.google.firebase.events.Event<>(
                            com.google.firebase.DataCollectionDefaultChange.class, new com.google.firebase.DataCollectionDefaultChange(enabled)));
        }
    }

    public synchronized boolean isDefaultEnabled() {
        return this.enabled;
    }
}
