/*
 * Result that pairs a required Status with a boolean value, and compares by both.
 */
package k3;

import com.google.android.gms.common.api.Result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

import app.connection.Preconditions;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.annotation.KeepName;

@KeepName
public class BooleanResult implements Result {
    public final Status status;

    public final boolean value;

    @KeepName
    @VisibleForTesting
    public BooleanResult(@NonNull Status status2, boolean z) {
        // The status passes through Preconditions.checkNotNull, so equals and hashCode can use it
        // without a null check.
        this.status = Preconditions.checkNotNull(status2, "Status must not be null");
        this.value = z;
    }

    @KeepName
    public boolean getValue() {
        return this.value;
    }

    @Override
    @KeepName
    @NonNull
    public Status getStatus() {
        return this.status;
    }

    @Override
    @KeepName
    public final boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BooleanResult)) {
            return false;
        }
        BooleanResult booleanResult = (BooleanResult) obj;
        // Two results are equal only when both the status and the value match, and hashCode uses
        // the same two parts.
        return this.status.equals(booleanResult.status) && this.value == booleanResult.value;
    }

    @Override
    @KeepName
    public final int hashCode() {
        // Example: a status hash of 0 with value true gives (0 + 527) * 31 + 1 = 16338.
        return ((this.status.hashCode() + 527) * 31) + (this.value ? 1 : 0);
    }
}
