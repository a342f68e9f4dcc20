/*
 * Routes integer-severity log calls to a java.util.logging Logger, resolving each message key
 * through a resource bundle before logging it. init must run first: it binds the named logger, the
 * tag and the bundles. The severity wrappers then call log or logFallback, which map the integer
 * through toLevel. They check the logger's level and hand off to publish. publish formats the
 * text, prefixes the tag and emits a LogRecord. flush climbs the logger hierarchy to push buffered
 * records held by a MemoryHandler.
 */
package logging;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.MemoryHandler;

public class LogAdapter implements LogApi {
    /**
     * bundle serves severe through config and fallbackBundle serves fine through finest; after
     * init both refer to the same bundle.
     */
    public ResourceBundle bundle = null;
    public ResourceBundle fallbackBundle = null;
    public Logger logger = null;
    public String loggerName = null;
    public String sourceTag = null;
    /**
     * tag prefixes every published message; it can be changed later through setTag.
     */
    public String tag = null;

    /** Pushes the first MemoryHandler found on the logger or its nearest ancestor. */
    public static void flushMemoryHandlers(Logger logger) {
        // Only when this logger has no MemoryHandler does it recurse to the parent, so at most one
        // handler is pushed; the root logger's null parent ends the walk.
        if (logger != null) {
            Handler[] handlers = logger.getHandlers();
            for (Handler handler : handlers) {
                if (handler instanceof MemoryHandler) {
                    // The handler object itself is the lock, so pushes from different threads
                    // through this method do not interleave on one handler.
                    synchronized (handler) {
                        ((MemoryHandler) handler).push();
                        return;
                    }
                }
            }
            flushMemoryHandlers(logger.getParent());
        }
    }

    /**
     * The level is checked before publish, so disabled levels skip the bundle lookup and
     * MessageFormat work; messages are resolved through the primary bundle.
     */
    @Override
    public void log(int severity, String sourceClass, String sourceMethod, String key, Object[] o, Throwable t) {
        Level level = toLevel(severity);
        if (this.logger.isLoggable(level)) {
            publish(level, sourceClass, sourceMethod, this.sourceTag, this.bundle, key, o, t);
        }
    }

    /**
     * Same as log except that keys are resolved through fallbackBundle; fine, finer and finest are
     * routed here.
     */
    @Override
    public void logFallback(int severity, String sourceClass, String sourceMethod, String key, Object[] o, Throwable t) {
        Level level = toLevel(severity);
        if (this.logger.isLoggable(level)) {
            publish(level, sourceClass, sourceMethod, this.sourceTag, this.fallbackBundle, key, o, t);
        }
    }

    /**
     * The key is looked up in resourceBundle, falling back to the key itself. The result is used
     * as a MessageFormat pattern with args. Example: tag "Net", key "conn" mapped to "Opened {0}",
     * args {"db"} gives the record text "Net: Opened db".
     */
    public final void publish(Level level, String sourceClass, String sourceMethod, String logTag, ResourceBundle resourceBundle, String message, Object[] args, Throwable t) {
        String msgInfo;
        // messages containing "=====" are logged verbatim instead of being looked up and formatted
        if (!message.contains("=====")) {
            msgInfo = MessageFormat.format(lookupMessage(resourceBundle, message), args);
        } else {
            msgInfo = message;
        }
        // String.valueOf makes a null tag appear as the text "null" rather than failing.
        LogRecord record = new LogRecord(level, new StringBuilder(String.valueOf(this.tag)).append(": ").append(msgInfo).toString());
        record.setSourceClassName(sourceClass);
        record.setSourceMethodName(sourceMethod);
        record.setLoggerName(this.loggerName);
        if (t != null) {
            record.setThrown(t);
        }
        // Handlers attached to the logger or its ancestors still apply their own level and filter
        // checks to this record.
        this.logger.log(record);
    }

    /**
     * Maps the LogApi constants 1 to 7 onto SEVERE through FINEST in order; any other value yields
     * null.
     */
    public final Level toLevel(int severity) {
        Level level;
        switch (severity) {
            case 1:
                level = Level.SEVERE;
                break;
            case 2:
                level = Level.WARNING;
                break;
            case 3:
                level = Level.INFO;
                break;
            case 4:
                level = Level.CONFIG;
                break;
            case 5:
                level = Level.FINE;
                break;
            case 6:
                level = Level.FINER;
                break;
            case 7:
                level = Level.FINEST;
                break;
            default:
                level = null;
                break;
        }
        return level;
    }

    /**
     * Must precede any logging call, because log, logFallback, isLoggable and flush all
     * dereference logger. resBundle must hold key "0", otherwise getString throws
     * MissingResourceException.
     */
    @Override
    public void init(ResourceBundle resBundle, String loggerName, String tag) {
        this.fallbackBundle = this.bundle;
        this.tag = tag;
        this.loggerName = loggerName;
        this.logger = Logger.getLogger(loggerName);
        this.bundle = resBundle;
        this.fallbackBundle = resBundle;
        this.sourceTag = this.bundle.getString("0");
    }

    /**
     * Each overload below fixes a severity and fills missing args or throwable with null. severe
     * 1, warning 2, info 3 and config 4 go through log; fine 5, finer 6 and finest 7 go through
     * logFallback.
     */
    @Override
    public void info(String sourceClass, String sourceMethod, String key, Object[] o, Throwable t) {
        log(3, sourceClass, sourceMethod, key, o, t);
    }

    @Override
    public void info(String sourceClass, String sourceMethod, String key) {
        log(3, sourceClass, sourceMethod, key, null, null);
    }

    @Override
    public void config(String sourceClass, String sourceMethod, String key) {
        log(4, sourceClass, sourceMethod, key, null, null);
    }

    @Override
    public void severe(String sourceClass, String sourceMethod, String key) {
        log(1, sourceClass, sourceMethod, key, null, null);
    }

    @Override
    public void warning(String sourceClass, String sourceMethod, String key) {
        log(2, sourceClass, sourceMethod, key, null, null);
    }

    @Override
    public void fine(String sourceClass, String sourceMethod, String key) {
        logFallback(5, sourceClass, sourceMethod, key, null, null);
    }

    @Override
    public void finer(String sourceClass, String sourceMethod, String key) {
        logFallback(6, sourceClass, sourceMethod, key, null, null);
    }

    @Override
    public void finest(String sourceClass, String sourceMethod, String key) {
        logFallback(7, sourceClass, sourceMethod, key, null, null);
    }

    @Override
    public void config(String sourceClass, String sourceMethod, String key, Object[] o, Throwable t) {
        log(4, sourceClass, sourceMethod, key, o, t);
    }

    @Override
    public void severe(String sourceClass, String sourceMethod, String key, Object[] o, Throwable t) {
        log(1, sourceClass, sourceMethod, key, o, t);
    }

    @Override
    public void warning(String sourceClass, String sourceMethod, String key, Object[] o, Throwable t) {
        log(2, sourceClass, sourceMethod, key, o, t);
    }

    @Override
    public void fine(String sourceClass, String sourceMethod, String key, Object[] o, Throwable t) {
        logFallback(5, sourceClass, sourceMethod, key, o, t);
    }

    @Override
    public void finer(String sourceClass, String sourceMethod, String key, Object[] o, Throwable t) {
        logFallback(6, sourceClass, sourceMethod, key, o, t);
    }

    @Override
    public void finest(String sourceClass, String sourceMethod, String key, Object[] o, Throwable t) {
        logFallback(7, sourceClass, sourceMethod, key, o, t);
    }

    /**
     * Returns the bundle text for key, or key itself when absent; args are not substituted here.
     */
    @Override
    public String getMessage(String key, Object[] o) {
        return lookupMessage(this.bundle, key);
    }

    /**
     * A missing key falls back to the key text. For example, an absent "x" returns "x", so callers
     * always get a non-null pattern when key is non-null.
     */
    public final String lookupMessage(ResourceBundle resourceBundle, String key) {
        try {
            key = resourceBundle.getString(key);
            return key;
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * Only records published after this call carry the new prefix.
     */
    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void info(String sourceClass, String sourceMethod, String key, Object[] o) {
        log(3, sourceClass, sourceMethod, key, o, null);
    }

    @Override
    public void config(String sourceClass, String sourceMethod, String key, Object[] o) {
        log(4, sourceClass, sourceMethod, key, o, null);
    }

    @Override
    public void severe(String sourceClass, String sourceMethod, String key, Object[] o) {
        log(1, sourceClass, sourceMethod, key, o, null);
    }

    @Override
    public void warning(String sourceClass, String sourceMethod, String key, Object[] o) {
        log(2, sourceClass, sourceMethod, key, o, null);
    }

    @Override
    public void fine(String sourceClass, String sourceMethod, String key, Object[] o) {
        logFallback(5, sourceClass, sourceMethod, key, o, null);
    }

    @Override
    public void finer(String sourceClass, String sourceMethod, String key, Object[] o) {
        logFallback(6, sourceClass, sourceMethod, key, o, null);
    }

    @Override
    public void finest(String sourceClass, String sourceMethod, String key, Object[] o) {
        logFallback(7, sourceClass, sourceMethod, key, o, null);
    }

    /**
     * Uses the same severity mapping as log, so the answer matches whether log would publish.
     */
    @Override
    public boolean isLoggable(int severity) {
        return this.logger.isLoggable(toLevel(severity));
    }

    /**
     * Pushes the first MemoryHandler found, starting at this adapter's logger and then moving up
     * through its ancestors.
     */
    @Override
    public void flush() {
        flushMemoryHandlers(this.logger);
    }
}
