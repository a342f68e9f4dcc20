package util;

import androidx.annotation.NonNull;

import annotation.Keep;

@Keep
public interface Predicate<T> {
    @Keep
    boolean apply(@NonNull T value);
}
