/*
 * Static factory for the sign-in and credential-saving clients. Each call builds a fresh client
 * from the given Activity or Context, passed through Preconditions.checkNotNull, together with a
 * new options object. Because both options classes compare equal by type alone, the separate
 * options instances are interchangeable.
 */
package d3;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;


import f4.SignInClientImpl;

import app.connection.Preconditions;

public final class Identity {
    @NonNull
    public static CredentialSavingClient getCredentialSavingClient(@NonNull Activity activity) {
        // The Activity and Context overloads differ only in the argument type passed through
        // Preconditions.checkNotNull.
        return new f4.CredentialSavingClient(Preconditions.checkNotNull(activity), new CredentialNoOptions());
    }

    @NonNull
    public static CredentialSavingClient getCredentialSavingClient(@NonNull Context context) {
        return new f4.CredentialSavingClient(Preconditions.checkNotNull(context), new CredentialNoOptions());
    }

    /**
     * Returns the concrete SignInClientImpl typed as the SignInClient interface.
     */
    @NonNull
    public static SignInClient getSignInClient(@NonNull Activity activity) {
        return new SignInClientImpl(Preconditions.checkNotNull(activity), new SignInNoOptions());
    }

    @NonNull
    public static SignInClient getSignInClient(@NonNull Context context) {
        return new SignInClientImpl(Preconditions.checkNotNull(context), new SignInNoOptions());
    }
}
