/*
 * Hands out Editable objects through one lazily created factory whose constructor tries once to
 * load DynamicLayout's change watcher class by name. If that class is loaded, each new Editable is
 * a WatchedSpannableStringBuilder that wraps spans of it; otherwise the platform default Editable
 * is returned.
 */
package text;

import android.annotation.SuppressLint;
import android.text.Editable;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementation of {@link Editable.Factory} that returns a
 * {@link WatchedSpannableStringBuilder} when the DynamicLayout change watcher class can be loaded.
 */
@Deprecated
public final class CompatEditableFactory extends Editable.Factory {
    public static final Object sInstanceLock = new Object();
    @Nullable
    public static Class<?> changeWatcherClass;

    @SuppressLint("PrivateApi")
    public CompatEditableFactory() {
        try {
            // Any failure is swallowed and leaves changeWatcherClass null, which sends newEditable
            // down the default path.
            changeWatcherClass = getClass().getClassLoader().loadClass("android.text.DynamicLayout$ChangeWatcher");
        } catch (Throwable t) {
            // Do nothing
        }
    }

    @GuardedBy("sInstanceLock")
    public static volatile Editable.Factory sInstance = null;

    /**
     * Factory for obtaining the singleton instance.
     *
     * @return instance
     */
    public static Editable.Factory getInstance() {
        // The volatile field lets the unlocked read see a fully built instance, and the second
        // check under the lock keeps two threads from both creating one.
        if (sInstance == null) {
            synchronized (sInstanceLock) {
                if (sInstance == null) {
                    sInstance = new CompatEditableFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Editable newEditable(@NonNull CharSequence charSequence) {
        if (null != changeWatcherClass) {
            return WatchedSpannableStringBuilder.create(changeWatcherClass, charSequence);
        }
        return super.newEditable(charSequence);
    }
}
