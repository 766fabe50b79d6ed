package app.di.locale;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.model.country.Country;

/**
 * Factory for creating an instance of {@link TextReader} based on the given application
 * {@link Context} and {@link Country}.
 */
public final class LocaleServiceFactory implements Factory<TextReader> {
    /**
     * module is held directly, while context and country are looked up at each get().
     */
    private final LocalizedReaderFactory module;
    private final Provider<Context> contextProvider;
    private final Provider<Country> countryProvider;

    /**
     * Creates a new instance of {@link LocaleServiceFactory}.
     * @param module The {@link LocalizedReaderFactory} module.
     * @param contextProvider The {@link Context} provider.
     * @param countryProvider The {@link Country} provider.
     */
    public LocaleServiceFactory(
        LocalizedReaderFactory module,
        Provider<Context> contextProvider,
        Provider<Country> countryProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.countryProvider = countryProvider;
    }

    /**
     * Creates a new instance of {@link LocaleServiceFactory}.
     * @param module The {@link LocalizedReaderFactory} module.
     * @param contextProvider The {@link Context} provider.
     * @param countryProvider The {@link Country} provider.
     * @return The created {@link LocaleServiceFactory} instance.
     */
    public static LocaleServiceFactory create(LocalizedReaderFactory module,
                                               Provider<Context> contextProvider, Provider<Country> countryProvider) {
        return new LocaleServiceFactory(module, contextProvider, countryProvider);
    }

    /**
     * Creates an instance of {@link TextReader}.
     *
     * @param module  Module for creating the {@link TextReader}.
     * @param context The application context.
     * @param country The country to use for localization.
     * @return The created {@link TextReader} instance.
     */
    public static TextReader provideService(LocalizedReaderFactory module,
                                             Context context, Country country) {
        // checkNotNullFromProvides throws a NullPointerException if createReader returns null, so
        // callers never receive a null TextReader.
        return Preconditions.checkNotNullFromProvides(module.createReader(context, country));
    }

    /**
     * Gets the {@link TextReader} instance.
     *
     * @return The {@link TextReader} instance.
     */
    @Override
    public TextReader get() {
        // Context and Country are fetched again on every call and createReader runs each time;
        // this factory keeps no reader of its own.
        return provideService(
            module,
            contextProvider.get(),
            countryProvider.get()
        );
    }
}
