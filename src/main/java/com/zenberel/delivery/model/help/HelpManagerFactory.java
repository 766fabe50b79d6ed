/*
 * Supplies OrderPopupActions by resolving a PopupService and an OnDemandPopupRepository from their
 * providers and passing both to the module's createOrderPopupActions. The static provide holds the
 * logic, so code that already has the plain dependencies can call it directly. get() is the
 * provider entry point and delegates to it.
 */
package com.zenberel.delivery.model.help;

import com.zenberel.delivery.model.api.OnDemandPopupRepository;
import com.zenberel.delivery.model.settings.PopupService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelpManagerFactory implements Factory<OrderPopupActions> {
  private final OrderPopupActionsFactory module;

  private final Provider<PopupService> popupServiceProvider;

  private final Provider<OnDemandPopupRepository> onDemandPopupRepositoryProvider;

  public HelpManagerFactory(OrderPopupActionsFactory module,
      Provider<PopupService> popupServiceProvider,
      Provider<OnDemandPopupRepository> onDemandPopupRepositoryProvider) {
    this.module = module;
    this.popupServiceProvider = popupServiceProvider;
    this.onDemandPopupRepositoryProvider = onDemandPopupRepositoryProvider;
  }

  /**
   * Only wraps the arguments; nothing is resolved until get() is called.
   */
  public static HelpManagerFactory create(OrderPopupActionsFactory module,
      Provider<PopupService> popupServiceProvider,
      Provider<OnDemandPopupRepository> onDemandPopupRepositoryProvider) {
    return new HelpManagerFactory(module, popupServiceProvider, onDemandPopupRepositoryProvider);
  }

  public static OrderPopupActions provide(OrderPopupActionsFactory module, PopupService popupService,
      OnDemandPopupRepository onDemandPopupRepository) {
    // A null result from the module is turned into an exception here rather than passed on to the
    // code that asked for OrderPopupActions.
    return Preconditions.checkNotNullFromProvides(module.createOrderPopupActions(popupService, onDemandPopupRepository));
  }

  @Override
  public OrderPopupActions get() {
    // The popup service is resolved before the on-demand popup repository, and the module is called
    // again on every get().
    return provide(module, popupServiceProvider.get(), onDemandPopupRepositoryProvider.get());
  }
}
