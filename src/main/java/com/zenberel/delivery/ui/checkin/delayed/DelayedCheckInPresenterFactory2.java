/*
 * Dagger factory for DelayedCheckInPresenter. get() pulls the app config, clock, fragment, phone
 * format provider, payment controller, translation resolver and date formatter from their
 * providers and passes them to the module's createPresenter. Every call resolves all seven
 * providers again and returns the module's result, so whether the presenter's parts are shared
 * depends on those providers. Instances are made through the public constructor.
 */
package com.zenberel.delivery.ui.checkin.delayed;

import com.zenberel.delivery.model.cod.CodPaymentController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.appconfig.AppConfigRepository;
import app.data.room.provider.Clock;
import app.di.locale.TranslationResolver;
import app.format.phone.PhoneFormatProvider;
import ru.mibetec.base.formatter.date.DateFormatter;

public final class DelayedCheckInPresenterFactory2 implements Factory<DelayedCheckInPresenter> {
    /**
     * Module whose createPresenter does the building; this class only gathers its arguments.
     */
    private final DelayedCheckInPresenterFactory module;

    private final Provider<AppConfigRepository> appConfigProvider;

    private final Provider<Clock> clockProvider;

    private final Provider<DelayedCheckInFragment> fragmentProvider;

    private final Provider<PhoneFormatProvider> phoneFormatProvider;

    private final Provider<CodPaymentController> codPaymentControllerProvider;

    private final Provider<TranslationResolver> translationResolverProvider;

    private final Provider<DateFormatter> dateFormatterProvider;

    public DelayedCheckInPresenterFactory2(DelayedCheckInPresenterFactory module,
            Provider<AppConfigRepository> appConfigProvider, Provider<Clock> clockProvider,
            Provider<DelayedCheckInFragment> fragmentProvider,
            Provider<PhoneFormatProvider> phoneFormatProvider,
            Provider<CodPaymentController> codPaymentControllerProvider,
            Provider<TranslationResolver> translationResolverProvider,
            Provider<DateFormatter> dateFormatterProvider) {
        this.module = module;
        this.appConfigProvider = appConfigProvider;
        this.clockProvider = clockProvider;
        this.fragmentProvider = fragmentProvider;
        this.phoneFormatProvider = phoneFormatProvider;
        this.codPaymentControllerProvider = codPaymentControllerProvider;
        this.translationResolverProvider = translationResolverProvider;
        this.dateFormatterProvider = dateFormatterProvider;
    }

    /**
     * Same build for callers holding the values directly; a null from the module becomes a
     * NullPointerException in checkNotNullFromProvides.
     */
    public static DelayedCheckInPresenter createPresenter(DelayedCheckInPresenterFactory module,
            AppConfigRepository appConfig, Clock clock, DelayedCheckInFragment fragment,
            PhoneFormatProvider phoneFormatProvider,
            CodPaymentController codPaymentController, TranslationResolver translationResolver,
            DateFormatter dateFormatter) {
        return Preconditions.checkNotNullFromProvides(module.createPresenter(appConfig, clock, fragment, phoneFormatProvider, codPaymentController, translationResolver, dateFormatter));
    }

    @Override
    public DelayedCheckInPresenter get() {
        // Providers are asked in parameter order each time, so a failing provider throws here
        // before the module is called.
        return createPresenter(module, appConfigProvider.get(), clockProvider.get(), fragmentProvider.get(), phoneFormatProvider.get(), codPaymentControllerProvider.get(), translationResolverProvider.get(), dateFormatterProvider.get());
    }
}
