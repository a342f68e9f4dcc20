/*
 * Implements the public SafetyNet API by turning each request into a queued method object, handing
 * it to client.enqueue, and returning that PendingResult. Each abstract method family builds a
 * callback at construction that points back to its own instance, so a reply completes exactly that
 * request. Each family also supplies the result built when a request fails before any reply. The
 * result classes then turn raw reply payloads into the API's result types, with fixed fallbacks
 * when the payload is null.
 */
package safetynet;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.SafeBrowsingData;
import com.google.android.gms.safetynet.zza;
import com.google.android.gms.safetynet.zzd;
import com.google.android.gms.safetynet.zzf;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.safetynet.SafeBrowsingThreat;
import com.google.android.gms.safetynet.SafetyNetApi;
import k4.SafetyNet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafetyNetApiImpl implements SafetyNetApi {
    public static final String TAG = "core12";

    /**
     * Arguments are checked before anything is queued, so bad input throws
     * IllegalArgumentException on the caller's thread instead of yielding a failed result. The
     * varargs array needs at least one threat type, and the URI must be non-empty.
     */
    public static PendingResult<SafetyNetApi.SafeBrowsingResult> lookupUriInternal(GoogleApiClient client, String str, int i, String str2, int... iArr) {
        if (iArr.length == 0) {
            throw new IllegalArgumentException("Null threatTypes in lookupUri");
        } else if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Null or empty uri in lookupUri");
        } else {
            return client.enqueue(new LookupUriCall(client, iArr, i, str, str2));
        }
    }

    /**
     * A null or empty key lets AttestCall fall back to the client's metadata value when it runs.
     */
    public static PendingResult<SafetyNetApi.AttestationResult> attestInternal(GoogleApiClient client, byte[] bArr, String str) {
        return client.enqueue(new AttestCall(client, bArr, str));
    }

    /**
     * This overload always uses mode 1, and its second string becomes the extra value sent with
     * the request.
     */
    @Override
    public PendingResult<SafetyNetApi.SafeBrowsingResult> lookupUri(GoogleApiClient client, String str, String str2, int... iArr) {
        return lookupUriInternal(client, str, 1, str2, iArr);
    }

    /**
     * Base for verify-apps requests. A request that fails before any reply yields verified false,
     * which isVerified also reports as false.
     */
    public abstract static class VerifyAppsMethod extends BaseSafetyNetMethod {
        public ISafetyNetCallbacks callback;

        public VerifyAppsMethod(GoogleApiClient client) {
            super(client);
            this.callback = new VerifyAppsCallback(this);
        }

        @Override
        public Result createFailedResult(Status status) {
            return new VerifyAppsResponseImpl(status, false);
        }
    }

    /**
     * Base for harmful-apps requests. Its failed result carries null data, so getCount returns -1,
     * the list is empty and the scan time is 0.
     */
    public abstract static class HarmfulAppsMethod extends BaseSafetyNetMethod {
        public final ISafetyNetCallbacks callback;

        public HarmfulAppsMethod(GoogleApiClient client) {
            super(client);
            this.callback = new HarmfulAppsCallback(this);
        }

        @Override
        public Result createFailedResult(Status status) {
            return new HarmfulAppsResponseImpl(status, null);
        }
    }

    /**
     * Base for reCAPTCHA requests. Its failed result has null data, so getTokenResult returns
     * null.
     */
    public abstract static class RecaptchaMethod extends BaseSafetyNetMethod {
        public ISafetyNetCallbacks callback;

        public RecaptchaMethod(GoogleApiClient client) {
            super(client);
            this.callback = new RecaptchaCallback(this);
        }

        @Override
        public Result createFailedResult(Status status) {
            return new RecaptchaTokenResultImpl(status, null);
        }
    }

    /**
     * Base for Safe Browsing requests. Its failed result passes null data, which leaves metadata
     * null, the timestamp 0 and the threat list empty, while the failure status is kept.
     */
    public abstract static class SafeBrowsingMethod extends BaseSafetyNetMethod {
        public ISafetyNetCallbacks callback;

        public SafeBrowsingMethod(GoogleApiClient client) {
            super(client);
            this.callback = new SafeBrowsingCallback(this);
        }

        @Override
        public Result createFailedResult(Status status) {
            return new SafeBrowsingResultImpl(status, null);
        }
    }

    /**
     * Passes a null key, so AttestCall always takes the key from the client's metadata.
     */
    @Override
    public PendingResult<SafetyNetApi.AttestationResult> attest(GoogleApiClient client, byte[] bArr) {
        return attestInternal(client, bArr, null);
    }

    @Override
    public PendingResult<SafetyNetApi.VerifyAppsUserResponse> getVerifyApps(GoogleApiClient client) {
        return client.enqueue(new GetVerifyAppsCall(this, client));
    }

    @Override
    public PendingResult<SafetyNetApi.HarmfulAppsResponse> listHarmfulApps(GoogleApiClient client) {
        return client.enqueue(new ListHarmfulAppsCall(this, client));
    }

    /**
     * The site key is checked before queueing: a null or empty key throws instead of producing a
     * failed result.
     */
    @Override
    public PendingResult<SafetyNetApi.RecaptchaTokenResult> verifyWithRecaptcha(GoogleApiClient client, String str) {
        if (!TextUtils.isEmpty(str)) {
            return client.enqueue(new VerifyRecaptchaCall(this, client, str));
        }
        throw new IllegalArgumentException("Null or empty site key in verifyWithRecaptcha");
    }

    @Override
    public PendingResult<SafetyNetApi.VerifyAppsUserResponse> initVerifyApps(GoogleApiClient client) {
        return client.enqueue(new InitVerifyAppsCall(this, client));
    }

    /**
     * Builds and connects a fresh client synchronously. It blocks the calling thread for up to 3
     * seconds to connect and up to 3 more for the reply. It returns false on a failed connection,
     * a null response, or a response whose isVerified is false. The finally block disconnects the
     * client on every path, including exceptions.
     */
    @Override
    public boolean isVerifyAppsEnabled(Context context) {
        GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(SafetyNet.API).build();
        try {
            if (!client.blockingConnect(3, TimeUnit.SECONDS).isSuccess()) {
                return false;
            }
            boolean z = false;
            // If the wait times out, await yields a failed result, and isVerified turns that into
            // false.
            SafetyNetApi.VerifyAppsUserResponse response = getVerifyApps(client).await(3, TimeUnit.SECONDS);
            if (response != null) {
                if (response.isVerified()) {
                    z = true;
                }
            }
            return z;
        } finally {
            client.disconnect();
        }
    }

    /**
     * A null list throws, but an empty list is accepted and sent as it is. The string argument is
     * not forwarded, because LookupUriListCall is given null for it.
     */
    @Override
    public PendingResult<SafetyNetApi.SafeBrowsingResult> lookupUri(GoogleApiClient client, List<Integer> list, String str) {
        if (list == null) {
            throw new IllegalArgumentException("Null threatTypes in lookupUri");
        } else if (!TextUtils.isEmpty(str)) {
            return client.enqueue(new LookupUriListCall(this, client, list, str, null));
        } else {
            throw new IllegalArgumentException("Null or empty uri in lookupUri");
        }
    }

    /**
     * Result wrapper that accepts null data. In that case the count is -1, the list is empty and
     * the scan time is 0, which are the values a failed request reports.
     */
    public static final class HarmfulAppsResponseImpl implements SafetyNetApi.HarmfulAppsResponse {
        public final zzd data;
        public final Status status;

        public HarmfulAppsResponseImpl(Status status, zzd zzd) {
            this.status = status;
            this.data = zzd;
        }

        @Override
        public final Status getStatus() {
            return this.status;
        }

        @Override
        public final int getCount() {
            if (this.data == null) {
                return -1;
            }
            return this.data.b;
        }

        @Override
        public final List<HarmfulAppsData> getHarmfulAppsList() {
            // Arrays.asList returns a fixed-size view backed by the data's array, so the list
            // cannot grow or shrink.
            return this.data == null ? Collections.emptyList() : Arrays.asList(this.data.a);
        }

        @Override
        public final long getScanTime() {
            if (this.data == null) {
                return 0;
            }
            return this.data.core2;
        }
    }

    /**
     * The token is null when the data is null, as it is in a failed result; otherwise it is
     * whatever core25 returns.
     */
    public static final class RecaptchaTokenResultImpl implements SafetyNetApi.RecaptchaTokenResult {
        public final zzf data;
        public final Status status;

        public RecaptchaTokenResultImpl(Status status, zzf zzf) {
            this.status = status;
            this.data = zzf;
        }

        @Override
        public final Status getStatus() {
            return this.status;
        }

        @Override
        public final String getTokenResult() {
            if (this.data == null) {
                return null;
            }
            return this.data.core25();
        }
    }

    /**
     * Metadata, timestamp and state are copied out of the data at construction. With null data
     * they stay null, 0 and null.
     */
    public static final class SafeBrowsingResultImpl implements SafetyNetApi.SafeBrowsingResult {
        public long timestamp;
        public String metadata;
        public byte[] state;
        public Status status;
        public final SafeBrowsingData data;

        public SafeBrowsingResultImpl(Status status, SafeBrowsingData safeBrowsingData) {
            this.status = status;
            this.data = safeBrowsingData;
            this.metadata = null;
            if (safeBrowsingData != null) {
                this.metadata = safeBrowsingData.getMetadata();
                this.timestamp = safeBrowsingData.getTimestamp();
                this.state = safeBrowsingData.getState();
            } else if (status.isSuccess()) {
                // A successful status without data is replaced by status code 8.
                this.status = new Status(8);
            }
        }

        @Override
        public final Status getStatus() {
            return this.status;
        }

        /**
         * Parses the metadata as a JSON object with a "matches" array and makes a
         * SafeBrowsingThreat from each entry's threat_type string. Example:
         * {"matches":[{"threat_type":"5"},{"threat_type":"x"}]} yields one threat of type 5,
         * because the non-numeric entry is skipped. Null or malformed metadata gives an empty
         * list, and a new list is built on every call.
         */
        @Override
        public final List<SafeBrowsingThreat> getDetectedThreats() {
            List<SafeBrowsingThreat> arrayList = new ArrayList<>();
            if (this.metadata == null) {
                return arrayList;
            }
            try {
                JSONArray jSONArray = new JSONObject(this.metadata).getJSONArray("matches");
                for (int i = 0; i < jSONArray.length(); i++) {
                    try {
                        int parseInt = Integer.parseInt(jSONArray.getJSONObject(i).getString("threat_type"));
                        arrayList.add(new SafeBrowsingThreat(parseInt));
                    } catch (JSONException | NumberFormatException unused) {
                    }
                }
                return arrayList;
            } catch (JSONException unused2) {
                return arrayList;
            }
        }

        @Override
        public final long getLastUpdateTime() {
            return this.timestamp;
        }

        @Override
        public final String getMetadata() {
            return this.metadata;
        }

        @Override
        public final byte[] getState() {
            return this.state;
        }
    }

    /**
     * isVerified needs a non-null successful status and the verified flag. A successful status
     * with the flag false gives false, and so does the flag true with a failed status. The
     * no-argument constructor leaves the status null, so such an instance reports false.
     */
    public static final class VerifyAppsResponseImpl implements SafetyNetApi.VerifyAppsUserResponse {
        public boolean verified;
        public Status status;

        @Override
        public final Status getStatus() {
            return this.status;
        }

        public VerifyAppsResponseImpl() {
        }

        public VerifyAppsResponseImpl(Status status, boolean z) {
            this.status = status;
            this.verified = z;
        }

        @Override
        public final boolean isVerified() {
            return this.status != null && this.status.isSuccess() && this.verified;
        }
    }

    /**
     * getDetails returns null when the data is null, as in a failed result; otherwise it returns
     * whatever f0 gives.
     */
    public static final class AttestationResultImpl implements SafetyNetApi.AttestationResult {
        public final Status status;
        public final zza data;

        public AttestationResultImpl(Status status, zza zza) {
            this.status = status;
            this.data = zza;
        }

        @Override
        public final Status getStatus() {
            return this.status;
        }

        @Override
        public final String getDetails() {
            if (this.data == null) {
                return null;
            }
            return this.data.f0();
        }
    }

    /**
     * Base for attestation requests. It owns the callback that AttestCall sends to the service,
     * and its failed result has null data, so getDetails returns null.
     */
    public abstract static class AttestationMethod extends BaseSafetyNetMethod {
        public ISafetyNetCallbacks callback;

        public AttestationMethod(GoogleApiClient googleApiClient) {
            super(googleApiClient);
            this.callback = new AttestationCallback(this);
        }

        @Override
        public Result createFailedResult(Status status) {
            return new AttestationResultImpl(status, null);
        }
    }
}
