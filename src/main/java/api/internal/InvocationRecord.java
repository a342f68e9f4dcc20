/*
 * Bundles a MethodInvocation with an int version, a long timestamp and an int limit in final
 * fields, taken by the constructor in the order invocation, version, timestamp, limit.
 */
package api.internal;

import com.google.android.gms.common.internal.MethodInvocation;

/**
 * Holds a MethodInvocation together with its associated values.
 */
public final class InvocationRecord {

    public final MethodInvocation invocation;
    public final int limit;
    public final long timestamp;
    public final int version;

    public InvocationRecord(MethodInvocation invocation, int version, long timestamp, int limit) {
        this.invocation = invocation;
        this.version = version;
        this.timestamp = timestamp;
        this.limit = limit;
    }
}
