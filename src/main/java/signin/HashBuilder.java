package signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.PublicApi;
import androidx.annotation.VisibleForTesting;

/**
 * Builds a hash code from a sequence of values. Use the {@link #append(Object)} method to add
 * items to the hash and get the hash sum using the {@link #toHash()} method.
 */
@PublicApi
public class HashBuilder {

  /**
   * Changing this value changes every hash built afterwards.
   */
  @VisibleForTesting
  public static int PRIME = 31;

  /**
   * Order matters, and overflow wraps as int arithmetic. Appending "a" (hash 97) gives
   * 31*1+97=128. Then appending true gives 31*128+1=3969.
   */
  public int hash = 1;

  /**
   * Adds the value's hash code (0 for null) to the values which contribute to the hash result.
   */
  @NonNull
  @PublicApi
  public HashBuilder append(@Nullable Object object) {
    hash = PRIME * hash + (object == null ? 0 : object.hashCode());
    return this;
  }

  /** Provides the hash value for all the items appended in the order they were added. */
  @PublicApi
  public int toHash() {
    return hash;
  }

  /**
   * Adds a boolean to the hash, counting true as 1 and false as 0.
   */
  @NonNull
  public final HashBuilder append(boolean value) {
    // False adds 0, the same amount as append(null).
    hash = PRIME * hash + (value ? 1 : 0);
    return this;
  }
}
