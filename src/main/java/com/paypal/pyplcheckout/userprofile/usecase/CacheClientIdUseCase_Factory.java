/*
 * Supplies CacheClientIdUseCase objects through Dagger's Factory interface by handing a
 * ClientIdRepository from the held provider to the use case's constructor.
 */
package com.paypal.pyplcheckout.userprofile.usecase;

import com.paypal.pyplcheckout.userprofile.dao.ClientIdRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class CacheClientIdUseCase_Factory implements Factory<CacheClientIdUseCase> {
  private final Provider<ClientIdRepository> clientIdRepositoryProvider;

  public CacheClientIdUseCase_Factory(Provider<ClientIdRepository> clientIdRepositoryProvider) {
    this.clientIdRepositoryProvider = clientIdRepositoryProvider;
  }

  @Override
  public CacheClientIdUseCase get() {
    // The repository comes from the provider on each call, so every use case built here gets
    // whatever that provider returns at that moment.
    return newInstance(clientIdRepositoryProvider.get());
  }

  public static CacheClientIdUseCase_Factory create(
      Provider<ClientIdRepository> clientIdRepositoryProvider) {
    // Returns a new factory per call; nothing is shared between factories.
    return new CacheClientIdUseCase_Factory(clientIdRepositoryProvider);
  }

  public static CacheClientIdUseCase newInstance(ClientIdRepository clientIdRepository) {
    return new CacheClientIdUseCase(clientIdRepository);
  }
}
