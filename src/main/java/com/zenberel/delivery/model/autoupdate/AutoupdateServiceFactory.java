package com.zenberel.delivery.model.autoupdate;

import android.content.Context;

import app.appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;

/**
 * Supplies AutoupdateService through moduleProvider.createProvider. The module is held directly.
 * The other three dependencies are looked up from their providers each time get() runs.
 */
public final class AutoupdateServiceFactory implements Factory<AutoupdateService> {
    private final AutoupdateFactory moduleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AppConfigRepository> apiProvider;
    private final Provider<GlobalErrorHandlerContract> errorHandlerProvider;
    public AutoupdateServiceFactory(AutoupdateFactory moduleProvider, Provider<Context> contextProvider, Provider<AppConfigRepository> apiProvider, Provider<GlobalErrorHandlerContract> errorHandlerProvider) {
        this.moduleProvider = moduleProvider;
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public AutoupdateService get() {
        return provideAutoUpdateManager(moduleProvider, contextProvider.get(), apiProvider.get(), errorHandlerProvider.get());
    }

    /**
     * Static, so callers can build the service without a factory instance. A null result from
     * createProvider throws NullPointerException here instead of being passed on.
     */
    public static AutoupdateService provideAutoUpdateManager(AutoupdateFactory moduleProvider, Context context, AppConfigRepository api, GlobalErrorHandlerContract errorHandler) {
        return Preconditions.checkNotNullFromProvides(moduleProvider.createProvider(context, api, errorHandler));
    }

    public static AutoupdateServiceFactory create(AutoupdateFactory moduleProvider, Provider<Context> contextProvider, Provider<AppConfigRepository> apiProvider, Provider<GlobalErrorHandlerContract> errorHandlerProvider) {
        return new AutoupdateServiceFactory(moduleProvider, contextProvider, apiProvider, errorHandlerProvider);
    }

}
