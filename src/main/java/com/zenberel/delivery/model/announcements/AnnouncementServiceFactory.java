/*
 * Supplies an AnnouncementRepository by handing the module an ApiProvider and a CoreDaoProvider
 * and returning what its createAnnouncementRepository builds. get pulls both dependencies from
 * their providers on every call and passes them to the static provide, which throws instead of
 * returning null; create is only a shorthand for the constructor.
 */
package com.zenberel.delivery.model.announcements;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.room.resource.CoreDaoProvider;

import ru.mibetec.base.model.network.ApiProvider;

public final class AnnouncementServiceFactory implements Factory<AnnouncementRepository> {

    private final AnnouncementRepositoryFactory module;

    private final Provider<ApiProvider> apiProvider;

    private final Provider<CoreDaoProvider> coreDaoProvider;

    public AnnouncementServiceFactory(AnnouncementRepositoryFactory module, Provider<ApiProvider> apiProvider, Provider<CoreDaoProvider> coreDaoProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.coreDaoProvider = coreDaoProvider;
    }

    public static AnnouncementRepository provide(AnnouncementRepositoryFactory module, ApiProvider apiProvider, CoreDaoProvider coreDaoProvider) {
        return Preconditions.checkNotNullFromProvides(module.createAnnouncementRepository(apiProvider, coreDaoProvider));
    }

    public static AnnouncementServiceFactory create(AnnouncementRepositoryFactory module, Provider<ApiProvider> apiProvider, Provider<CoreDaoProvider> coreDaoProvider) {
        return new AnnouncementServiceFactory(module, apiProvider, coreDaoProvider);
    }

    @Override
    public AnnouncementRepository get() {
        // Nothing is cached here: each get asks both providers and the module again, so any reuse
        // of instances depends on those providers and the module.
        return provide(this.module, this.apiProvider.get(), this.coreDaoProvider.get());
    }
}
