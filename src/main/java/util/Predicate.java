/*
 * Single-method test of a value, returning true when the value matches.
 */
package util;

import androidx.annotation.NonNull;

import j3.Keep;

@Keep
public interface Predicate<T> {
    @Keep
    boolean apply(@NonNull T value);
}
