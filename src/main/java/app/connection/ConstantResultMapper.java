/*
 * Adapts a result for a task by placing it into one fixed response object supplied at
 * construction.
 */
package app.connection;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;

/**
 * Maps a result into the given response object.
 */
public final class ConstantResultMapper<R extends Result, T extends Response<R>> implements PendingResults.ResultMapper<R, T> {
    public final T response;

    public ConstantResultMapper(T response) {
        this.response = response;
    }

    @Override
    public final T map(@NonNull R result) {
        // The same response instance is returned every time, so a second map call overwrites the
        // result seen through the first.
        response.setResult(result);
        return response;
    }
}
