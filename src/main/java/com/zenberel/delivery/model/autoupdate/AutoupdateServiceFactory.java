/*
 * Builds an AutoupdateService for Dagger by handing a Context, an AppConfigRepository and a
 * GlobalErrorHandlerContract to AutoupdateFactory.createProvider. create() wires the module and
 * the three providers together, and get() delegates to the static provideAutoUpdateManager, which
 * can also be called directly with ready-made values.
 */
package com.zenberel.delivery.model.autoupdate;

import android.content.Context;

import app.appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;

/**
 * Supplies AutoupdateService through module.createProvider. The module is held directly.
 * The other three dependencies are looked up from their providers each time get() runs.
 */
public final class AutoupdateServiceFactory implements Factory<AutoupdateService> {
    private final AutoupdateFactory module;
    private final Provider<Context> contextProvider;
    private final Provider<AppConfigRepository> appConfigRepositoryProvider;
    private final Provider<GlobalErrorHandlerContract> errorHandlerProvider;
    public AutoupdateServiceFactory(AutoupdateFactory module, Provider<Context> contextProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<GlobalErrorHandlerContract> errorHandlerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public AutoupdateService get() {
        // Each call resolves fresh values from the providers and asks createProvider again. No
        // service is cached here, so whether callers share one instance depends on those providers
        // and on createProvider, not on this class.
        return provideAutoUpdateManager(module, contextProvider.get(), appConfigRepositoryProvider.get(), errorHandlerProvider.get());
    }

    public static AutoupdateService provideAutoUpdateManager(AutoupdateFactory module, Context context, AppConfigRepository appConfigRepository, GlobalErrorHandlerContract errorHandler) {
        // checkNotNullFromProvides throws a NullPointerException if createProvider returns null,
        // so a caller never receives a null service.
        return Preconditions.checkNotNullFromProvides(module.createProvider(context, appConfigRepository, errorHandler));
    }

    public static AutoupdateServiceFactory create(AutoupdateFactory module, Provider<Context> contextProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<GlobalErrorHandlerContract> errorHandlerProvider) {
        return new AutoupdateServiceFactory(module, contextProvider, appConfigRepositoryProvider, errorHandlerProvider);
    }

}
