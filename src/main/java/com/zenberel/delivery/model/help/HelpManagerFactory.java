package com.zenberel.delivery.model.help;

import com.zenberel.delivery.model.api.OnDemandPopupRepository;
import com.zenberel.delivery.model.settings.PopupService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for OrderPopupActions, combining PopupService and OnDemandPopupRepository through
 * the module.
 */
public final class HelpManagerFactory implements Factory<OrderPopupActions> {
  private final OrderPopupActionsFactory module;

  private final Provider<PopupService> settingsProvider;

  private final Provider<OnDemandPopupRepository> sessionProvider;

  public HelpManagerFactory(OrderPopupActionsFactory module,
      Provider<PopupService> settingsProvider,
      Provider<OnDemandPopupRepository> sessionProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
  }

  public static HelpManagerFactory create(OrderPopupActionsFactory module,
      Provider<PopupService> settingsProvider,
      Provider<OnDemandPopupRepository> sessionProvider) {
    return new HelpManagerFactory(module, settingsProvider, sessionProvider);
  }

  public static OrderPopupActions provide(OrderPopupActionsFactory module, PopupService settings,
      OnDemandPopupRepository session) {
    // A null from createOrderPopupActions throws NullPointerException here, so consumers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(module.createOrderPopupActions(settings, session));
  }

  @Override
  public OrderPopupActions get() {
    // The settings are resolved before the session, and the module is called again on every get().
    return provide(module, settingsProvider.get(), sessionProvider.get());
  }
}
