// Stand-in for firebase-common's internal token provider interface, which authinternal.AuthApi
// extends: the two members AuthApi overrides (the signed-in uid and its access token).
package internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

public interface InternalTokenProvider {
    @Nullable
    String getUid();

    @NonNull
    Task<GetTokenResult> getAccessToken(boolean forceRefresh);
}
