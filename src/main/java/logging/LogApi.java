/*
 * Logging contract keyed by message identifiers rather than literal text: callers pass source
 * class, source method, a key and optional arguments and throwable. Implementations resolve keys
 * to text and filter by integer severity.
 */
package logging;

import java.util.ResourceBundle;

public interface LogApi {
    /**
     * Severity codes run from 1, most severe, to 7, least. LogAdapter.toLevel maps them in order
     * onto the java.util.logging levels SEVERE through FINEST.
     */
    public static final int CONFIG = 4;
    public static final int FINE = 5;
    public static final int FINER = 6;
    public static final int FINEST = 7;
    public static final int INFO = 3;
    public static final int SEVERE = 1;
    public static final int WARNING = 2;

    /**
     * Every severity has three overloads: key only, key with format arguments, and key with
     * arguments plus a throwable.
     */
    void config(String sourceClass, String sourceMethod, String key);

    void config(String sourceClass, String sourceMethod, String key, Object[] args);

    void config(String sourceClass, String sourceMethod, String key, Object[] args, Throwable thrown);

    void fine(String sourceClass, String sourceMethod, String key);

    void fine(String sourceClass, String sourceMethod, String key, Object[] args);

    void fine(String sourceClass, String sourceMethod, String key, Object[] args, Throwable thrown);

    void finer(String sourceClass, String sourceMethod, String key);

    void finer(String sourceClass, String sourceMethod, String key, Object[] args);

    void finer(String sourceClass, String sourceMethod, String key, Object[] args, Throwable thrown);

    void finest(String sourceClass, String sourceMethod, String key);

    void finest(String sourceClass, String sourceMethod, String key, Object[] args);

    void finest(String sourceClass, String sourceMethod, String key, Object[] args, Throwable thrown);

    /**
     * Pushes buffered records out.
     */
    void flush();

    /**
     * Resolves key to message text.
     */
    String getMessage(String key, Object[] args);

    void info(String sourceClass, String sourceMethod, String key);

    void info(String sourceClass, String sourceMethod, String key, Object[] args);

    void info(String sourceClass, String sourceMethod, String key, Object[] args, Throwable thrown);

    /**
     * Binds the bundle, logger name and tag; call before any logging method.
     */
    void init(ResourceBundle bundle, String loggerName, String tag);

    boolean isLoggable(int level);

    /**
     * log and logFallback take an explicit severity code; in LogAdapter they differ only in the
     * bundle used to resolve the key.
     */
    void log(int level, String sourceClass, String sourceMethod, String key, Object[] args, Throwable thrown);

    void logFallback(int level, String sourceClass, String sourceMethod, String key, Object[] args, Throwable thrown);

    void severe(String sourceClass, String sourceMethod, String key);

    void severe(String sourceClass, String sourceMethod, String key, Object[] args);

    void severe(String sourceClass, String sourceMethod, String key, Object[] args, Throwable thrown);

    void setTag(String tag);

    void warning(String sourceClass, String sourceMethod, String key);

    void warning(String sourceClass, String sourceMethod, String key, Object[] args);

    void warning(String sourceClass, String sourceMethod, String key, Object[] args, Throwable thrown);
}
