package d3;

import com.google.android.gms.tasks.Task;
import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SavePasswordResult;

/**
 * Client for saving credentials, bound to CredentialNoOptions. Both calls hand back an
 * Task rather than a finished value.
 */
public interface CredentialSavingClient extends com.google.android.gms.common.api.HasApiKey<CredentialNoOptions> {
    @NonNull
    Task<SaveAccountLinkingTokenResult> saveAccountLinkingToken(@NonNull SaveAccountLinkingTokenRequest request);

    @NonNull
    Task<SavePasswordResult> savePassword(@NonNull SavePasswordRequest request);
}
