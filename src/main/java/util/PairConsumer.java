/*
 * A callback that receives two values in one call and returns nothing.
 */
package util;

import androidx.annotation.NonNull;

import j3.Keep;

@Keep
public interface PairConsumer<T extends Object, U extends Object> {

    @Keep
    void accept(@NonNull T first, @NonNull U second);
}
