package app.di.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.data.room.resource.CoreDaoProvider;
import app.di.locale.TextReader;

import ru.mibetec.base.model.network.ApiProvider;

/**
 * Creates a {@link TranslationsSource} instance.
 * This class is responsible for creating a {@link TranslationsSource} instance
 * using the {@link ApiProvider}, {@link CoreDaoProvider}, and {@link TextReader} dependencies.
 */
public final class RepositoryFactory implements Factory<TranslationsSource> {
    /**
     * Providers are kept rather than instances, so nothing is resolved until get() is called.
     */
    private final Provider<ApiProvider> networkServiceProvider;
    private final Provider<CoreDaoProvider> resourceDaoProvider;
    private final Provider<TextReader> localeProvider;

    /**
     * Creates a new {@link RepositoryFactory} instance.
     *
     * @param networkServiceProvider the {@link ApiProvider} instance
     * @param resourceDaoProvider the {@link CoreDaoProvider} instance
     * @param localeProvider the {@link TextReader} instance
     */
    public RepositoryFactory(
        final Provider<ApiProvider> networkServiceProvider,
        final Provider<CoreDaoProvider> resourceDaoProvider,
        final Provider<TextReader> localeProvider
    ) {
        this.networkServiceProvider = networkServiceProvider;
        this.resourceDaoProvider = resourceDaoProvider;
        this.localeProvider = localeProvider;
    }

    /**
     * Creates a new {@link RepositoryFactory} instance.
     *
     * @param networkServiceProvider the {@link ApiProvider} instance
     * @param resourceDaoProvider the {@link CoreDaoProvider} instance
     * @param localeProvider the {@link TextReader} instance
     * @return the new {@link RepositoryFactory} instance
     */
    public static RepositoryFactory create(
        final Provider<ApiProvider> networkServiceProvider,
        final Provider<CoreDaoProvider> resourceDaoProvider,
        final Provider<TextReader> localeProvider
    ) {
        return new RepositoryFactory(
            networkServiceProvider,
            resourceDaoProvider,
            localeProvider
        );
    }

    /**
     * Creates a new {@link TranslationsSource} instance.
     *
     * @param networkService the {@link ApiProvider} instance
     * @param resourceDao the {@link CoreDaoProvider} instance
     * @param reader the {@link TextReader} instance
     * @return the new {@link TranslationsSource} instance
     */
    public static TranslationsSource provideRepository(
        final ApiProvider networkService,
        final CoreDaoProvider resourceDao,
        final TextReader reader
    ) {
        // TranslationsFactory.instance is read statically, so it is not one of the injected
        // providers and cannot be replaced through this factory's constructor. A null result from
        // create makes checkNotNullFromProvides throw a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
            TranslationsFactory.INSTANCE.create(
                networkService,
                resourceDao,
                reader
            )
        );
    }

    /**
     * Creates a new {@link TranslationsSource} instance.
     *
     * @return the new {@link TranslationsSource} instance
     */
    @Override
    public TranslationsSource get() {
        // All three providers are read in argument order on every call; this factory caches
        // nothing.
        return provideRepository(
            networkServiceProvider.get(),
            resourceDaoProvider.get(),
            localeProvider.get()
        );
    }
}
