/*
 * Subclass of core4_2 for APIs that work without a connection. Every override throws
 * UnsupportedOperationException carrying one fixed message, so any caller that reaches a
 * connection-based method fails at once. None of these methods returns a value, changes state or
 * touches a listener.
 */
package api.internal;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.api.PendingResult;

public class ConnectionlessGoogleApiClient extends core4_2 {
    /**
     * Holds the exception text shared by every override. It is set to the same fixed sentence for
     * every instance.
     */
    public final String message;

    public ConnectionlessGoogleApiClient(String s) {
        this.message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }

    @Override
    public final void core10() {
        // Throws before anything else runs, so no connection attempt is made.
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final void core11(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        // Nothing is written to the PrintWriter.
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    @NonNull
    public final ConnectionResult core17(@NonNull core2_2<?> api) {
        // No ConnectionResult is ever returned for any api, including a null one.
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final boolean core21(@NonNull core2_2<?> api) {
        // The boolean query throws instead of answering false.
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final boolean core22() {
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final boolean core23() {
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final boolean core24(@NonNull core3_2 listener) {
        // Listener checks, registrations and removals all throw, so no listener is ever stored,
        // looked up or called.
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final boolean core25(@NonNull core4_3 listener) {
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final void core28() {
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final void core29(@NonNull core3_2 listener) {
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final void core31(@NonNull FragmentActivity fragmentActivity) {
        // The FragmentActivity is never read.
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final void core32(@NonNull core3_2 listener) {
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final ConnectionResult core5() {
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final ConnectionResult core6(long j, @NonNull TimeUnit timeUnit) {
        // The timeout arguments are never read, and the call throws at once instead of waiting.
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final PendingResult<Status> core7() {
        // No PendingResult is created, so callers have nothing to wait on.
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final void core8() {
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final void registerConnectionFailedListener(@NonNull core4_3 listener) {
        // Both register and unregister throw, so neither one changes any listener set.
        throw new UnsupportedOperationException(this.message);
    }

    @Override
    public final void unregisterConnectionFailedListener(@NonNull core4_3 listener) {
        throw new UnsupportedOperationException(this.message);
    }
}
