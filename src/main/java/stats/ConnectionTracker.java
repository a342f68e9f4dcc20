/*
 * Binds and unbinds Android services through one process-wide tracker. Between bind and unbind,
 * each tracked ServiceConnection is kept in a concurrent map. bindInternal refuses targets whose
 * package is marked stopped. It records the connection before calling bindService, and it drops
 * the record if binding throws or returns false. unbind unbinds and forgets recorded connections.
 * ServiceConnectionState connections skip the map on both paths.
 */
package stats;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import app.connection.ServiceConnectionState;
import app.connection.Preconditions;

import util.GuardedBy;
import util.VersionUtils;

import com.google.android.gms.common.wrappers.Wrappers;

/**
 * Track connections to services that need to be explicitly unbound.
 */
@KeepForSdk
public class ConnectionTracker {
    /**
     * Guards only the lazy creation of instance.
     */
    public static final Object LOCK = new Object();
    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed tracker.
     */
    @Nullable
    public static volatile ConnectionTracker instance;
    /**
     * Maps each tracked connection to itself, which lets putIfAbsent and remove(key, value) match
     * on the same object.
     */
    @NonNull
    @GuardedBy
    public ConcurrentHashMap<ServiceConnection, ServiceConnection> bindings = new ConcurrentHashMap<>();

    /**
     * The executor overload of bindService is used only on Android Q or later with a non-null
     * executor; otherwise the executor is ignored.
     */
    public static final boolean bindServiceCompat(Context context, Intent intent, ServiceConnection connection, int flags, @Nullable Executor executor) {
        if (VersionUtils.isAtLeastQ() && executor != null) {
            return context.bindService(intent, flags, executor, connection);
        } else {
            return context.bindService(intent, connection, flags);
        }
    }

    @NonNull
    @KeepForSdk
    public static ConnectionTracker getInstance() {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner check stops two racing threads from both creating one.
        if (instance == null) {
            Object lock = LOCK;
            synchronized(lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }

        ConnectionTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    @KeepForSdk
    public boolean bind(@NonNull Context context, @NonNull Intent intent, @NonNull ServiceConnection connection, int flags) {
        // The context's class name serves as the tag, which is used only in the duplicate-binding
        // warning.
        String tag = context.getClass().getName();
        return this.bindInternal(context, tag, intent, connection, flags, true, (Executor)null);
    }

    public final boolean bindInternal(Context context, String tag, Intent intent, ServiceConnection connection, int flags, boolean ignored, @Nullable Executor executor) {
        ComponentName component = intent.getComponent();
        // Breaking out of this labeled block lets the bind go ahead; falling through to the
        // warning returns false.
        checkStopped: {
            if (component != null) {
                String packageName = component.getPackageName();
                // result is not used
                "com.google.android.gms".equals(packageName);
                try {
                    // 0x200000 is ApplicationInfo.FLAG_STOPPED
                    if ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & 0x200000) == 0) {
                        break checkStopped;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that cannot be found is not treated as stopped, so bindService
                    // still gets the call and reports the outcome.
                    break checkStopped;
                }
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }

        boolean bound;
        if (shouldTrack(connection)) {
            // putIfAbsent returns the stored key when one is already present. Because keys map to
            // themselves, the warning fires only when an equal but distinct connection object is
            // already tracked; binding the same instance twice does not warn.
            ServiceConnection existing = this.bindings.putIfAbsent(connection, connection);
            if (existing != null && connection != existing) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, tag, intent.getAction()));
            }

            try {
                bound = bindServiceCompat(context, intent, connection, flags, executor);
            } catch (Throwable e) {
                // Rolls back the record made just above before rethrowing, so a failed bind leaves
                // no stale entry.
                this.bindings.remove(connection, connection);
                throw e;
            }

            if (!bound) {
                // A refused bind is also rolled back, so a later unbind takes the untracked path.
                this.bindings.remove(connection, connection);
                return false;
            }
        } else {
            // ServiceConnectionState connections are bound without tracking, and unbind passes them
            // straight to unbindService.
            bound = bindServiceCompat(context, intent, connection, flags, executor);
        }

        return bound;
    }

    /**
     * Swallows the three listed exceptions, for example when the connection is not registered with
     * the context; any other exception still propagates.
     */
    public static void unbindQuietly(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        } catch (NoSuchElementException e) {
        }

    }

    /**
     * Every connection except a ServiceConnectionState is tracked.
     */
    public static boolean shouldTrack(ServiceConnection connection) {
        boolean track;
        if (!(connection instanceof ServiceConnectionState)) {
            track = true;
        } else {
            track = false;
        }

        return track;
    }

    @KeepForSdk
    public void unbind(@NonNull Context context, @NonNull ServiceConnection connection) {
        // Untracked types and tracked connections with no record both go straight to
        // unbindService.
        if (shouldTrack(connection) && this.bindings.containsKey(connection)) {
            try {
                unbindQuietly(context, this.bindings.get(connection));
            } finally {
                // The finally block drops the record even when the unbind throws something that
                // unbindQuietly does not catch.
                this.bindings.remove(connection);
            }

        } else {
            unbindQuietly(context, connection);
        }
    }

    @KeepForSdk
    public void unbindIgnoringErrors(@NonNull Context context, @NonNull ServiceConnection connection) {
        try {
            this.unbind(context, connection);
        } catch (IllegalArgumentException e) {
        }

    }

    public final boolean bindWithExecutor(@NonNull Context context, @NonNull String tag, @NonNull Intent intent,
            @NonNull ServiceConnection connection, int flags, @Nullable Executor executor) {
        // Same as bind except that the caller supplies the tag and an optional executor.
        return this.bindInternal(context, tag, intent, connection, flags, true, executor);
    }
}
