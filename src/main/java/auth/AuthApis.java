/*
 * Declares the sign-in API object a GoogleApiClient is built with. When a client using SIGN_IN_API
 * connects, the anonymous builder creates a SignInServiceClient from the context, looper, client
 * settings, sign-in options and connection callbacks it receives. SIGN_IN_CLIENT_KEY is the key
 * that client is registered under.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import signin.SignInServiceClient;

/**
 * The Google sign-in API the sign-in, sign-out and revoke methods in {@code signin} run on: each
 * client it builds is a {@link SignInServiceClient} holding the given options.
 */
public final class AuthApis {
    /**
     * One shared key instance; the same object must be used when the connected client is looked
     * up.
     */
    public static final Api.ClientKey<SignInServiceClient> SIGN_IN_CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<GoogleSignInOptions> SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API",
            new Api.AbstractClientBuilder<SignInServiceClient, GoogleSignInOptions>() {
                @Override
                public SignInServiceClient buildClient(Context context, Looper looper, ClientSettings settings,
                        GoogleSignInOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener listener) {
                    return new SignInServiceClient(context, looper, settings, options, callbacks, listener);
                }
            }, SIGN_IN_CLIENT_KEY);

    /**
     * No instances; only the static fields are used.
     */
    private AuthApis() {
    }
}
