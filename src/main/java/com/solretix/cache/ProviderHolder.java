/*
 * Holds three Provider slots, all null after construction. Both constructors end in the byte one,
 * which ignores its argument and passes two nulls to the superclass.
 */
package com.solretix.cache;

import java.security.Provider;

public final class ProviderHolder extends ProviderBase {
    public Provider fallbackProvider;
    public Provider primaryProvider;
    public Provider secondaryProvider;

    public ProviderHolder() {
        this((byte) 0);
    }

    public ProviderHolder(byte b) {
        super((Provider) null, (Provider) null);
        this.primaryProvider = null;
        this.secondaryProvider = null;
        this.fallbackProvider = null;
    }
}
