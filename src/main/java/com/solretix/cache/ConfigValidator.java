/*
 * Checks that every name in a Settings object's configure set is either "b64" or listed in
 * allowedValues; a null or empty set passes.
 */
package com.solretix.cache;

import java.util.Collections;
import java.util.Set;

public final class ConfigValidator {
    public Set<String> allowedValues = Collections.emptySet();

    public final boolean isValid(Settings settings) {
        Set<String> names = settings.configure;
        if (names == null) {
            return true;
        }
        for (String name : names) {
            // allowedValues must be non-null here, because unmodifiableSet rejects null.
            if (!Collections.singleton("b64").contains(name) && !Collections.unmodifiableSet(this.allowedValues).contains(name)) {
                return false;
            }
        }
        return true;
    }
}
