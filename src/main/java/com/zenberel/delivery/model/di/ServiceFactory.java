/*
 * Dagger factory that builds an AppReviewPromptFactory by resolving an AppReviewProvider from its
 * provider and handing it to the module's providePromptFactory. Each get call resolves the
 * provider and calls the module again, so no instance is kept here.
 */
package com.zenberel.delivery.model.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<AppReviewPromptFactory> {
    private final AppReviewModule module;

    private final Provider<AppReviewProvider> appProvider;

    public ServiceFactory(AppReviewModule module,
                          Provider<AppReviewProvider> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    /**
     * Static form of get for callers that already hold the AppReviewProvider; a null from the
     * module fails with an exception instead of being returned.
     */
    public static AppReviewPromptFactory provideService(AppReviewModule module, AppReviewProvider appProvider) {
        // The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(
                module.providePromptFactory(appProvider));
    }

    public static ServiceFactory create(AppReviewModule module,
                                        Provider<AppReviewProvider> appProvider) {
        return new ServiceFactory(module, appProvider);
    }

    @Override
    public AppReviewPromptFactory get() {
        return provideService(module, appProvider.get());
    }
}
