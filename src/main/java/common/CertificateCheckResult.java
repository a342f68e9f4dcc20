/*
 * Outcome of a certificate check: a success flag, plus an optional message and cause for failures.
 * The factories share one SUCCESS instance and create a new object for each failure. log writes
 * only failures, at debug level, under the tag GoogleCertificatesRslt.
 */
package common;

import android.util.Log;

import androidx.annotation.NonNull;

import javax.annotation.Nullable;

public class CertificateCheckResult {

    public final boolean success;

    @Nullable
    public final String message;

    @Nullable
    public final Throwable cause;

    public static final CertificateCheckResult SUCCESS = new CertificateCheckResult(true, null, null);

    public final void log() {
        // Returns early for successes and when debug level (3) is off for the tag, so getMessage,
        // which a subclass may compute, is called only when it will be logged.
        if (this.success || !Log.isLoggable("GoogleCertificatesRslt", 3)) {
            return;
        }
        if (this.cause != null) {
            Log.d("GoogleCertificatesRslt", getMessage(), this.cause);
        } else {
            Log.d("GoogleCertificatesRslt", getMessage());
        }
    }

    public CertificateCheckResult(boolean success, @Nullable String message, @Nullable Throwable cause) {
        this.success = success;
        this.message = message;
        this.cause = cause;
    }

    public static CertificateCheckResult success() {
        return SUCCESS;
    }

    public static CertificateCheckResult failure(@NonNull String message) {
        return new CertificateCheckResult(false, message, null);
    }

    public static CertificateCheckResult failure(@NonNull String message, @NonNull Throwable cause) {
        return new CertificateCheckResult(false, message, cause);
    }

    /**
     * Subclasses may override this; CallableResult computes the message on each call instead of
     * returning the stored field.
     */
    @Nullable
    public String getMessage() {
        return this.message;
    }
}
