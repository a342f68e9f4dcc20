/*
 * Abstract pending result for subclasses that build their own result through createResult and
 * report its availability through isReady.
 */
package k3;

import com.google.android.gms.common.api.Result;

import androidx.annotation.NonNull;

public abstract class ImmediatePendingResult<R extends Result> extends PendingResult<R> {
    @NonNull
    public abstract R createResult();

    public abstract boolean isReady();
}
