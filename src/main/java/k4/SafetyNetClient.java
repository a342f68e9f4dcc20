/*
 * Task-based SafetyNet client built on the platform's GoogleApi class without API options. Most
 * methods build a pending result, either through SafetyNet.SafetyNetApi or SafetyNetCalls with
 * this client's GoogleApiClient, then pass it with a new empty Response wrapper to
 * PendingResults.toTaskWithResult. Enabling and disabling app verification instead go through
 * doWrite with the matching task call.
 */
package k4;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import api.internal.ApiManagerImpl;

import app.connection.PendingResults;

import i4.SafetyNetCalls;

import com.google.android.gms.tasks.Task;

public class SafetyNetClient
		extends com.google.android.gms.common.api.GoogleApi<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> {

	/**
	 * Each instance gets its own ApiManagerImpl, and passes null options.
	 */
	public SafetyNetClient(@NonNull Context context) {
		super(context, SafetyNet.API, null, new ApiManagerImpl());
	}

	public SafetyNetClient(@NonNull Activity activity) {
		super(activity, SafetyNet.API, null, new ApiManagerImpl());
	}

	public Task<SafetyNetApi.TokenResult> attestWithNonce(@NonNull byte[] nonce, @NonNull String key) {
		// Goes straight to SafetyNetCalls.attest, so the key is passed along too, while the
		// SafetyNetApi form takes only the nonce.
		return PendingResults.toTaskWithResult(SafetyNetCalls.attest(asGoogleApiClient(), nonce, key), new SafetyNetApi.TokenResult());
	}

	public Task<SafetyNetApi.VerifyAppsStatusResult> checkVerifyAppsEnabled() {
		return PendingResults.toTaskWithResult(SafetyNet.SafetyNetApi.checkVerifyAppsEnabled(asGoogleApiClient()), new SafetyNetApi.VerifyAppsStatusResult());
	}

	public Task<SafetyNetApi.VerifyAppsStatusResult> getVerifyAppsStatus() {
		return PendingResults.toTaskWithResult(SafetyNet.SafetyNetApi.getVerifyAppsStatus(asGoogleApiClient()), new SafetyNetApi.VerifyAppsStatusResult());
	}

	public Task<SafetyNetApi.HarmfulAppsResult> listHarmfulApps() {

		return PendingResults.toTaskWithResult(SafetyNet.SafetyNetApi.listHarmfulApps(asGoogleApiClient()), new SafetyNetApi.HarmfulAppsResult());
	}

	public Task<SafetyNetApi.UriResult> lookupUris(@NonNull String url, @NonNull String jwsToken, int... threatTypes) {
		// Calls SafetyNetCalls directly with a fixed int argument of 3, and the jwsToken parameter
		// is passed where that call takes its key.
		return PendingResults.toTaskWithResult(SafetyNetCalls.lookupUris(asGoogleApiClient(), url, 3, jwsToken, threatTypes), new SafetyNetApi.UriResult());
	}

	public Task<SafetyNetApi.JwsResult> getJwsToken(@NonNull String jwsToken) {
		return PendingResults.toTaskWithResult(SafetyNet.SafetyNetApi.getJwsToken(asGoogleApiClient(), jwsToken), new SafetyNetApi.JwsResult());
	}

	public Task<Void> enableVerifyApps() {
		// Completes through the task call's callback with a null result on success.
		return doWrite(new EnableVerifyAppsCall(this));
	}

	public Task<Void> disableVerifyApps() {
		return doWrite(new DisableVerifyAppsCall(this));
	}
}
