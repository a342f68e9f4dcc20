package k4;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import api.internal.GoogleApiSettings;

import com.google.android.gms.common.api.internal.TaskUtil;

import i4.SafetyNetCalls;

import com.google.android.gms.tasks.Task;

public class SafetyNetClient
		extends com.google.android.gms.common.api.GoogleApi<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> {

	/**
	 * Both constructors use SafetyNet.API with null options and a new GoogleApiSettings.
	 */
	public SafetyNetClient(@NonNull Context context) {
		super(context, SafetyNet.API, null, new GoogleApiSettings());
	}

	public SafetyNetClient(@NonNull Activity activity) {
		super(activity, SafetyNet.API, null, new GoogleApiSettings());
	}

	public Task<SafetyNetApi.TokenResult> attestWithNonce(@NonNull byte[] nonce, @NonNull String key) {
		// Goes through SafetyNetCalls and passes the key, which the SafetyNetApi version does not
		// take.
		return TaskUtil.toTask(SafetyNetCalls.attest(core19(), nonce, key), new SafetyNetApi.TokenResult());
	}

	public Task<SafetyNetApi.VerifyAppsStatusResult> checkVerifyAppsEnabled() {
		// Each Task-returning method pairs the pending result with a new, empty holder of the
		// matching result type.
		return TaskUtil.toTask(SafetyNet.SafetyNetApi.checkVerifyAppsEnabled(core19()), new SafetyNetApi.VerifyAppsStatusResult());
	}

	public Task<SafetyNetApi.VerifyAppsStatusResult> getVerifyAppsStatus() {
		return TaskUtil.toTask(SafetyNet.SafetyNetApi.getVerifyAppsStatus(core19()), new SafetyNetApi.VerifyAppsStatusResult());
	}

	public Task<SafetyNetApi.HarmfulAppsResult> listHarmfulApps() {

		return TaskUtil.toTask(SafetyNet.SafetyNetApi.listHarmfulApps(core19()), new SafetyNetApi.HarmfulAppsResult());
	}

	public Task<SafetyNetApi.UriResult> lookupUris(@NonNull String url, @NonNull String jwsToken, int... threatTypes) {
		// jwsToken is passed to SafetyNetCalls.lookupUris after the fixed 3 and before the threat
		// types.
		return TaskUtil.toTask(SafetyNetCalls.lookupUris(core19(), url, 3, jwsToken, threatTypes), new SafetyNetApi.UriResult());
	}

	public Task<SafetyNetApi.JwsResult> getJwsToken(@NonNull String jwsToken) {
		return TaskUtil.toTask(SafetyNet.SafetyNetApi.getJwsToken(core19(), jwsToken), new SafetyNetApi.JwsResult());
	}

	public Task<Void> enableVerifyApps() {
		// The verify-apps toggles go through TaskApiCall and core30 instead of a PendingResult,
		// and their tasks carry no value.
		return core30(new EnableVerifyAppsCall(this));
	}

	public Task<Void> disableVerifyApps() {
		return core30(new DisableVerifyAppsCall(this));
	}
}
