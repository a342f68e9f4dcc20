/*
 * Measures one API method call and hands a MethodInvocation describing it to the GoogleApiManager
 * when the call's Task completes. create decides, from the root telemetry configuration and, for a
 * GmsClient with connection info, from its per-connection configuration, whether a reporter is
 * built at all and whether timing is sampled, storing zero start times when it is not. onComplete
 * reads those settings again, maps the task outcome to a status code and a connection result code,
 * and passes the record with a config version, batch period and batch size to manager.core39.
 * getTelemetryConfiguration is the allow/deny and count check both use.
 */
package api.internal;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.internal.GmsClient;
import app.connection.TelemetryManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.api.internal.core22_2;
import com.google.android.gms.common.api.internal.GoogleApiManager;

import tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import util.ArrayUtils;
import j3.Keep;

/**
 * Reports instrumentation info for a method invocation.
 *
 * @param <T> Result type for the method call
 */
public final class MethodInvocationReporter<T> implements OnCompleteListener<T> {

    public final int methodKey;
    public final GoogleApi<?> api;
    public final long startTimeMillis;
    public final long startElapsedRealtime;
    public final GoogleApiManager manager;

    @Nullable
    public static <T> MethodInvocationReporter<T> create(
            GoogleApiManager manager, int method, GoogleApi<?> api) {
        // No reporter is created when manager.core8() returns false.
        if (!manager.core8()) {
            return null;
        }

        // Timing is sampled by default, which also holds when no root configuration exists.
        boolean shouldSample = true;
        RootTelemetryConfiguration telemetryConfig =
                TelemetryManager.getInstance().getRootTelemetryConfiguration();
        if (telemetryConfig != null) {
            // Telemetry collection is currently disabled.
            if (!telemetryConfig.getMethodInvocationTelemetryEnabled()) {
                return null;
            }

            shouldSample = telemetryConfig.getMethodTimingTelemetryEnabled();

            // The per-connection checks run only if the manager returns a holder for this api;
            // with none, the root setting alone decides sampling.
            core22_2<?> holder = manager.core25(api);
            if (holder != null) {
                // A holder whose client is not a GmsClient yields no reporter.
                if (!(holder.core20() instanceof GmsClient)) {
                    return null; // not enabled
                }

                GmsClient<?> client = (GmsClient<?>) holder.core20();

                boolean hasConnectionInfo = client.hasConnectionInfo();
                // Per-connection configuration is consulted only while the client has connection
                // info and is not disconnecting; otherwise the root sampling setting stands.
                if (hasConnectionInfo && !client.isDisconnecting()) {
                    ConnectionTelemetryConfiguration config =
                            getTelemetryConfiguration(holder, client, method);
                    if (config == null) {
                        return null;
                    }
                    holder.core34();
                    // The connection's timing flag replaces the root one here, in either
                    // direction.
                    shouldSample = config.getMethodTimingTelemetryEnabled();
                }
            }
        }

        // When timing is not sampled both start values are zero; onComplete reads startTimeMillis
        // > 0 as the sampling flag.
        return new MethodInvocationReporter<>(
                manager,
                method,
                api,
                /* startTimeMillis= */ shouldSample ? System.currentTimeMillis() : 0,
                /* startElapsedRealtime= */ shouldSample ? SystemClock.elapsedRealtime() : 0,
                null,
                null);
    }

    @Nullable
    public static ConnectionTelemetryConfiguration getTelemetryConfiguration(
            core22_2<?> holder,
            GmsClient<?> client,
            int method) {
        ConnectionTelemetryConfiguration config = client.getConnectionTelemetry();
        // Returns null when the connection has no configuration or has invocation telemetry turned
        // off.
        if (config == null || !config.getMethodInvocationTelemetryEnabled()) {
            return null;
        }
        int[] allowedMethods = config.getMethodInvocationMethodKeyAllowlist();
        // An allowlist, when present, takes precedence and the disallowlist is then ignored; for
        // example allowlist {3, 5} rejects method 4, while with no allowlist and disallowlist {4}
        // method 4 is rejected and method 3 passes.
        if (allowedMethods == null) {
            int[] deniedMethods = config.getMethodInvocationMethodKeyDisallowlist();
            if (deniedMethods != null && ArrayUtils.contains(deniedMethods, method)) {
                return null;
            }
        } else if (!ArrayUtils.contains(allowedMethods, method)) {
            return null;
        }
        // Caps logged invocations per holder: with a maximum of 10, holder.core17() values 0 to 9
        // pass and 10 returns null.
        if (holder.core17() < config.getMaxMethodInvocationsLogged()) {
            return config;
        }
        return null;
    }

    @WorkerThread
    @Override
    public final void onComplete(@NonNull Task<T> task) {
        // The same gates as in create are read afresh at completion, so a reporter built earlier
        // can still end up reporting nothing.
        if (!manager.core8()) {
            return;
        }

        RootTelemetryConfiguration telemetryConfig =
                TelemetryManager.getInstance().getRootTelemetryConfiguration();
        if (telemetryConfig != null && !telemetryConfig.getMethodInvocationTelemetryEnabled()) {
            return;
        }

        core22_2<?> holder = this.manager.core25(api);

        // Nothing is reported unless the holder still exists and wraps a GmsClient.
        if (holder != null && (holder.core20() instanceof GmsClient)) {
            GmsClient<?> gmsClient = (GmsClient<?>) holder.core20();

            boolean shouldSample = startTimeMillis > 0;

            int clientVersion = gmsClient.getClientVersion();
            int configVersion = 0;
            // Fallbacks used only when no root configuration exists: 5000 ms batch period, 100
            // invocations per batch and version 0.
            int batchPeriodMillis = 5000;
            int maxInvocationsInBatch = 100;

            if (telemetryConfig != null) {
                shouldSample &= telemetryConfig.getMethodTimingTelemetryEnabled();
                batchPeriodMillis = telemetryConfig.getBatchPeriodMillis();
                maxInvocationsInBatch = telemetryConfig.getMaxMethodInvocationsInBatch();
                configVersion = telemetryConfig.getVersion();

                if (gmsClient.hasConnectionInfo() && !gmsClient.isDisconnecting()) {
                    ConnectionTelemetryConfiguration config =
                            getTelemetryConfiguration(holder, gmsClient, methodKey);
                    if (config == null) {
                        return;
                    }
                    // Sampling here needs both the connection's timing flag and a nonzero start
                    // time, so a reporter created without sampling never gains timing data.
                    shouldSample = config.getMethodTimingTelemetryEnabled() && startTimeMillis > 0;

                    // GmsClient always supersedes the client telemetry config if available.
                    maxInvocationsInBatch = config.getMaxMethodInvocationsLogged();
                }
            }

            int statusCode;
            int connectionResultCode;
            // Outcome codes: success gives 0 and 0, cancellation 100 and -1, an ApiException its
            // status code plus the connection result's error code or -1 when absent, and any other
            // failure 101 and -1.
            if (task.isSuccessful()) {
                statusCode = 0 /*success*/;
                connectionResultCode = 0 /*success*/;
            } else if (task.isCanceled()) {
                statusCode = 100 /*cancellation code*/;
                connectionResultCode = -1 /*N/A*/;
            } else {
                Exception exception = task.getException();
                if (exception instanceof ApiException) {
                    Status status = ((ApiException) exception).getStatus();
                    statusCode = status.getStatusCode();
                    ConnectionResult connectionResult = status.getConnectionResult();
                    connectionResultCode =
                            connectionResult == null ? -1 /*N/A*/ : connectionResult.getErrorCode();
                } else {
                    statusCode = 101 /*error code*/;
                    connectionResultCode = -1 /*N/A*/;
                }
            }

            long methodStartTimeMillis = 0L;
            long methodEndTimeMillis = 0L;
            int methodDurationMillis = -1 /*N/A*/;

            if (shouldSample) {
                methodStartTimeMillis = startTimeMillis;
                methodEndTimeMillis = System.currentTimeMillis();
                // Duration comes from the elapsed-realtime clock rather than wall time; for
                // example a start of 1000 and a reading of 1250 give 250 ms.
                methodDurationMillis = (int) (SystemClock.elapsedRealtime() - startElapsedRealtime);
            }
            // The record carries the GmsClient's version and is submitted with the batching values
            // resolved above.
            manager.core39(
                    new MethodInvocation(
                            methodKey,
                            statusCode,
                            connectionResultCode,
                            methodStartTimeMillis,
                            methodEndTimeMillis,
                            null,
                            null,
                            clientVersion,
                            methodDurationMillis),
                    configVersion,
                    batchPeriodMillis,
                    maxInvocationsInBatch);
        }
    }

    @Keep
    public MethodInvocationReporter(
            GoogleApiManager manager,
            int method,
            GoogleApi<?> api,
            long startTimeMillis,
            long startElapsedRealtime,
            @Nullable String featureId,
            @Nullable String caller) {
        this.manager = manager;
        this.methodKey = method;
        this.api = api;
        this.startTimeMillis = startTimeMillis;
        this.startElapsedRealtime = startElapsedRealtime;
    }
}
