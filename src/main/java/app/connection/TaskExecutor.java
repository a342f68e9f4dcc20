/*
 * The failure half of turning a pending result into a task: ResultCallback calls convert for each
 * unsuccessful status and fails its task with the exception returned.
 */
package app.connection;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Turns a failed status into the exception a task fails with.
 */
public interface TaskExecutor {
    @NonNull
    ApiException convert(@NonNull Status status);
}
