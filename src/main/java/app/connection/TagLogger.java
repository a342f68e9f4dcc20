/*
 * Wraps android.util.Log for one tag with an optional message prefix. Each logging method first
 * calls isLoggable, which checks the stored tag at the given level, then writes prefixed or
 * formatted text. Most methods use the methodName argument as the Log tag; log, the two-argument
 * error and warnFormatted write under the stored tag. The trace methods do nothing and isEnabled
 * returns false.
 */
package app.connection;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.PublicApi;

@PublicApi
public final class TagLogger {
  public final String tag;
  @Nullable public final String prefix;

  @PublicApi
  public TagLogger(@NonNull String tag) {
    this(tag, null);
  }

  @PublicApi
  public TagLogger(@NonNull String tag, @Nullable String prefix) {
    // The tag must be non-null and at most 23 characters; a 24-character tag throws
    // IllegalArgumentException with the template filled by String.format.
    Preconditions.checkNotNull(tag, "log tag cannot be null");
    Preconditions.checkArgument(
        tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum", tag, 23);
    this.tag = tag;
    // An empty prefix is stored as null, so withPrefix and formatMessage leave the message
    // unchanged for both null and empty prefixes.
    if (prefix != null && prefix.length() > 0) {
      this.prefix = prefix;
    } else {
      this.prefix = null;
    }
  }

  @PublicApi
  public boolean isEnabled() {
    return false;
  }

  @PublicApi
  public void trace(@NonNull String methodName, @NonNull String message) {
  }

  @PublicApi
  public void traceWithThrowable(
      @NonNull String methodName, @NonNull String message, @NonNull Throwable ex) {
  }

  @PublicApi
  public void debug(@NonNull String methodName, @NonNull String message) {
    // The stored tag's level decides whether anything is written; methodName only becomes the
    // entry's Log tag.
    if (isLoggable(Log.DEBUG)) {
      Log.d(methodName, withPrefix(message));
    }
  }

  @PublicApi
  public void debug(@NonNull String methodName, @NonNull String message, @NonNull Throwable ex) {
    if (isLoggable(Log.DEBUG)) {
      Log.d(methodName, withPrefix(message), ex);
    }
  }

  @PublicApi
  /** Logs a message under this logger's tag, at verbose level. */
  public void log(@NonNull String message) {
    // Passes the stored tag as methodName, so the entry is written under this logger's own tag.
    verbose(tag, message);
  }

  public void verbose(@NonNull String methodName, @NonNull String message) {
    if (isLoggable(Log.VERBOSE)) {
      Log.v(methodName, withPrefix(message));
    }
  }

  @PublicApi
  public void verbose(@NonNull String methodName, @NonNull String message, @NonNull Throwable ex) {
    if (isLoggable(Log.VERBOSE)) {
      Log.v(methodName, withPrefix(message), ex);
    }
  }

  @PublicApi
  public void info(@NonNull String methodName, @NonNull String message) {
    if (isLoggable(Log.INFO)) {
      Log.i(methodName, withPrefix(message));
    }
  }

  @PublicApi
  public void info(@NonNull String methodName, @NonNull String message, @NonNull Throwable ex) {
    if (isLoggable(Log.INFO)) {
      Log.i(methodName, withPrefix(message), ex);
    }
  }

  @PublicApi
  public void warn(@NonNull String methodName, @NonNull String message) {
    if (isLoggable(Log.WARN)) {
      Log.w(methodName, withPrefix(message));
    }
  }

  @PublicApi
  public void warnFormatted(
      @NonNull String methodName, @NonNull String format, @NonNull Object... args) {
    if (isLoggable(Log.WARN)) {
      // The formatted, prefixed text is logged under the stored tag, not under methodName.
      Log.w(tag, formatMessage(format, args));
    }
  }

  @PublicApi
  public void warn(@NonNull String methodName, @NonNull String message, @NonNull Throwable ex) {
    if (isLoggable(Log.WARN)) {
      Log.w(methodName, withPrefix(message), ex);
    }
  }

  @PublicApi
  /** Logs an error with its cause under this logger's tag. */
  public void error(@NonNull String message, @NonNull Throwable ex) {
    error(tag, message, ex);
  }

  public void error(@NonNull String methodName, @NonNull String message) {
    if (isLoggable(Log.ERROR)) {
      Log.e(methodName, withPrefix(message));
    }
  }

  @PublicApi
  public void error(@NonNull String methodName, @NonNull String message, @NonNull Throwable ex) {
    if (isLoggable(Log.ERROR)) {
      Log.e(methodName, withPrefix(message), ex);
    }
  }

  @PublicApi
  public void errorFormatted(
      @NonNull String methodName, @NonNull String format, @NonNull Object... args) {
    if (isLoggable(Log.ERROR)) {
      Log.e(methodName, formatMessage(format, args));
    }
  }

  @PublicApi
  public void errorAndWtf(@NonNull String methodName, @NonNull String message, @NonNull Throwable ex) {
    // Gated on ASSERT, the highest Log priority; if that passes, the same text goes to Log.e and
    // then to Log.wtf.
    if (isLoggable(Log.ASSERT)) {
      Log.e(methodName, withPrefix(message), ex);
      Log.wtf(methodName, withPrefix(message), ex);
    }
  }

  @PublicApi
  public boolean isLoggable(int level) {
    return Log.isLoggable(tag, level);
  }

  public final String withPrefix(String orig) {
    if (prefix == null) {
      return orig;
    }
    // Example: prefix "[net] " and message "open" give "[net] open".
    return prefix.concat(orig);
  }

  public final String formatMessage(String format, Object... args) {
    // The format is applied before the prefix is joined, so a percent sign in the prefix is never
    // read as a specifier; a bad format or argument makes String.format throw.
    String msg = String.format(format, args);

    if (prefix == null) {
      return msg;
    }
    return prefix.concat(msg);
  }
}
