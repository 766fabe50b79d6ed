/*
 * Backs the PopupNotifier binding with a Dagger factory whose static provideInstance lets the same
 * construction run from values already resolved. create is a static shorthand for the constructor.
 */
package com.zenberel.delivery.ui.orderpopup;

import app.appconfig.AppConfigRepository;
import app.data.room.provider.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a PopupNotifier through module.createSystemNotificationsManager from the
 * AppConfigRepository and a Clock. Each get() resolves both providers and calls the module again.
 */
public final class PopupNotifierFactory implements Factory<PopupNotifier> {
    /**
     * Its createSystemNotificationsManager builds the notifier; this class only forwards the
     * resolved inputs to it.
     */
    private final OrderPopupNotifierFactory module;

    private final Provider<AppConfigRepository> appConfigRepositoryProvider;

    private final Provider<Clock> clockProvider;

    /**
     * Stores the module and providers without resolving them; the first resolution happens in
     * get().
     */
    public PopupNotifierFactory(OrderPopupNotifierFactory module,
                                Provider<AppConfigRepository> appConfigRepositoryProvider,
                                Provider<Clock> clockProvider) {
        this.module = module;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public PopupNotifier get() {
        return provideInstance(module, appConfigRepositoryProvider.get(), clockProvider.get());
    }

    public static PopupNotifierFactory create(OrderPopupNotifierFactory module,
                                              Provider<AppConfigRepository> appConfigRepositoryProvider,
                                              Provider<Clock> clockProvider) {
        return new PopupNotifierFactory(module, appConfigRepositoryProvider, clockProvider);
    }

    public static PopupNotifier provideInstance(OrderPopupNotifierFactory module,
                                                AppConfigRepository appConfigRepository,
                                                Clock clock) {
        // checkNotNullFromProvides throws NullPointerException if createSystemNotificationsManager
        // returns null, so a missing notifier fails here rather than at its first use.
        return Preconditions.checkNotNullFromProvides(module.createSystemNotificationsManager(appConfigRepository, clock));
    }
}
