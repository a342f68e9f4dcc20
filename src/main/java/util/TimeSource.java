/*
 * An interface for four clock readings: thread time, uptime, elapsed real time and a nanosecond
 * counter.
 */
package util;

import j3.Keep;
import com.google.android.gms.common.annotation.KeepForSdk;

@Keep
@KeepForSdk
public interface TimeSource {

    @Keep
    long threadTimeMillis();

    @Keep
    long uptimeMillis();

    @Keep
    long elapsedRealtime();

    @Keep
    long nanoTime();
}
