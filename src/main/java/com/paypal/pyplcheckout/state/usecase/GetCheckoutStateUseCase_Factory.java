/*
 * Supplies GetCheckoutStateUseCase objects through Dagger's Factory interface from a provider of
 * CheckoutStateRepository. No scope is recorded, and the factory keeps no built object.
 */
package com.paypal.pyplcheckout.state.usecase;

import com.paypal.pyplcheckout.state.data.repositories.CheckoutStateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class GetCheckoutStateUseCase_Factory implements Factory<GetCheckoutStateUseCase> {
  /**
   * Holds the provider rather than a repository, so each get() resolves the repository at that
   * moment.
   */
  private final Provider<CheckoutStateRepository> checkoutStateRepositoryProvider;

  public GetCheckoutStateUseCase_Factory(
      Provider<CheckoutStateRepository> checkoutStateRepositoryProvider) {
    this.checkoutStateRepositoryProvider = checkoutStateRepositoryProvider;
  }

  @Override
  public GetCheckoutStateUseCase get() {
    // Each call asks the provider for a repository and wraps it in a new use case; whether callers
    // share that repository depends on the provider passed to create.
    return newInstance(checkoutStateRepositoryProvider.get());
  }

  public static GetCheckoutStateUseCase_Factory create(
      Provider<CheckoutStateRepository> checkoutStateRepositoryProvider) {
    return new GetCheckoutStateUseCase_Factory(checkoutStateRepositoryProvider);
  }

  public static GetCheckoutStateUseCase newInstance(CheckoutStateRepository checkoutStateRepository) {
    return new GetCheckoutStateUseCase(checkoutStateRepository);
  }
}
