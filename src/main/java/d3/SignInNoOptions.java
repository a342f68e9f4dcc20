/*
 * Stateless options marker for the sign-in client: every instance equals every other, and all
 * share one hash taken from the class.
 */
package d3;

import androidx.annotation.Nullable;

import app.connection.ObjectHelper;

public final class SignInNoOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {

    @Override
    public final boolean equals(@Nullable Object object) {
        return object instanceof SignInNoOptions;
    }

    @Override
    public final int hashCode() {
        return ObjectHelper.hash(SignInNoOptions.class);
    }
}
