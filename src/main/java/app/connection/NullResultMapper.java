/*
 * Lets a task complete with no value: ResultCallback calls the mapper only on success, and the
 * result is dropped.
 */
package app.connection;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;

/**
 * Maps any result to null, for tasks of Void.
 */
public final class NullResultMapper<R extends Result> implements PendingResults.ResultMapper<R, Void> {
    @Override
    public final Void map(@NonNull R result) {
        return null;
    }
}
