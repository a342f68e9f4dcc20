package util;

import androidx.annotation.NonNull;

import annotation.Keep;

/**
 * Both arguments are declared non-null.
 */
@Keep
public interface PairConsumer<T extends Object, U extends Object> {

    @Keep
    void accept(@NonNull T first, @NonNull U second);
}
