/*
 * Supplies ClientIdRepository objects through Dagger's Factory interface; construction needs no
 * arguments, so a single factory held in InstanceHolder is shared.
 */
package com.paypal.pyplcheckout.userprofile.dao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class ClientIdRepository_Factory implements Factory<ClientIdRepository> {
  @Override
  public ClientIdRepository get() {
    // Never caches: each call yields a new repository despite the singleton scope metadata.
    return newInstance();
  }

  public static ClientIdRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientIdRepository newInstance() {
    return new ClientIdRepository();
  }

  public static final class InstanceHolder {
    private static final ClientIdRepository_Factory INSTANCE = new ClientIdRepository_Factory();

    /**
     * Private constructor: InstanceHolder only carries the static field.
     */
    private InstanceHolder() {}
  }
}
