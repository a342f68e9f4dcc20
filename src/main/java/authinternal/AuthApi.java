package authinternal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import deferred.DeferredApi;
import internal.InternalTokenProvider;
import com.google.android.gms.tasks.Task;

import c5.core2_2;

/**
 * Token-provider view of auth state, with listener registration and uid lookup added.
 */
@KeepForSdk
public interface AuthApi extends InternalTokenProvider {

    /**
     * The listener must be non-null. Removal goes through removeAuthStateListener.
     */
    @DeferredApi
    @KeepForSdk
    void addAuthStateListener(@NonNull core2_2 listener);

    /**
     * Returns the uid of the current user, or null.
     * @return The uid of the current user, or null
     */
    @Nullable
    @Override
    String getUid();

    /**
     * Gets an access token for the current user.
     *
     * @param forceRefresh Force refresh regardless of token expiration.
     *
     * @return A Task which will succeed when the token has been obtained.
     */
    @Override
    @NonNull
    @KeepForSdk
    Task<com.google.firebase.auth.GetTokenResult> getAccessToken(boolean forceRefresh);

    /**
     * Remove an ID-token listener.
     * @param listener the listener to remove
     */
    @KeepForSdk
    void removeAuthStateListener(@NonNull core2_2 listener);

}
