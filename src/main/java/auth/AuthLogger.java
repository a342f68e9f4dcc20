package auth;

import com.google.android.gms.common.logging.Logger;

/**
 * Creates loggers tagged with "Auth".
 */
public final class AuthLogger {
  /**
   * Every logger gets the fixed tag "Auth" in addition to the given tags.
   */
  public static Logger newLogger(String... tags) {
    return new Logger("Auth", tags);
  }
}
