/*
 * Carries an object across a binder interface only within one process: wrap stores it in a Stub,
 * and unwrap takes it back out. unwrap accepts the wrapper itself or its binder; any other binder
 * comes from another process and is rejected.
 */
package dynamic;

import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Carries a local object across a binder as an {@link IObjectWrapper}; only works in-process.
 */
public final class ObjectWrapper<T> extends IObjectWrapper.Stub {
    public final T wrapped;

    private ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    @NonNull
    public static <T> IObjectWrapper wrap(@Nullable T object) {
        return new ObjectWrapper<>(object);
    }

    @Nullable
    public static <T> T unwrap(@Nullable IObjectWrapper remote) {
        // A wrapper used directly in-process is read at once without touching its binder.
        if (remote instanceof ObjectWrapper) {
            return ((ObjectWrapper<T>) remote).wrapped;
        }
        IBinder binder = remote == null ? null : remote.asBinder();
        if (binder == null) {
            // A null wrapper, or one with no binder, unwraps to null.
            return null;
        }
        // In the same process the binder is the Stub itself, so this cast recovers the object.
        if (binder instanceof ObjectWrapper) {
            return ((ObjectWrapper<T>) binder).wrapped;
        }
        throw new IllegalArgumentException("The object is not an ObjectWrapper: it came from another process.");
    }
}
