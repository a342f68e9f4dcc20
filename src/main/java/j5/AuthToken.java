/*
 * Wraps one nullable token string as a value object: equals, hashCode and toString are each
 * computed from that single field through the shared helper.
 */
package j5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.Keep;
import app.connection.ObjectHelper;

@Keep
public class AuthToken {

    /**
     * Public and mutable even though hashCode and equals depend on it, so changing it while the
     * object is a key in a hash-based collection leaves the object under its old hash.
     */
    @Nullable public String token;

    @Keep
    public AuthToken(@Nullable String token) {
        this.token = token;
    }

    /**
     * Get string representation of the token
     */
    @Keep
    @Nullable
    public String getToken() {
        return this.token;
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hash(this.token);
    }


    /**
     * instanceof is false for null, so equals(null) returns false without reaching the cast.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        if (!(object instanceof AuthToken)) {
            return false;
        }

        AuthToken other = (AuthToken) object;
        return ObjectHelper.valuesEqual(this.token, other.token);
    }

    @Override
    @NonNull
    public String toString() {
        return ObjectHelper.toStringHelper(this).add("token", this.token).toString();
    }
}
