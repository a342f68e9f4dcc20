/*
 * Stores the two java.security.Provider values exactly as given, nulls included. Both fields are
 * public and can be replaced later.
 */
package com.solretix.cache;

import java.security.Provider;

/**
 * Holds the security providers for key encryption and content encryption; null means the
 * platform default.
 */
public class ProviderBase {
    public Provider keyEncryptionProvider;
    public Provider contentEncryptionProvider;

    public ProviderBase(Provider keyEncryptionProvider, Provider contentEncryptionProvider) {
        this.keyEncryptionProvider = keyEncryptionProvider;
        this.contentEncryptionProvider = contentEncryptionProvider;
    }
}
