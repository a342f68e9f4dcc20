// Stand-in for play-services-safetynet's SafetyNetApi implementation (the library is not served), as
// the tree's k4.SafetyNetClient names it: each call is enqueued on the client and sent to the SafetyNet
// service through the tree's ISafetyNetService; the reply becomes the k4 response. The lookups read the
// threats with the tree's SafetyNetApiImpl; isVerifyAppsEnabled is the tree's own.
package i4;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.SafeBrowsingData;
import com.google.android.gms.safetynet.SafeBrowsingThreat;
import com.google.android.gms.safetynet.zza;
import com.google.android.gms.safetynet.zzd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import k4.SafetyNetApi;
import k4.ThreatType;
import safetynet.BaseSafetyNetMethod;
import safetynet.ISafetyNetService;
import safetynet.SafetyNetApiImpl;
import safetynet.SafetyNetCallbacksStub;
import safetynet.SafetyNetClientImpl;

public class SafetyNetCalls implements SafetyNetApi {

    /** One reply of the service, seen as whichever k4 response the call asked for. */
    static final class Reply implements SafetyNetApi.TokenResponse, SafetyNetApi.JwsTokenResponse,
            SafetyNetApi.UriResponse, SafetyNetApi.VerifyAppsStatusResponse, SafetyNetApi.HarmfulAppsResponse {
        final Status status;
        String token;
        SafeBrowsingData uriData;
        zzd harmfulApps;
        boolean enabled;

        Reply(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public String getJwsToken() {
            return token;
        }

        @Override
        public byte[] getState() {
            return uriData == null ? null : uriData.getState();
        }

        @Override
        public List<ThreatType> getUris() {
            List<ThreatType> types = new ArrayList<>();
            for (SafeBrowsingThreat threat : new SafetyNetApiImpl.SafeBrowsingResultImpl(status, uriData).getDetectedThreats()) {
                types.add(new ThreatType(threat.getThreatType()));
            }
            return types;
        }

        @Override
        public long getTimestamp() {
            if (uriData != null) {
                return uriData.getTimestamp();
            }
            return harmfulApps == null ? 0 : harmfulApps.core2;
        }

        @Override
        public String getMetadata() {
            return uriData == null ? null : uriData.getMetadata();
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public int getScanResult() {
            return harmfulApps == null ? -1 : harmfulApps.b;
        }

        @Override
        public List<HarmfulAppsData> getHarmfulApps() {
            return harmfulApps == null ? Collections.<HarmfulAppsData>emptyList() : Arrays.asList(harmfulApps.a);
        }
    }

    /** A call sent to the service; its callback completes it with the reply. */
    abstract static class Call<R extends com.google.android.gms.common.api.Result> extends BaseSafetyNetMethod<R> {
        Call(GoogleApiClient client) {
            super(client);
        }

        abstract void send(ISafetyNetService service) throws RemoteException;

        @Override
        protected void doExecute(Api.AnyClient client) throws RemoteException {
            send((ISafetyNetService) ((SafetyNetClientImpl) client).getService());
        }

        @Override
        @SuppressWarnings("unchecked")
        protected R createFailedResult(Status status) {
            return (R) new Reply(status);
        }

        @SuppressWarnings("unchecked")
        void reply(Reply reply) {
            setResult((R) reply);
        }
    }

    public static PendingResult<SafetyNetApi.TokenResponse> attest(GoogleApiClient client, final byte[] nonce, final String key) {
        return client.enqueue(new Call<SafetyNetApi.TokenResponse>(client) {
            @Override
            void send(ISafetyNetService service) throws RemoteException {
                service.attest(new SafetyNetCallbacksStub() {
                    @Override
                    public void onAttestationResult(Status status, zza data) {
                        Reply reply = new Reply(status);
                        reply.token = data == null ? null : data.f0();
                        reply(reply);
                    }
                }, nonce, key);
            }
        });
    }

    public static PendingResult<SafetyNetApi.UriResponse> lookupUris(GoogleApiClient client, final String url, final int mode, final String key, final int... threatTypes) {
        return client.enqueue(new Call<SafetyNetApi.UriResponse>(client) {
            @Override
            void send(ISafetyNetService service) throws RemoteException {
                service.lookupUri(new SafetyNetCallbacksStub() {
                    @Override
                    public void onSafeBrowsingResult(Status status, SafeBrowsingData data) {
                        Reply reply = new Reply(status);
                        reply.uriData = data;
                        reply(reply);
                    }
                }, url, threatTypes, mode, key);
            }
        });
    }

    private static PendingResult<SafetyNetApi.VerifyAppsStatusResponse> verifyAppsStatus(GoogleApiClient client) {
        return client.enqueue(new Call<SafetyNetApi.VerifyAppsStatusResponse>(client) {
            @Override
            void send(ISafetyNetService service) throws RemoteException {
                service.getVerifyApps(new SafetyNetCallbacksStub() {
                    @Override
                    public void onVerifyAppsResult(Status status, boolean enabled) {
                        Reply reply = new Reply(status);
                        reply.enabled = enabled;
                        reply(reply);
                    }
                });
            }
        });
    }

    @Override
    public PendingResult<SafetyNetApi.UriResponse> lookupUris(GoogleApiClient client, String urls, String key, int... threats) {
        return lookupUris(client, urls, 1, key, threats);
    }

    @Override
    public PendingResult<SafetyNetApi.TokenResponse> attestWithNonce(GoogleApiClient client, byte[] nonce) {
        return attest(client, nonce, null);
    }

    /**
     * Unlike the other calls, this one is never enqueued. The caller gets an already failed result
     * with status API_NOT_CONNECTED and a null token.
     */
    @Override
    public PendingResult<SafetyNetApi.JwsTokenResponse> getJwsToken(GoogleApiClient client, String cloudProjectNumber) {
        // The service interface the tree holds has no such call.
        return PendingResults.immediateFailedResult((SafetyNetApi.JwsTokenResponse) new Reply(new Status(CommonStatusCodes.API_NOT_CONNECTED)), client);
    }

    @Override
    public PendingResult<SafetyNetApi.UriResponse> lookupUrisByTypes(GoogleApiClient client, List<Integer> threatTypes, String uris) {
        int[] types = new int[threatTypes.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = threatTypes.get(i);
        }
        return lookupUris(client, uris, 1, null, types);
    }

    @Override
    public PendingResult<SafetyNetApi.VerifyAppsStatusResponse> getVerifyAppsStatus(GoogleApiClient client) {
        return verifyAppsStatus(client);
    }

    @Override
    public PendingResult<SafetyNetApi.VerifyAppsStatusResponse> checkVerifyAppsEnabled(GoogleApiClient client) {
        return verifyAppsStatus(client);
    }

    @Override
    public PendingResult<SafetyNetApi.HarmfulAppsResponse> listHarmfulApps(GoogleApiClient client) {
        return client.enqueue(new Call<SafetyNetApi.HarmfulAppsResponse>(client) {
            @Override
            void send(ISafetyNetService service) throws RemoteException {
                service.listHarmfulApps(new SafetyNetCallbacksStub() {
                    @Override
                    public void onHarmfulAppsResult(Status status, zzd data) {
                        Reply reply = new Reply(status);
                        reply.harmfulApps = data;
                        reply(reply);
                    }
                });
            }
        });
    }

    @Override
    public boolean isVerifyAppsEnabled(Context context) {
        return new SafetyNetApiImpl().isVerifyAppsEnabled(context);
    }
}
