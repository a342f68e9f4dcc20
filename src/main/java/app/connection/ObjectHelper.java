package app.connection;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.PublicApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Class for making comparisons between objects in a null-safe way.
 */
@PublicApi
public final class ObjectHelper {

  public ObjectHelper() {
    // This class only has static helpers, so constructing it always throws.
    throw new AssertionError("Uninstantiable");
  }

  /**
   * Tests the equality of two possibly-null Objects (this is a null-safe version of <code>
   * o1.equals(o2)</code>.
   *
   * @return whether a and b are both null or identical, or if a.equals(b)
   */
  @PublicApi
  public static boolean valuesEqual(@Nullable Object a, @Nullable Object b) {
    // The identity check covers the case where both are null.
    return (a == b) || (a != null && a.equals(b));
  }

  /**
   * Check whether two bundles are equal
   *
   * @param a the first bundle, may be null
   * @param b the second bundle, may be null
   * @return if the two bundles are equal
   */
  @PublicApi
  public static boolean bundlesEqual(@NonNull Bundle a, @NonNull Bundle b) {
    // Even with @NonNull, a null is accepted; two nulls count as equal, and one null counts as
    // unequal.
    if (a == null || b == null) {
      return a == b;
    }
    if (a.size() != b.size()) {
      return false;
    }

    Set<String> keys = a.keySet();
    // Equal sizes plus containment mean the two key sets are identical.
    if (!keys.containsAll(b.keySet())) {
      return false;
    }

    for (String key : keys) {
      // Values are compared with equals, so array values match only when they are the same array.
      if (!valuesEqual(a.get(key), b.get(key))) {
        return false;
      }
    }
    return true;
  }

  @PublicApi
  public static int hash(@NonNull Object... values) {
    // hash() with no values returns 1. hash("a") is 31 * 1 + 97 = 128.
    return Arrays.hashCode(values);
  }

  @NonNull
  @PublicApi
  public static ToStringHelper toStringHelper(@NonNull Object o) {
    return new ToStringHelper(o, null);
  }

  /**
   * Helper class for creating easy toString implementations by adding name/value pairs to a string
   * that includes the class name from this instance's object.
   */
  @PublicApi
  public static final class ToStringHelper {
    public final Object instance;
    public final List<String> values;

    public ToStringHelper(Object instance, AccessMarker marker) {
      Preconditions.checkNotNull(instance);

      this.instance = instance;
      this.values = new ArrayList<>();
    }

    @NonNull
    @PublicApi
    public ToStringHelper add(@NonNull String name, @Nullable Object value) {
      // A null name throws, while a null value is written as "null".
      values.add(Preconditions.checkNotNull(name) + "=" + String.valueOf(value));
      return this;
    }

    @Override
    @NonNull
    @PublicApi
    public String toString() {
      // The output looks like Foo{a=1, b=null}. 100 is only an initial capacity, not a limit.
      StringBuilder sb = new StringBuilder(100).append(instance.getClass().getSimpleName()).append('{');

      int size = values.size();
      for (int i = 0; i < size; i++) {
        sb.append(values.get(i));
        if (i < size - 1) {
          sb.append(", ");
        }
      }
      return sb.append('}').toString();
    }
  }
}
