/*
 * Drives a login through a Custom Tab and a refresh-token exchange, and reports the outcome to a
 * ResultHandler. Each entry point (authenticate, refreshOrAuthenticate, checkSession) stores the
 * handler, puts the application context in ContextHolder and builds a service configuration from
 * the AuthConfig endpoints. It then either exchanges a stored refresh token or calls
 * startAuthorization. Both paths first sign a fresh nonce with a keystore key: the nonce becomes
 * the code verifier and its signature the code challenge. The receiver registered in the
 * constructor turns broadcasts into handler callbacks, and authState with tokenResponse caches the
 * last success for checkSession.
 */
package com.paypal.authcore.authentication;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import net.openid.appauth.AuthorizationException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import config.AuthConfig;
import crypto.AsymmetricHelper;
import crypto.AsymmetricHelperFactory;
import request.AuthRequest;
import storage.NonceGenerator;
import storage.TokenStore;
import util.UriUtils;

public class Authenticator {

    @NonNull
    public Context context;

    @NonNull
    public RiskDataProvider riskProvider;

    /**
     * Created from AuthStateManager by authenticate or by the receiver; refreshTokenExchange and
     * checkSession never assign it.
     */
    public AuthStateManager authService;

    /**
     * Hold the latest request and tab intent built by startAuthorization; each call overwrites
     * them.
     */
    @NonNull
    public final AtomicReference<AuthRequest> authRequest = new AtomicReference<AuthRequest>();

    @NonNull
    public final AtomicReference<CustomTabsIntent> customTabsIntent = new AtomicReference<CustomTabsIntent>();

    @NonNull
    public AuthConfig config;

    /**
     * A received broadcast that carries this extra key is treated as a cancellation.
     */
    @NonNull
    public final String authCancelledExtra = "authCancelled";

    @NonNull
    public StateListener stateListener;

    /**
     * Stored in authState after a browser-flow success; checkSession compares against it without
     * regard to case.
     */
    @NonNull
    public final String loggedInState = "loggedIn";

    /**
     * Stored in authState after a refresh success; checkSession does not accept it, so a refreshed
     * session still starts a new flow there.
     */
    @NonNull
    public final String rememberedState = "remembered";

    /**
     * Key generation in startAuthorization and signing in generateNonceAndSignature must use this
     * same alias.
     */
    @NonNull
    public String asymmetricKeyAlias = "asymmetricKeyAlias";

    /**
     * Signature of the nonce
     */
    public String signature;

    /**
     * Generated public key
     */
    public String publicKey;

    /**
     * codeVerifier
     */
    public String codeVerifier;

    /**
     * codeChallengeMethod
     */
    public String codeChallengeMethod;

    @NonNull
    public com.paypal.openid.core4_2 authorizationService;

    /**
     * Event names passed to the StateListener through notifyStateChanged as the flow moves between
     * steps.
     */
    @NonNull
    public String refreshTokenPresentEvent = "RefreshTokenPresent";

    @NonNull
    public String cancelRequestEvent = "CancelRequest";

    @NonNull
    public String performingRefreshEvent = "PerformingRefreshTokenExchange";

    @NonNull
    public String refreshFailureEvent = "RefreshTokenExchangeFailure";

    @NonNull
    public String refreshSuccessEvent = "RefreshTokenExchangeSuccess";

    @NonNull
    public String logoutEvent = "Logout";

    // Entry point specification.
    @NonNull
    public String entryPointParam = "PAYPAL-ENTRY-POINT";
    /**
     * Sent under entryPointParam only on refresh-token requests.
     */
    @NonNull
    public String entryPointUrl = "http://uri.paypal.com/API_UNKNOWN/Server/oauth2/PlatformApiServ/POST_token?flow_type=nativexo";

    /**
     * Each public entry point replaces this, so only the latest caller receives later results,
     * including those from the receiver.
     */
    public ResultHandler resultHandler;

    public AuthCallback authCallback;

    /**
     * Empty until a success, then loggedInState or rememberedState; logout resets it to empty.
     */
    public String authState = "";

    public com.paypal.openid.core7_2 tokenResponse = null;

    /**
     * Each entry point copies this into codeChallengeMethod before a nonce is signed.
     */
    public String signatureAlgorithm = "ES256";

    @Nullable
    public String responseTypeParam = "response_type";

    @Nullable
    public String tokenValue = "token";

    @Nullable
    public String codeChallengeMethodParam = "code_challenge_method";

    @Nullable
    public String codeChallengeParam = "code_challenge";

    @Nullable
    public String visitorIdParam = "visitor_id";

    @Nullable
    public String riskDataParam = "risk_data";

    /**
     * Set on every broadcast, and reset only by checkSession before it starts a new flow.
     */
    public boolean receiverInvoked = false;

    @RequiresApi(api = Build.VERSION_CODES.M)
    public Authenticator(@NonNull final Context context, @NonNull AuthConfig config, @NonNull RiskDataProvider riskProvider) {
        this.context = context;
        this.config = config;
        this.authorizationService = new com.paypal.openid.core4_2(context);
        this.riskProvider = riskProvider;

        // Registration happens at construction, so each Authenticator instance adds its own
        // receiver.
        registerTokenReceiver();
    }

    public final void registerTokenReceiver() {
        // A cancel broadcast calls authCallback.onCancel and stops. Any other broadcast reads the
        // current auth state: success is reported only when TokenRequestSuccess is true and a
        // token response exists, and every other case reports the state's error as a failure.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiverInvoked = true;

                // When no AuthCallback is set, a cancel broadcast does not return here and falls
                // through to the token handling below.
                if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(authCancelledExtra)) {

                    if (authCallback != null) {
                        try {
                            authCallback.onCancel();
                        } catch (Exception ex) {
                            Log.d("Authenticator", "Exception in cancel authentication" + ex);
                        }
                        return;
                    }
                }

                authService = AuthStateManager.getInstance(context);

                boolean tokenRequestSuccess = intent != null && intent.getBooleanExtra("TokenRequestSuccess", false);
                com.paypal.openid.core7_2 response = authService.getCurrent().core18();
                // With no handler the result is dropped, though authService has already been
                // assigned above.
                if (resultHandler == null) {
                    return;
                }
                if (tokenRequestSuccess && response != null) {
                    authState = loggedInState;
                    tokenResponse = response;
                    resultHandler.completeWithSuccess(response);

                    // Rebroadcasts the token locally on the accessTokenReceiver action, together
                    // with its expiry and the LoggedIn state.
                    Intent accessTokenIntent = new Intent("accessTokenReceiver");
                    accessTokenIntent.putExtra("accessToken", response.core4);
                    // A missing expiry is sent as -1, so the extra is always a long.
                    if (response.core5 == null) {
                        accessTokenIntent.putExtra("tokenExpireTime", -1L);
                    } else {
                        accessTokenIntent.putExtra("tokenExpireTime", response.core5);
                    }
                    accessTokenIntent.putExtra("authenticationState", AuthenticationState.LoggedIn);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(accessTokenIntent);
                } else {
                    resultHandler.completeWithFailure(authService.getCurrent().core10());
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.paypal.authcore.authentication");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * @param resultHandler : authenticate user
     */
    public void authenticate(@NonNull final ResultHandler resultHandler, final Context context) {
        // Always runs the full browser flow and ignores any stored refresh token.
        this.resultHandler = resultHandler;
        codeChallengeMethod = signatureAlgorithm;
        ContextHolder contextHolder = ContextHolder.getInstance();
        contextHolder.setContext(context.getApplicationContext());

        // Two separate TokenActivity intents, which startAuthorization wraps as the two
        // PendingIntents it gives the service.
        final Intent intent = new Intent(context, TokenActivity.class);
        final Intent intentNew = new Intent(context, TokenActivity.class);

        com.paypal.openid.core5_2 serviceConfig =
                new com.paypal.openid.core5_2(
                        toUri(config.getAuthorizationEndpoint()),
                        toUri(config.getTokenEndpoint()));

        // Create the auth state manager on first use
        if (authService == null) {
            authService = AuthStateManager.getInstance(context);
        }
        // Replaces the persisted auth state with a fresh one for this configuration before the new
        // flow begins.
        authService.replace(new com.paypal.openid.core2_2(serviceConfig));

        startAuthorization(serviceConfig, intent, intentNew);

    }

    public void refreshOrAuthenticate(@NonNull ResultHandler resultHandler, final Context context) {
        this.resultHandler = resultHandler;
        ContextHolder contextHolder = ContextHolder.getInstance();
        contextHolder.setContext(context.getApplicationContext());
        com.paypal.openid.core5_2 serviceConfig =
                new com.paypal.openid.core5_2(
                        toUri(config.getAuthorizationEndpoint()),
                        toUri(config.getTokenEndpoint()));

        codeChallengeMethod = signatureAlgorithm;


        final Intent intent = new Intent(this.context, TokenActivity.class);
        final Intent intentNew = new Intent(this.context, TokenActivity.class);

        // The token endpoint keys the stored tokens, so a refresh token is reused only if it was
        // saved for this same endpoint.
        final String configMerchantId = config.getTokenEndpoint();
        // This local TokenStore hides the string field of the same name for the rest of the
        // method.
        final TokenStore authState = TokenStore.getInstance();

        // Use the stored refresh token if it belongs to this endpoint, else authenticate the user
        if (configMerchantId.equals(authState.getTokenEndpoint()) && authState.getRefreshToken() != null) {

            notifyStateChanged(refreshTokenPresentEvent);

            refreshTokenExchange(serviceConfig);

        } else {

            // For example, after the config moves to another token endpoint, the store is cleared
            // and tagged with the new endpoint, and the user sees the browser flow.
            authState.clear();
            authState.setTokenEndpoint(configMerchantId);
            startAuthorization(serviceConfig, intent, intentNew);


        }

    }

    /**
     * Builds a refresh_token grant that carries risk data and the signed nonce, then sends it. A
     * null response clears the store and falls back to the browser flow; a non-null response is
     * cached as remembered and reported. resultHandler must already be set, because every path
     * uses it.
     */
    public final void refreshTokenExchange(@NonNull final com.paypal.openid.core5_2 serviceConfig) {
        try {
            // A false result and a RuntimeException both end the call with a failure; only the
            // exception case wraps its cause in an AuthorizationException.
            if (!generateNonceAndSignature()) {
                Log.d("Authenticator", "Exception in generating Nonce and signature");
                resultHandler.completeWithFailure(null);
                return;
            }
        } catch (RuntimeException ex) {
            Log.d("Authenticator", "Exception in generating Nonce and signature ");
            resultHandler.completeWithFailure(AuthorizationException.core22(AuthorizationException.core3_2.core10, ex.getCause()));
            return;
        }


        // The pairing id comes from the handler's tracking id, or from the literal noEcToken when
        // that id is null or empty; the risk payload is read only afterwards.
        if (resultHandler.getTrackingID() != null && resultHandler.getTrackingID().length() > 0) {
            riskProvider.generatePairingIdAndNotifyDyson(resultHandler.getTrackingID());
        } else {
            riskProvider.generatePairingIdAndNotifyDyson("noEcToken");
        }

        String authData = riskProvider.getRiskPayload();

        Map<String, String> additionParameters = new HashMap<String, String>();
        additionParameters.put(riskDataParam, authData);
        additionParameters.put(responseTypeParam, tokenValue);

        // visitor_id is sent only when the store holds one.
        if (TokenStore.getInstance().getVisitorId() != null)
            additionParameters.put(visitorIdParam, TokenStore.getInstance().getVisitorId());
        additionParameters.put(codeChallengeMethodParam, codeChallengeMethod);
        // The nonce signature goes out as the code challenge, and this.codeVerifier, set by the
        // signing step above, is passed to the builder below.
        additionParameters.put(codeChallengeParam, signature);

        additionParameters.put(entryPointParam, entryPointUrl);
        try {

            // If the WebView default user agent cannot be read, the parameter is left out and the
            // request still proceeds.
            additionParameters.put("user-agent", WebSettings.getDefaultUserAgent(context).concat(" PayPal3PSDK/PayPal"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stored refresh token is read again from TokenStore when the request is built.
        com.paypal.openid.core6_2 tokenRequest = new com.paypal.openid.core6_2.core2_2(
                serviceConfig,
                this.config.getClientId())
                .core13(toUri(this.config.getRedirectUri()))
                .core11("refresh_token")
                .core14(TokenStore.getInstance().getRefreshToken())
                .core4(additionParameters)
                .core7(null)
                .core12(this.codeVerifier)
                .core3();

        Log.d("Token Request: ", tokenRequest.toString());

        notifyStateChanged(performingRefreshEvent);

        authorizationService.core15(tokenRequest, new com.paypal.openid.core4_2.core3_2() {
            @Override
            public void core2(@Nullable com.paypal.openid.core7_2 response, @Nullable AuthorizationException ex) {

                // Only a null response triggers the fallback, and the exception argument is not
                // inspected. The store is cleared and tagged with the endpoint so that a later
                // refreshOrAuthenticate does not retry the same token.
                if (response == null) {
                    TokenStore authState = TokenStore.getInstance();
                    authState.clear();
                    authState.setTokenEndpoint(config.getTokenEndpoint());

                    final Intent intent = new Intent(context, TokenActivity.class);
                    final Intent intentNew = new Intent(context, TokenActivity.class);

                    notifyStateChanged(refreshFailureEvent);

                    startAuthorization(serviceConfig, intent, intentNew);

                } else {
                    // A refresh success sets rememberedState rather than loggedInState, and sends
                    // no access-token broadcast.
                    authState = rememberedState;
                    tokenResponse = response;
                    resultHandler.completeWithSuccess(response);
                    notifyStateChanged(refreshSuccessEvent);
                }

            }
        });

    }

    @RequiresApi(Build.VERSION_CODES.M)
    public final void startAuthorization(@NonNull final com.paypal.openid.core5_2 serviceConfig, Intent intent, Intent intentNew) {
        // The key pair must be generated before signing, because generateNonceAndSignature signs
        // with the key stored under the same alias.
        try {

            AsymmetricHelper asymmetricHelper = AsymmetricHelperFactory.getHelper();
            publicKey = asymmetricHelper.generateAsymmetricKeyPair(asymmetricKeyAlias, context.getApplicationContext());

            if (!generateNonceAndSignature()) {
                Log.d("Authenticator", "Exception in generating Nonce and signature");
                resultHandler.completeWithFailure(null);
                return;
            }
        } catch (RuntimeException ex) {
            Log.d("Authenticator", "Exception in generating Nonce and signature " + ex);
            resultHandler.completeWithFailure(AuthorizationException.core22(AuthorizationException.core3_2.core10,
                    ex.getCause()));
            return;
        }


        // The code challenge carries the public key, the nonce signature and the method, and the
        // nonce is passed as code verifier.
        AuthRequest.Builder authRequestBuilder =
                new AuthRequest.Builder(
                        serviceConfig,
                        this.config.getClientId(),
                        "code",// response type is 'code'
                        toUri(this.config.getRedirectUri()),
                        this.codeVerifier)
                        .setScope(config.getScope()) //scope
                        .setCodeChallenge(publicKey, signature, codeChallengeMethod); //code challenge method

        this.authRequest.set(authRequestBuilder.build());

        Uri.Builder uriBuilder =
                authRequest.get().toUri().buildUpon();

        Map<String, String> parameters = config.getAdditionalParameters();

        // Null additional parameters add nothing, and null entries are skipped.
        if (parameters != null) {

            for (Map.Entry<String, String> parameterset : parameters.entrySet()) {

                if (parameterset != null) {
                    UriUtils.appendParameter(uriBuilder, parameterset.getKey(), parameterset.getValue());
                }

            }
        }

        CustomTabsIntent.Builder tabBuilder =
                authorizationService.core4(
                        uriBuilder.build());
        final CustomTabsIntent customTabsIntent = tabBuilder.build();
        this.customTabsIntent.set(customTabsIntent);
        int flag = 0;
        // From Android 12 (API 31) a PendingIntent must declare whether it is mutable, so
        // FLAG_MUTABLE is set; older versions pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flag = PendingIntent.FLAG_MUTABLE;
        authorizationService.core12(
                authRequest.get(), PendingIntent.getActivity(context, 0, intent, flag),
                PendingIntent.getActivity(context, 0, intentNew, flag),
                this.customTabsIntent.get()
        );
    }

    public final void notifyStateChanged(@NonNull final String state) {

        // A null listener simply receives no events.
        if (stateListener != null) {

            stateListener.onStateChanged(state);
        }
    }

    public final boolean generateNonceAndSignature() {

        // Newlines are stripped from the nonce before it is signed and stored.
        String nonce = NonceGenerator.generateNonce().replace("\n", "");

        if (nonce != null) {
            AsymmetricHelper asymmetricHelper = AsymmetricHelperFactory.getHelper();
            String signatureLocal = null;
            // Signing needs API 23; on older versions signatureLocal stays null and the method
            // returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                signatureLocal = asymmetricHelper.signDataUsingSignatureObjectAndBase64Encode(
                        asymmetricHelper.generateSignature(asymmetricKeyAlias), nonce);
            } else {
                Log.d("Authenticator", "generateSignature api support required min api level " + Build.VERSION_CODES.M);
            }

            // codeVerifier and signature change only on success, so a failed attempt keeps the
            // previous values.
            if (signatureLocal != null) {
                this.codeVerifier = nonce;
                this.signature = signatureLocal;
                return true;
            }
        }
        return false;
    }

    public void cancelAuthentication(@NonNull AuthCallback callback) {
        authCallback = callback;
        // With no handler, context or service, the callback fails at once. Otherwise the intent
        // from authorizationService.core6() is started, and the receiver calls this stored
        // callback when a broadcast carries the authCancelled extra.
        if (this.resultHandler == null || this.context == null || this.authorizationService == null) {

            try {
                callback.onFailure(AuthorizationException.core3_2.core12); //cancel flow while not authenticating
            } catch (Exception ex) {
                Log.d("Authenticator", "Exception in cancel authentication" + ex);
            }

        } else {
            context.startActivity(authorizationService.core6());
        }
        // The cancel event is notified on both branches.
        notifyStateChanged(cancelRequestEvent);
    }

    @Nullable
    public com.paypal.openid.core4_2 getAuthorizationService() {
        return this.authorizationService;
    }

    /**
     * @param resultHandler Checks if session is present
     */

    public void checkSession(@NonNull final ResultHandler resultHandler, @NonNull final Context context) {
        // The cached token is returned only when authState is loggedIn and the cached core4 value
        // is non-empty. Otherwise the store is cleared and a browser flow starts, without ever
        // trying the refresh token. Any exception is reported as a failure with null.
        this.resultHandler = resultHandler;
        try {
            ContextHolder contextHolder = ContextHolder.getInstance();
            contextHolder.setContext(context.getApplicationContext());

            // For example, after authenticate succeeds the cached response comes back at once, but
            // after a refresh authState is remembered, so a new flow starts.
            if (this.authState != null && this.authState.compareToIgnoreCase(loggedInState) == 0 && this.tokenResponse != null && this.tokenResponse.core4 != null && !this.tokenResponse.core4.isEmpty()) {
                this.resultHandler.completeWithSuccess(this.tokenResponse);
                return;
            }
            receiverInvoked = false;
            com.paypal.openid.core5_2 serviceConfig =
                    new com.paypal.openid.core5_2(
                            toUri(config.getAuthorizationEndpoint()),
                            toUri(config.getTokenEndpoint()));

            codeChallengeMethod = signatureAlgorithm;

            final Intent intent = new Intent(this.context, TokenActivity.class);
            final Intent intentNew = new Intent(this.context, TokenActivity.class);

            final String configMerchantId = config.getTokenEndpoint();
            final TokenStore authState = TokenStore.getInstance();
            authState.clear();
            authState.setTokenEndpoint(configMerchantId);
            startAuthorization(serviceConfig, intent, intentNew);

        } catch (Exception ex) {
            this.resultHandler.completeWithFailure(null);
        }

    }

    /**
     * @param uriConfig
     * @return generate uri from string.
     */
    public Uri toUri(@NonNull String uriConfig) {
        return Uri.parse(uriConfig);
    }


    public void logout() {
        // Clearing the in-memory session means checkSession can no longer answer from the cache.
        tokenResponse = null;
        authState = "";
        TokenStore authState = TokenStore.getInstance();
        authState.clear();
        notifyStateChanged(logoutEvent);
    }

    public void setStateListener(StateListener listener) {

        stateListener = listener;
    }


}
