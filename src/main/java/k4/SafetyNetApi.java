/*
 * Declares the SafetyNet operations that take a GoogleApiClient, together with their result types.
 * Each response interface lists a result's getters. Each matching Response subclass forwards the
 * same getters to the response it wraps, so it only works once a response is set. All operations
 * except isVerifyAppsEnabled return the platform's PendingResult, not the k3 PendingResult, and
 * isVerifyAppsEnabled answers directly from a Context.
 */
package k4;

import android.content.Context;

import com.google.android.gms.safetynet.HarmfulAppsData;

import java.util.List;

import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Response;

@KeepForSdk
public interface SafetyNetApi {

	/**
	 * Exposes harmful-app scan data through getters that read the wrapped HarmfulAppsResponse.
	 */
	class HarmfulAppsResult extends Response<HarmfulAppsResponse> {
		public List<HarmfulAppsData> getHarmfulApps() {
			return getResult().getHarmfulApps();
		}

		public int getScanResult() {
			return getResult().getScanResult();
		}

		public long getTimestamp() {
			return getResult().getTimestamp();
		}
	}

	@Deprecated
	interface HarmfulAppsResponse extends Result  {
		int getScanResult();

		List<HarmfulAppsData> getHarmfulApps();

		long getTimestamp();
	}

	/**
	 * Exposes a URI lookup's state, matched threat types, timestamp and metadata by reading the
	 * wrapped UriResponse.
	 */
	@KeepForSdk
	class UriResult extends Response<UriResponse> {
		public byte[] getState() {
			return getResult().getState();
		}

		/**
		 * Each entry carries a threat type as an int.
		 */
		public List<ThreatType> getUris() {
			return getResult().getUris();
		}

		public long getTimestamp() {
			return getResult().getTimestamp();
		}

		public String getMetadata() {
			return getResult().getMetadata();
		}
	}

	@Deprecated
	@KeepForSdk
	interface UriResponse extends Result {
		byte[] getState();

		List<ThreatType> getUris();

		long getTimestamp();

		String getMetadata();
	}

	/**
	 * Reports the app-verification enabled flag read from the wrapped response.
	 */
	class VerifyAppsStatusResult extends Response<VerifyAppsStatusResponse> {
		public boolean isEnabled() {
			return getResult().isEnabled();
		}
	}

	@Deprecated
	interface VerifyAppsStatusResponse extends Result {
		boolean isEnabled();
	}

	/**
	 * Exposes the token string read from the wrapped TokenResponse.
	 */
	class TokenResult extends Response<TokenResponse> {
		public String getToken() {
			return getResult().getToken();
		}
	}

	@Deprecated
	interface TokenResponse extends Result {
		String getToken();
	}

	/**
	 * Exposes the JWS token read from the wrapped JwsTokenResponse.
	 */
	class JwsResult extends Response<JwsTokenResponse> {
		public String getJwsToken() {
			return getResult().getJwsToken();
		}
	}

	@Deprecated
	interface JwsTokenResponse extends Result {
		String getJwsToken();
	}

	/**
	 * Threat types are passed as varargs ints here, while lookupUrisByTypes takes them as a list.
	 */
	@Deprecated
	PendingResult<UriResponse> lookupUris(com.google.android.gms.common.api.GoogleApiClient client,
										  String urls,
										  String key,
										  int... threats);

	@Deprecated
	PendingResult<TokenResponse> attestWithNonce(com.google.android.gms.common.api.GoogleApiClient client, byte[] nonce);

	@Deprecated
	PendingResult<JwsTokenResponse> getJwsToken(com.google.android.gms.common.api.GoogleApiClient client, String cloudProjectNumber);

	PendingResult<UriResponse> lookupUrisByTypes(com.google.android.gms.common.api.GoogleApiClient client, List<Integer> threatTypes, String uris);

	@Deprecated
	PendingResult<VerifyAppsStatusResponse> getVerifyAppsStatus(com.google.android.gms.common.api.GoogleApiClient client);

	@Deprecated
	PendingResult<VerifyAppsStatusResponse> checkVerifyAppsEnabled(com.google.android.gms.common.api.GoogleApiClient client);

	@Deprecated
	PendingResult<HarmfulAppsResponse> listHarmfulApps(com.google.android.gms.common.api.GoogleApiClient client);

	/**
	 * Takes a Context instead of a client and returns a plain boolean, not a pending result.
	 */
	@Deprecated
	boolean isVerifyAppsEnabled(Context context);
}
