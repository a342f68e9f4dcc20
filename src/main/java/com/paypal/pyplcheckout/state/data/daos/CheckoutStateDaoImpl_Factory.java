/*
 * Supplies CheckoutStateDaoImpl objects through Dagger's Factory interface; since construction
 * takes no dependencies, one shared factory instance serves all callers.
 */
package com.paypal.pyplcheckout.state.data.daos;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CheckoutStateDaoImpl_Factory implements Factory<CheckoutStateDaoImpl> {
  @Override
  public CheckoutStateDaoImpl get() {
    // Returns a fresh object on each call; this factory never caches it, and the singleton scope
    // above is only recorded.
    return newInstance();
  }

  public static CheckoutStateDaoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckoutStateDaoImpl newInstance() {
    return new CheckoutStateDaoImpl();
  }

  /**
   * The JVM creates INSTANCE once, when create() first touches this class.
   */
  public static final class InstanceHolder {
    private static final CheckoutStateDaoImpl_Factory INSTANCE = new CheckoutStateDaoImpl_Factory();

    private InstanceHolder() {}
  }
}
