package com.zenberel.delivery.ui.orderpopup;

import app.appconfig.AppConfigRepository;
import app.data.room.provider.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a PopupNotifier through module.createSystemNotificationsManager from settings and a
 * Clock. Each get() resolves both providers and calls the module again.
 */
public final class PopupNotifierFactory implements Factory<PopupNotifier> {
    private final OrderPopupNotifierFactory module;

    private final Provider<AppConfigRepository> settingsProvider;

    private final Provider<Clock> analyticsProvider;

    public PopupNotifierFactory(OrderPopupNotifierFactory module,
                                Provider<AppConfigRepository> settingsProvider,
                                Provider<Clock> analyticsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public PopupNotifier get() {
        return provideInstance(module, settingsProvider.get(), analyticsProvider.get());
    }

    public static PopupNotifierFactory create(OrderPopupNotifierFactory module,
                                              Provider<AppConfigRepository> settingsProvider,
                                              Provider<Clock> analyticsProvider) {
        return new PopupNotifierFactory(module, settingsProvider, analyticsProvider);
    }

    /**
     * The Clock parameter is named analytics; only its type and position matter.
     */
    public static PopupNotifier provideInstance(OrderPopupNotifierFactory module,
                                                AppConfigRepository settings,
                                                Clock analytics) {
        return Preconditions.checkNotNullFromProvides(module.createSystemNotificationsManager(settings, analytics));
    }
}
