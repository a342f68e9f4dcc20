/*
 * Converts a set of Scope objects into an array of their URI strings, in the set's iteration
 * order, after checking the set is not null.
 */
package util;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import j3.Keep;
import app.connection.Preconditions;

@Keep
public final class ScopeUtils {

    @Keep
    @NonNull
    public static String[] scopesToStrings(@NonNull Set<Scope> set) {
        Preconditions.checkNotNull(set, "scopes can't be null.");
        // Copying to an array first fixes the order and the length; an empty set gives an empty
        // array.
        Scope[] scopes = set.toArray(new Scope[set.size()]);
        Preconditions.checkNotNull(scopes, "scopes can't be null.");
        String[] names = new String[scopes.length];
        for (int i = 0; i < scopes.length; i++) {
            names[i] = scopes[i].getScopeUri();
        }
        return names;
    }
}
