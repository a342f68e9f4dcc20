/*
 * Client for saving passwords and account-linking tokens through the credential-saving service.
 * Each instance draws a session id once at construction from RequestIds.generate. Each save
 * rebuilds the caller's request through a builder with that id set on it, then hands a task API
 * call, tagged with a feature and a method key, to doRead. The framework builds the connection
 * through CLIENT_BUILDER, and the call object reaches the service through its proxy.
 */
package f4;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SavePasswordResult;

import d3.CredentialNoOptions;

import com.google.android.gms.common.api.internal.TaskApiCall;

import com.google.android.gms.tasks.Task;

public final class CredentialSavingClient extends com.google.android.gms.common.api.GoogleApi<CredentialNoOptions> implements
    d3.CredentialSavingClient {

  /**
   * Set once per instance, so every request sent by one client carries the same session id.
   */
  public final String sessionId;
  public static final com.google.android.gms.common.api.Api.ClientKey CLIENT_KEY =
      new com.google.android.gms.common.api.Api.ClientKey();
  public static final com.google.android.gms.common.api.Api.AbstractClientBuilder
      CLIENT_BUILDER = new CredentialSavingClientBuilder();

  /**
   * Api definition that ties the API name to CLIENT_BUILDER, which creates the connection, and
   * CLIENT_KEY, which identifies it.
   */
  public static final com.google.android.gms.common.api.Api API = new com.google.android.gms.common.api.Api(
      "Auth.Api.Identity.CredentialSaving.API", CLIENT_BUILDER, CLIENT_KEY);

  public CredentialSavingClient(@NonNull Activity activity,
      @NonNull CredentialNoOptions apiOptions) {
    super(activity, API, apiOptions, com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    String session = RequestIds.generate();
    sessionId = session;
  }

  @Override
  public final Task<SavePasswordResult> savePassword(
      @NonNull SavePasswordRequest savePasswordRequest) {
    // The request is passed through a builder so the session id can be set on it; the rebuilt
    // request, reassigned to the parameter, is the one sent.
    SavePasswordRequest.Builder httpBuilder =
        SavePasswordRequest.zba(savePasswordRequest);
    httpBuilder.zba(sessionId);
    savePasswordRequest = httpBuilder.build();
    // Auto-resolution of a missing SAVE_PASSWORD feature is turned off for this call, and 1536 is
    // its method key.
    return doRead(
        TaskApiCall.builder().setFeatures(AuthApiFeatures.SAVE_PASSWORD)
            .run(new SavePasswordCall(this, savePasswordRequest)).setAutoResolveMissingFeatures(false)
            .setMethodKey(1536).build());
  }

  @Override
  public final Task<SaveAccountLinkingTokenResult> saveAccountLinkingToken(
      @NonNull SaveAccountLinkingTokenRequest saveAccountLinkingTokenRequest) {
    SaveAccountLinkingTokenRequest.Builder httpBuilder =
        SaveAccountLinkingTokenRequest.zba(saveAccountLinkingTokenRequest);
    httpBuilder.zba(sessionId);
    saveAccountLinkingTokenRequest = httpBuilder.build();
    // This follows the same pattern as savePassword, with the SAVE_ACCOUNT_LINKING_TOKEN feature
    // and method key 1535.
    return doRead(
        TaskApiCall.builder().setFeatures(AuthApiFeatures.SAVE_ACCOUNT_LINKING_TOKEN)
            .run(new SaveAccountLinkingTokenCall(this, saveAccountLinkingTokenRequest))
            .setAutoResolveMissingFeatures(false).setMethodKey(1535).build());
  }

  /**
   * The Context constructor sets up the session id the same way as the Activity one.
   */
  public CredentialSavingClient(@NonNull Context context,
      @NonNull CredentialNoOptions apiOptions) {
    super(context, API, apiOptions, com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    String session = RequestIds.generate();
    sessionId = session;
  }
}
