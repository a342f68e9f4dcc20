package util;

import annotation.Keep;
import common.ConnectionKeep;

@Keep
@ConnectionKeep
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
