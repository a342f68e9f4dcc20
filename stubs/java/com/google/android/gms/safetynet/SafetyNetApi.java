// Stand-in for play-services-safetynet's older public SafetyNetApi (the library is not served): the
// result types and calls that the tree's safetynet.SafetyNetApiImpl implements, as it names them.
package com.google.android.gms.safetynet;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.List;

public interface SafetyNetApi {

    interface AttestationResult extends Result {
        String getDetails();
    }

    interface HarmfulAppsResponse extends Result {
        int getCount();

        List<HarmfulAppsData> getHarmfulAppsList();

        long getScanTime();
    }

    interface RecaptchaTokenResult extends Result {
        String getTokenResult();
    }

    interface SafeBrowsingResult extends Result {
        List<SafeBrowsingThreat> getDetectedThreats();

        long getLastUpdateTime();

        String getMetadata();

        byte[] getState();
    }

    interface VerifyAppsUserResponse extends Result {
        boolean isVerified();
    }

    PendingResult<SafeBrowsingResult> lookupUri(GoogleApiClient client, String uri, String apiKey, int... threatTypes);

    PendingResult<SafeBrowsingResult> lookupUri(GoogleApiClient client, List<Integer> threatTypes, String uri);

    PendingResult<AttestationResult> attest(GoogleApiClient client, byte[] nonce);

    PendingResult<VerifyAppsUserResponse> getVerifyApps(GoogleApiClient client);

    PendingResult<VerifyAppsUserResponse> initVerifyApps(GoogleApiClient client);

    PendingResult<HarmfulAppsResponse> listHarmfulApps(GoogleApiClient client);

    PendingResult<RecaptchaTokenResult> verifyWithRecaptcha(GoogleApiClient client, String siteKey);

    boolean isVerifyAppsEnabled(Context context);
}
