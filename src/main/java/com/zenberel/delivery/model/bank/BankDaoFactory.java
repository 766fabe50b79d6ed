/*
 * Provides a MigrationPopupRepository to Dagger by passing the current AppConfigRepository to
 * MigrationPopupFactory.createRepository. create() wires the factory and the provider, and get()
 * resolves the provider on each call and delegates to the static provideMigrationPopupRepository.
 */
package com.zenberel.delivery.model.bank;

import app.appconfig.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BankDaoFactory implements Factory<MigrationPopupRepository> {
    private final MigrationPopupFactory factory;
    private final Provider<AppConfigRepository> configRepositoryProvider;

    public BankDaoFactory(MigrationPopupFactory factory, Provider<AppConfigRepository> configRepositoryProvider) {
        this.factory = factory;
        this.configRepositoryProvider = configRepositoryProvider;
    }

    @Override
    public MigrationPopupRepository get() {
        return provideMigrationPopupRepository(factory, configRepositoryProvider.get());
    }

    public static BankDaoFactory create(MigrationPopupFactory factory, Provider<AppConfigRepository> configRepositoryProvider) {
        return new BankDaoFactory(factory, configRepositoryProvider);
    }

    public static MigrationPopupRepository provideMigrationPopupRepository(MigrationPopupFactory factory, AppConfigRepository configRepository) {
        // checkNotNullFromProvides turns a null repository from createRepository into a
        // NullPointerException at injection time.
        return Preconditions.checkNotNullFromProvides(factory.createRepository(configRepository));
    }

}
