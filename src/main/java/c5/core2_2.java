package c5;

import androidx.annotation.NonNull;

import j5.AuthToken;

/** Internal listener for ID-token changes. */
public interface core2_2 {
    void core2(@NonNull AuthToken tokenResult);
}
