package d3;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SavePasswordResult;

/**
 * Client for saving credentials, bound to CredentialNoOptions. Both calls hand back an
 * o4.AsyncResult rather than a finished value.
 */
public interface CredentialSavingClient extends com.google.android.gms.common.api.HasApiKey<CredentialNoOptions> {
    @NonNull
    o4.AsyncResult<SaveAccountLinkingTokenResult> saveAccountLinkingToken(@NonNull SaveAccountLinkingTokenRequest request);

    @NonNull
    o4.AsyncResult<SavePasswordResult> savePassword(@NonNull SavePasswordRequest request);
}
