/*
 * A failure result whose message is not stored: each getMessage call runs the Callable again, and
 * any exception it throws is rethrown wrapped in a RuntimeException.
 */
package common;

import java.util.concurrent.Callable;

public final class CallableResult extends CertificateCheckResult {
    public final Callable<String> callable;

    @Override
    public final String getMessage() {
        try {
            return this.callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public CallableResult(Callable callable, SyntheticMarker marker) {
        super(false, null, null);
        this.callable = callable;
    }
}
