/*
 * Declares the sign-in operations. The Task-returning calls start requests, while
 * getPhoneNumberFromIntent and getSignInCredentialFromIntent read results directly from an Intent
 * and report failure through ApiException.
 */
package d3;

import com.google.android.gms.tasks.Task;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;

/**
 * Sign-in client bound to SignInNoOptions. Request methods return a Task.
 */
public interface SignInClient extends com.google.android.gms.common.api.HasApiKey<SignInNoOptions> {
    @NonNull
    Task<BeginSignInResult> beginSignIn(@NonNull BeginSignInRequest request);

    /**
     * Accepts a nullable Intent yet is annotated to return a non-null String, so callers handle
     * ApiException rather than a null return.
     */
    @NonNull
    String getPhoneNumberFromIntent(@Nullable Intent intentData) throws ApiException;

    @NonNull
    Task<PendingIntent> getPhoneNumberHintIntent(@NonNull GetPhoneNumberHintIntentRequest request);

    @NonNull
    Task<PendingIntent> getSignInIntent(@NonNull GetSignInIntentRequest request);

    @NonNull
    SignInCredential getSignInCredentialFromIntent(@Nullable Intent intentData) throws ApiException;

    /**
     * Task<Void> reports only completion or failure, with no result value.
     */
    @NonNull
    Task<Void> signOut();
}
