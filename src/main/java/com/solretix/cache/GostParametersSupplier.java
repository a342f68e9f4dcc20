/*
 * Supplies GOST parameter objects built from the parameter set of a GostParameters.
 */
package com.solretix.cache;

import java.io.IOException;

public final class GostParametersSupplier implements ObjectSupplier {
    public GostParameters params;

    public GostParametersSupplier(GostParameters params) {
        this.params = params;
    }

    @Override
    public final ASN1Object createParameters() throws IOException {
        return new GOST(params.getParameterSet());
    }

    /**
     * Rethrows IOException as IllegalStateException carrying only its message, so callers need not
     * catch a checked exception.
     */
    @Override
    public final ASN1Object getParameters() {
        try {
            return createParameters();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
