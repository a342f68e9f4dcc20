/*
 * Supplies the status-to-exception conversion that ResultCallback uses when a pending result
 * fails, handing the work to the library's ApiExceptionUtil.
 */
package app.connection;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;

/**
 * The default conversion: an ApiException, or its resolvable kind when the status has a resolution.
 */
public final class InlineExecutor implements TaskExecutor {
    @NonNull
    @Override
    public final ApiException convert(@NonNull Status status) {
        return ApiExceptionUtil.fromStatus(status);
    }
}
