/*
 * Dagger factory that supplies a PaidWaitingService by passing five injected dependencies to
 * PaidWaitingProviderFactory.createPaidWaitingProvider. The static create builds the factory from
 * the module and one Provider per dependency. get resolves every provider and hands the results to
 * the static provide, which builds the service through the module and rejects a null result.
 * Nothing is cached here, so each get call asks the module for a new service unless the module or
 * the providers return shared instances.
 */
package com.zenberel.delivery.model.order.waiting;

import app.appconfig.AppConfigRepository;
import app.data.room.provider.Clock;
import app.data.room.resource.SecondaryDaoProvider;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each Provider field is resolved lazily, on every get call, not when the factory is built.
 */
public final class PaidWaitingInteractorFactory implements Factory<PaidWaitingService> {
  private final PaidWaitingProviderFactory module;

  private final Provider<AppConfigRepository> repositoryProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<SecondaryDaoProvider> storeProvider;

  private final Provider<GlobalPushHandlerContract> pushHandlerProvider;

  private final Provider<AuthorizationManager> authManagerProvider;

  public PaidWaitingInteractorFactory(PaidWaitingProviderFactory module,
                                      Provider<AppConfigRepository> repositoryProvider,
                                      Provider<Clock> clockProvider,
                                      Provider<SecondaryDaoProvider> storeProvider,
                                      Provider<GlobalPushHandlerContract> pushHandlerProvider,
                                      Provider<AuthorizationManager> authManagerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.clockProvider = clockProvider;
    this.storeProvider = storeProvider;
    this.pushHandlerProvider = pushHandlerProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static PaidWaitingInteractorFactory create(PaidWaitingProviderFactory module,
                                                    Provider<AppConfigRepository> repositoryProvider,
                                                    Provider<Clock> clockProvider,
                                                    Provider<SecondaryDaoProvider> storeProvider,
                                                    Provider<GlobalPushHandlerContract> pushHandlerProvider,
                                                    Provider<AuthorizationManager> authManagerProvider) {
    return new PaidWaitingInteractorFactory(module, repositoryProvider, clockProvider, storeProvider, pushHandlerProvider, authManagerProvider);
  }

  /**
   * Static entry point that takes already-resolved dependencies, so callers holding instances can
   * skip the providers. checkNotNullFromProvides throws a NullPointerException if
   * createPaidWaitingProvider returns null, so callers never receive null.
   */
  public static PaidWaitingService provide(PaidWaitingProviderFactory module,
                                           AppConfigRepository repository,
                                           Clock clock,
                                           SecondaryDaoProvider store,
                                           GlobalPushHandlerContract pushHandler,
                                           AuthorizationManager authManager) {
    return Preconditions.checkNotNullFromProvides(module.createPaidWaitingProvider(repository, clock, store, pushHandler, authManager));
  }

  @Override
  public PaidWaitingService get() {
    // The providers are resolved left to right in argument order, and a fresh set is fetched on
    // every call.
    return provide(module, repositoryProvider.get(), clockProvider.get(), storeProvider.get(), pushHandlerProvider.get(), authManagerProvider.get());
  }
}
