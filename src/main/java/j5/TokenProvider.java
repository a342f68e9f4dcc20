package j5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.Keep;
import o4.core12_2;

/**
 * Kept interface; requestToken is declared never null, and getUid may be null.
 */
@Keep
public interface TokenProvider {
    @Keep
    @NonNull
    core12_2<com.google.firebase.auth.core12_2> requestToken(boolean forceRefresh);

    @Keep
    @Nullable
    String getUid();
}
