/*
 * Supplies CheckoutStateRepositoryImpl objects through Dagger's Factory interface, built from a
 * DAO and a CoroutineScope. get() pulls one value from each held provider and passes both to
 * newInstance, which can also be called directly with ready-made arguments.
 */
package com.paypal.pyplcheckout.state.data.repositories;

import com.paypal.pyplcheckout.state.data.daos.CheckoutStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Records that one dependency is requested with a javax.inject.Named qualifier; the singleton
 * scope is metadata only.
 */
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CheckoutStateRepositoryImpl_Factory implements Factory<CheckoutStateRepositoryImpl> {
  private final Provider<CheckoutStateDao> checkoutStateDaoProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public CheckoutStateRepositoryImpl_Factory(Provider<CheckoutStateDao> checkoutStateDaoProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.checkoutStateDaoProvider = checkoutStateDaoProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public CheckoutStateRepositoryImpl get() {
    // Asks the DAO provider first, then the scope provider, and builds a new repository on every
    // call.
    return newInstance(checkoutStateDaoProvider.get(), scopeProvider.get());
  }

  public static CheckoutStateRepositoryImpl_Factory create(
      Provider<CheckoutStateDao> checkoutStateDaoProvider, Provider<CoroutineScope> scopeProvider) {
    return new CheckoutStateRepositoryImpl_Factory(checkoutStateDaoProvider, scopeProvider);
  }

  public static CheckoutStateRepositoryImpl newInstance(CheckoutStateDao checkoutStateDao,
      CoroutineScope scope) {
    return new CheckoutStateRepositoryImpl(checkoutStateDao, scope);
  }
}
