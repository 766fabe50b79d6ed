package com.zenberel.delivery.ui.checkin.delayed;

import com.zenberel.delivery.model.cod.CodPaymentController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import g.a.a;

import app.appconfig.AppConfigRepository;
import app.data.room.provider.Clock;
import app.di.locale.TranslationResolver;
import app.format.phone.PhoneFormatProvider;
import ru.mibetec.base.formatter.date.DateFormatter;

/**
 * Builds DelayedCheckInPresenter through the module's providePresenter. Each get() resolves all
 * seven providers again and returns a new presenter; this class keeps no instance.
 */
public final class DelayedCheckInPresenterFactory2 implements Factory<DelayedCheckInPresenter> {
    private final DelayedCheckInPresenterFactory module;

    private final a<AppConfigRepository> appConfigProvider;

    private final a<Clock> clockProvider;

    private final a<DelayedCheckInFragment> fragmentProvider;

    private final a<PhoneFormatProvider> phoneFormatProvider;

    private final a<CodPaymentController> codPaymentControllerProvider;

    private final a<TranslationResolver> flowSwitcherProvider;

    private final a<DateFormatter> dateFormatterProvider;

    public DelayedCheckInPresenterFactory2(DelayedCheckInPresenterFactory module,
            a<AppConfigRepository> appConfigProvider, a<Clock> clockProvider,
            a<DelayedCheckInFragment> fragmentProvider,
            a<PhoneFormatProvider> phoneFormatProvider,
            a<CodPaymentController> codPaymentControllerProvider,
            a<TranslationResolver> flowSwitcherProvider,
            a<DateFormatter> dateFormatterProvider) {
        this.module = module;
        this.appConfigProvider = appConfigProvider;
        this.clockProvider = clockProvider;
        this.fragmentProvider = fragmentProvider;
        this.phoneFormatProvider = phoneFormatProvider;
        this.codPaymentControllerProvider = codPaymentControllerProvider;
        this.flowSwitcherProvider = flowSwitcherProvider;
        this.dateFormatterProvider = dateFormatterProvider;
    }

    /**
     * Static entry point for callers that already hold the instances. The seven arguments are
     * passed to providePresenter unchanged and in this order. Keep the order in sync when a
     * dependency is added or removed, or values of matching types could swap silently.
     */
    public static DelayedCheckInPresenter createPresenter(DelayedCheckInPresenterFactory module,
            AppConfigRepository appConfig, Clock clock, DelayedCheckInFragment fragment,
            PhoneFormatProvider phoneFormatProvider,
            CodPaymentController codPaymentController, TranslationResolver flowSwitcher,
            DateFormatter dateFormatter) {
        return Preconditions.e(module.providePresenter(appConfig, clock, fragment, phoneFormatProvider, codPaymentController, flowSwitcher, dateFormatter));
    }

    @Override
    public DelayedCheckInPresenter get() {
        // Each get() calls get() once on every provider, in the parameter order of
        // createPresenter.
        return createPresenter(module, appConfigProvider.get(), clockProvider.get(), fragmentProvider.get(), phoneFormatProvider.get(), codPaymentControllerProvider.get(), flowSwitcherProvider.get(), dateFormatterProvider.get());
    }
}
