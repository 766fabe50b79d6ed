package com.zenberel.delivery.model.di;

import android.app.Application;

import app.data.room.provider.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppReviewProvider. Each get resolves the application first, then the
 * Clock, and passes both to the module. Nothing is cached here.
 */
public final class ApplicationServiceFactory implements Factory<AppReviewProvider> {
    private final AppReviewModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<Clock> clockProvider;

    public ApplicationServiceFactory(AppReviewModule module,
                                     Provider<Application> applicationProvider,
                                     Provider<Clock> clockProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.clockProvider = clockProvider;
    }

    public static AppReviewProvider provideSession(AppReviewModule module, Application application, Clock clock) {
        // The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(
                module.provideAppReviewProvider(application, clock));
    }

    public static ApplicationServiceFactory create(AppReviewModule module,
                                                   Provider<Application> applicationProvider,
                                                   Provider<Clock> clockProvider) {
        return new ApplicationServiceFactory(module, applicationProvider, clockProvider);
    }

    @Override
    public AppReviewProvider get() {
        return provideSession(module, applicationProvider.get(), clockProvider.get());
    }
}
