/*
 * Contract for fetching an auth token as an asynchronous task, with an optional forced refresh,
 * and for reading a user id that may be null.
 */
package j5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.Keep;
import com.google.android.gms.tasks.Task;

@Keep
public interface TokenProvider {
    @Keep
    @NonNull
    Task<com.google.firebase.auth.GetTokenResult> requestToken(boolean forceRefresh);

    @Keep
    @Nullable
    String getUid();
}
