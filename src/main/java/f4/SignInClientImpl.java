/*
 * Sign-in client that sends Identity requests to the remote sign-in service and turns the returned
 * intents back into results. Each instance generates a random requestId when it is built and
 * attaches it to every remote request it makes. Remote calls go through doRead as TaskApiCalls
 * that declare a required feature and a method key. The static API binds this class to the
 * SignInServiceClient built by CLIENT_BUILDER, which is why the run lambdas can cast the client to
 * that type. The two intent-reading methods turn a result Intent into a value or an ApiException.
 */
package f4;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;
import d3.SignInClient;
import d3.SignInNoOptions;
import parcel.ParcelableUtils;
import com.google.android.gms.tasks.Task;

public final class SignInClientImpl extends GoogleApi<SignInNoOptions> implements SignInClient {
    public static final Api API;
    public static final Api.AbstractClientBuilder CLIENT_BUILDER;
    public static final Api.ClientKey CLIENT_KEY;
    /**
     * Generated once per instance and passed with every request from that instance, so all of its
     * calls share one identifier.
     */
    public final String requestId;

    @Override
    public final String getPhoneNumberFromIntent(@Nullable Intent intent) throws ApiException {
        if (intent == null) {
            throw new ApiException(Status.RESULT_INTERNAL_ERROR);
        }
        Status status = ParcelableUtils.getParcelable(intent, "status", Status.CREATOR);
        if (status == null) {
            throw new ApiException(Status.RESULT_CANCELED);
        } else if (!status.isSuccess()) {
            throw new ApiException(status);
        } else {
            String stringExtra = intent.getStringExtra("phone_number_hint_result");
            if (stringExtra != null) {
                return stringExtra;
            }
            throw new ApiException(Status.RESULT_INTERNAL_ERROR);
        }
    }

    @Override
    public final Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest getPhoneNumberHintIntentRequest) {
        // Completion happens through the callback, which holds the task source; the task finishes
        // only when the service replies.
        return doRead(TaskApiCall.<Api.AnyClient, PendingIntent>builder().setFeatures(AuthApiFeatures.GET_PHONE_NUMBER_HINT_INTENT).run((RemoteCall<Api.AnyClient, TaskCompletionSource<PendingIntent>>) (client, taskSource) -> {
            PendingIntentCallbackImpl callback = new PendingIntentCallbackImpl(this, taskSource);
            ((SignInServiceClient) client).getService().requestPhoneNumberHint(callback, getPhoneNumberHintIntentRequest, this.requestId);
        }).setMethodKey(1653).build());
    }

    @Override
    public final Task<PendingIntent> getSignInIntent(@NonNull GetSignInIntentRequest getSignInIntentRequest) {
        // The request is copied into a builder so that this client's requestId can be passed to
        // zba before the request is sent, without changing the caller's object.
        GetSignInIntentRequest.Builder builder = GetSignInIntentRequest.zba(getSignInIntentRequest);
        builder.zba(this.requestId);
        GetSignInIntentRequest sessionRequest = builder.build();
        // GetSignInIntentCall receives the rebuilt request, not the original one.
        return doRead(TaskApiCall.builder().setFeatures(AuthApiFeatures.GET_SIGN_IN_INTENT).run(new GetSignInIntentCall(this, sessionRequest)).setMethodKey(1555).build());
    }

    @Override
    public final SignInCredential getSignInCredentialFromIntent(@Nullable Intent intent) throws ApiException {
        if (intent == null) {
            throw new ApiException(Status.RESULT_INTERNAL_ERROR);
        }
        Status status = ParcelableUtils.getParcelable(intent, "status", Status.CREATOR);
        if (status == null) {
            throw new ApiException(Status.RESULT_CANCELED);
        } else if (!status.isSuccess()) {
            throw new ApiException(status);
        } else {
            SignInCredential signInCredential = ParcelableUtils.getParcelable(intent, "sign_in_credential", SignInCredential.CREATOR);
            if (signInCredential != null) {
                return signInCredential;
            }
            throw new ApiException(Status.RESULT_INTERNAL_ERROR);
        }
    }

    public SignInClientImpl(@NonNull Activity activity, @NonNull SignInNoOptions signInOptions) {
        // The Activity variant passes the activity on to GoogleApi; the requestId is still
        // generated freshly for each instance.
        super(activity, API, signInOptions, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.requestId = RequestIds.generate();
    }

    @Override
    public final Task<Void> signOut() {
        // Clear locally cached sign-in state before signing out remotely
        getApplicationContext().getSharedPreferences("com.google.android.gms.signin", 0).edit().clear().apply();
        // Every GoogleApiClient in the process gets the chance to sign out, not just this one.
        for (GoogleApiClient apiClient : GoogleApiClient.getAllClients()) {
            apiClient.maybeSignOut();
        }
        com.google.android.gms.common.api.internal.GoogleApiManager.reportSignOut();
        // Auto-resolution of missing features is turned off, so a service without SIGN_OUT fails
        // the task instead of trying to resolve the gap.
        return doRead(TaskApiCall.<Api.AnyClient, Void>builder().setFeatures(AuthApiFeatures.SIGN_OUT).run((RemoteCall<Api.AnyClient, TaskCompletionSource<Void>>) (client, taskSource) -> {
            SignOutCallbackImpl callback = new SignOutCallbackImpl(this, taskSource);
            ((SignInServiceClient) client).getService().signOut(callback, this.requestId);
        }).setAutoResolveMissingFeatures(false).setMethodKey(1554).build());
    }

    @Override
    public final Task<BeginSignInResult> beginSignIn(@NonNull BeginSignInRequest beginSignInRequest) {
        // As in getSignInIntent, a copy of the request receives this client's requestId before it
        // is sent.
        BeginSignInRequest.Builder builder = BeginSignInRequest.zba(beginSignInRequest);
        builder.zba(this.requestId);
        BeginSignInRequest sessionRequest = builder.build();
        // Like signOut, this call does not try to auto-resolve a missing BEGIN_SIGN_IN feature.
        return doRead(TaskApiCall.builder().setFeatures(AuthApiFeatures.BEGIN_SIGN_IN).run(new BeginSignInCall(this, sessionRequest)).setAutoResolveMissingFeatures(false).setMethodKey(1553).build());
    }

    static {
        // The key and the builder must exist before API is constructed, because the Api
        // constructor takes both of them.
        Api.ClientKey clientKey = new Api.ClientKey<>();
        CLIENT_KEY = clientKey;
        Api.AbstractClientBuilder clientBuilder = new SignInServiceClientBuilder();
        CLIENT_BUILDER = clientBuilder;
        API = new Api<>("Auth.Api.Identity.SignIn.API", clientBuilder, clientKey);
    }

    public SignInClientImpl(@NonNull Context context, @NonNull SignInNoOptions signInOptions) {
        super(context, API, signInOptions, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.requestId = RequestIds.generate();
    }
}
