package app.connection;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.PublicApi;
import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import util.ThreadUtils;

import java.util.Objects;

/**
 * Simple static methods to be called at the start of your own methods to verify correct arguments
 * and state. This allows constructs such as <br>
 * <br>
 *
 * <pre>
 * if (count <= 0) {
 *   throw new IllegalArgumentException(&quot;must be positive: &quot; + count);
 * }
 * </pre>
 *
 * to be replaced with the more compact <br>
 * <br>
 *
 * <pre>
 * checkArgument(count &gt; 0, &quot;must be positive: %s&quot;, count);
 * </pre>
 *
 */
@PublicApi
public final class Preconditions {
  public Preconditions() {
    // Everything here is static, so making an instance always throws.
    throw new AssertionError("Uninstantiable");
  }

  /**
   * Asserts that the current thread is the main thread of the application.
   *
   * @param errorMessage the message to for the {@link IllegalStateException} that is thrown if the
   *     current thread is not the UI thread.
   */
  @PublicApi
  public static void checkMainThread(@NonNull String errorMessage) {
    // This throws unless the caller runs on the main thread. errorMessage becomes the exception
    // message.
    if (!ThreadUtils.isMainThread()) {
      throw new IllegalStateException(errorMessage);
    }
  }

  /** Asserts that the current thread is not the main thread of the application. */
  @PublicApi
  public static void checkNotMainThread() {
    // This uses a fixed message and has the same behavior as the one-argument overload.
    checkNotMainThread("Must not be called on the main application thread");
  }

  /**
   * Asserts that the current thread is not the main thread of the application. If it is, then
   * {@link IllegalStateException} is thrown.
   *
   * @param errorMessage the message to for the {@link IllegalStateException} that is thrown
   */
  @PublicApi
  public static void checkNotMainThread(@NonNull String errorMessage) {
    if (ThreadUtils.isMainThread()) {
      throw new IllegalStateException(errorMessage);
    }
  }

  /**
   * Asserts that the given Handler is on the current thread.
   *
   * @param handler the handler to use to check the current thread.
   * @throws IllegalStateException if currentHandler is not the current thread.
   */
  @PublicApi
  public static void checkOnHandlerThread(@NonNull Handler handler) {
    // A thread with no Looper gets null here, which never equals the handler's looper, so the
    // check fails.
    Looper currentLooper = Looper.myLooper();
    if (currentLooper != handler.getLooper()) {
      // For a thread with no looper, the message names "null current looper" instead of a thread.
      final String currentLooperThreadName = currentLooper != null ? currentLooper.getThread()
          .getName() : "null current looper";
      final String handlerThreadName = handler.getLooper()
          .getThread()
          .getName();
      // For example: "Must be called on main thread, but got worker-1.".
      throw new IllegalStateException(
          "Must be called on "
              + handlerThreadName
              + " thread, but got "
              + currentLooperThreadName
              + ".");
    }
  }

  /**
   * Asserts that the given Handler and current thread are the same.
   *
   * @param handler the handler to use to check the current thread
   * @param errorMessage the message to for the {@link IllegalStateException} that is thrown if
   *     threads are not the same.
   * @throws IllegalStateException if currentHandler is not the current thread.
   */
  @PublicApi
  public static void checkOnHandlerThread(@NonNull Handler handler, @NonNull String errorMessage) {
    // This is the same check as above, but it leaves out thread names and uses the caller's
    // message.
    if (Looper.myLooper() != handler.getLooper()) {
      throw new IllegalStateException(errorMessage);
    }
  }

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  @NonNull
  @PublicApi
  @EnsuresNonNull("#1")
  public static <T> T checkNotNull(@Nullable T reference) {
    // The message is always "null reference". On success, the argument is returned so it can be
    // assigned inline.
    return Objects.requireNonNull(reference, "null reference");
  }

  /**
   * Ensures that a string reference passed as a parameter to the calling method is not null or
   * empty.
   *
   * @param string a string reference
   * @return the non-null non-empty string reference that was validated
   * @throws IllegalArgumentException if {@code string} is null or empty
   */
  @NonNull
  @PublicApi
  @EnsuresNonNull("#1")
  public static String checkNotEmpty(@Nullable String string) {
    // Both null and "" fail here. Whitespace-only strings pass.
    if (TextUtils.isEmpty(string)) {
      throw new IllegalArgumentException("Given String is empty or null");
    }
    return string;
  }

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @param errorMessage the exception message to use if the check fails
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  @NonNull
  @PublicApi
  @EnsuresNonNull("#1")
  public static <T> T checkNotNull(@NonNull T reference, @NonNull Object errorMessage) {
    // Even with @NonNull on the parameter, null is checked at runtime.
    if (reference == null) {
      // A null errorMessage produces the message "null" instead of a second exception.
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }

  /**
   * Ensures that a String reference passed as a parameter to the calling method is not null or
   * empty.
   *
   * @param string a String reference
   * @param errorMessage the exception message to use if the check fails
   * @return the non-null non-empty String reference that was validated
   * @throws IllegalArgumentException if {@code string} is null or empty
   */
  @PublicApi
  @EnsuresNonNull("#1")
  @NonNull
  public static String checkNotEmpty(@Nullable String string, @NonNull Object errorMessage) {
    // Both null and "" throw IllegalArgumentException rather than NullPointerException.
    if (TextUtils.isEmpty(string)) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
    return string;
  }

  /**
   * Ensures the truth of an expression.
   *
   * @param expression a boolean expression
   * @throws IllegalArgumentException if {@code expression} is false
   */
  @PublicApi
  public static void checkArgument(boolean expression) {
    if (!expression) {
      // This throws without a message.
      throw new IllegalArgumentException();
    }
  }

  /**
   * Ensures the truth of an expression.
   *
   * @param expression a boolean expression
   * @param errorMessage the exception message to use if the check fails
   * @throws IllegalArgumentException if {@code expression} is false
   */
  @PublicApi
  public static void checkArgument(boolean expression, @NonNull Object errorMessage) {
    if (!expression) {
      // errorMessage is turned into a String only on failure, so a costly toString is skipped when
      // the check passes.
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  /**
   * Ensures the truth of an expression.
   *
   * @param expression a boolean expression
   * @param errorMessageTemplate a template for the exception message should the check fail, passed
   *     to {@link String#format(String, Object...)}.
   * @param errorMessageArgs the arguments to be substituted into the message template.
   * @throws IllegalArgumentException if {@code expression} is false
   */
  @PublicApi
  public static void checkArgument(
      boolean expression,
      @NonNull String errorMessageTemplate,
      @NonNull Object... errorMessageArgs) {
    if (!expression) {
      // The template is formatted only on failure. For example, ("n=%d", 5) gives "n=5", while a
      // bad template throws IllegalFormatException instead.
      throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
    }
  }

  /**
   * Ensures the truth of an expression involving the state of the calling instance, but not
   * involving any parameters to the calling method.
   *
   * @param expression a boolean expression
   * @throws IllegalStateException if {@code expression} is false
   */
  @PublicApi
  public static void checkState(boolean expression) {
    if (!expression) {
      // This throws IllegalStateException, unlike checkArgument, so callers can tell bad object
      // state apart from bad input.
      throw new IllegalStateException();
    }
  }

  /**
   * Ensures the truth of an expression involving the state of the calling instance, but not
   * involving any parameters to the calling method.
   *
   * @param expression a boolean expression
   * @param errorMessage the exception message to use if the check fails
   * @throws IllegalStateException if {@code expression} is false
   */
  @PublicApi
  public static void checkState(boolean expression, @NonNull Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  /**
   * Ensures the truth of an expression involving the state of the calling instance, but not
   * involving any parameters to the calling method.
   *
   * @param expression a boolean expression
   * @param errorMessageTemplate a template for the exception message should the check fail, passed
   *     to {@link String#format(String, Object...)}.
   * @param errorMessageArgs the arguments to be substituted into the message template.
   * @throws IllegalStateException if {@code expression} is false
   */
  @PublicApi
  public static void checkState(
      boolean expression, @NonNull String errorMessageTemplate, @NonNull Object... errorMessageArgs) {
    if (!expression) {
      // This formats the same way as checkArgument, only on failure.
      throw new IllegalStateException(String.format(errorMessageTemplate, errorMessageArgs));
    }
  }

  /**
   * Ensures that an {@code int} argument is non-zero.
   *
   * @param value an {@code int} argument
   * @return the non-zero {@code int} argument that was validated
   * @throws IllegalArgumentException if {@code value} is zero
   */
  @PublicApi
  public static int checkNonZero(int value) {
    // Only exact zero fails; negative values pass.
    if (value == 0) {
      throw new IllegalArgumentException("Given Integer is zero");
    }
    return value;
  }

  /**
   * Ensures that an {@code int} argument is non-zero.
   *
   * @param value an {@code int} argument
   * @param errorMessage the exception message to use if the check fails
   * @return the non-zero {@code int} argument that was validated
   * @throws IllegalArgumentException if {@code value} is zero
   */
  @PublicApi
  public static int checkNonZero(int value, @NonNull Object errorMessage) {
    if (value == 0) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
    return value;
  }

  /**
   * Ensures that a {@code long} argument is non-zero.
   *
   * @param value a {@code long} argument
   * @return the non-zero {@code long} argument that was validated
   * @throws IllegalArgumentException if {@code value} is zero
   */
  @PublicApi
  public static long checkNonZero(long value) {
    // The long overloads have their own message, "Given Long is zero", so int and long failures
    // can be told apart.
    if (value == 0) {
      throw new IllegalArgumentException("Given Long is zero");
    }
    return value;
  }

  /**
   * Ensures that a {@code long} argument is non-zero.
   *
   * @param value a {@code long} argument
   * @param errorMessage the exception message to use if the check fails
   * @return the non-zero {@code long} argument that was validated
   * @throws IllegalArgumentException if {@code value} is zero
   */
  @PublicApi
  public static long checkNonZero(long value, @NonNull Object errorMessage) {
    if (value == 0) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
    return value;
  }
}
