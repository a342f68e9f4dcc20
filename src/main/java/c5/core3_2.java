/*
 * The auth calls other components make: a token task with a refresh flag, two calls that take a
 * token listener, and the current uid, which may be null.
 */
package c5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

/** Internal auth provider: the signed-in uid, its token, and token listeners. */
public interface core3_2 {
    @NonNull
    Task<GetTokenResult> core2(boolean forceRefresh);

    void core3(@NonNull core2_2 listener);

    void core4(@NonNull core2_2 listener);

    @Nullable
    String getUid();
}
