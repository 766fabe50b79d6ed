/*
 * Binds the courier's timeslots repository as a singleton and registers injectors for the
 * timeslots activities, their fragments and the full tariff dialog. The repository is the hub: the
 * calendar, list, filter, details, booking and repeat-booking presenters all request it by the
 * same key, so those screens share whatever that binding holds. Each fragment and dialog injector
 * follows one order: hand over the Android injector, set any extra fields, then build the
 * presenter and assign it straight to the public presenter field. Translations come from
 * StartPart.translations over the fragment's resources, so every injector that reads them needs a
 * fragment already attached to a context.
 */
package com.zenberel.delivery.di.parts;

import android.app.Application;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import app.data.room.provider.Clock;
import app.ui.di.VehicleProviderContract;

import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.model.di.errors.AbandonOrderUseCase;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.model.module.RegistrationConfig;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.timeslots.TimeslotsProviderFactory;
import com.zenberel.delivery.model.timeslots.TimeslotsRepository;
import com.zenberel.delivery.ui.contract.ContractFlowSwitcher;
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity;
import com.zenberel.delivery.ui.timeslots.TimeslotsActivityInjector;
import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingFragment;
import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingPresenterFactory;
import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingPresenterFactory2;
import com.zenberel.delivery.ui.timeslots.calendar.CalendarPresenterFactory;
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarFragment;
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarFragmentInjector;
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarPresenterFactory;
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsActivity;
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment;
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsPresenterFactory;
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsPresenterFactory2;
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsDialogFragment;
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsModule;
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsPresenterFactory;
import com.zenberel.delivery.ui.timeslots.filter.FilterFragment;
import com.zenberel.delivery.ui.timeslots.filter.FilterFragmentInjector;
import com.zenberel.delivery.ui.timeslots.filter.FilterPresenterFactory;
import com.zenberel.delivery.ui.timeslots.filter.FilterPresenterFactory2;
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment;
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListModule;
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListPresenterFactory;
import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingFragment;
import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingPresenterFactory;
import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingPresenterFactory2;

import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.templates.TemplateFormatContract;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.model.network.ApiProvider;

/**
 * The timeslots part: the courier's timeslot repository, and the injectors of the timeslots screen
 * (calendar, day list, filter), a slot's details with its full tariff, and its booking, once or
 * repeated.
 */
public final class TimeslotsPart implements AppComponentPart {

    @Override
    public void contribute(final DaggerAppComponent c) {
        // Read once when contribute runs and captured by the repository's supplier, rather than
        // fetched from the component inside it.
        final Application application = c.getApplication();
        // The repository is built lazily inside the supplier by a fresh factory object, and every
        // dependency is pulled through c.get only at that moment, so those bindings need to be
        // available when the repository is first requested, not when this line runs.
        c.bindSingleton(TimeslotsRepository.class, () -> new TimeslotsProviderFactory().create(
            c.getAuthorizationManager(),
            c.get(ApiProvider.class),
            c.get(Clock.class),
            application,
            c.get(CurrencyFormatUtils.class),
            c.get(DateFormatter.class),
            c.getAuthorizationManager(),
            c.get(ContractFlowSwitcher.class),
            c.get(CountryProvider.class),
            c.get(RegionProvider.class)));

        // The main timeslots activity gets the shared base-activity injection plus the app config
        // and onboarding repositories as its own fields.
        c.bindInjector(TimeslotsActivity.class, activity -> {
            StartPart.injectBaseActivity(c, activity);
            TimeslotsActivityInjector.setAppConfigRepository(activity, c.get(AppConfigRepository.class));
            TimeslotsActivityInjector.setOnboardingProvider(activity, c.get(OnboardingRepository.class));
        });
        // The details activity, unlike the main timeslots activity, gets only the Android injector
        // and not the base-activity injection.
        c.bindInjector(TimeslotDetailsActivity.class, activity ->
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, c.getAndroidInjector()));

        c.bindInjector(TimeslotsCalendarFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            TimeslotsCalendarFragmentInjector.setAppConfigRepository(fragment, c.get(AppConfigRepository.class));
            // On an androidx Fragment, getResources throws if the fragment is not attached to a
            // context, so this injector must run after attachment, as dagger.android's
            // DaggerFragment does in onAttach; the same holds for every injector below that reads
            // fragment.getResources().
            fragment.presenter = TimeslotsCalendarPresenterFactory.proxyProvideTimeslotsCalendarPresenter(
                new CalendarPresenterFactory(),
                fragment,
                c.get(TimeslotsRepository.class),
                c.get(ContractRepository.class),
                c.get(CountryProvider.class),
                c.get(CurrencyFormatUtils.class),
                StartPart.translations(c, fragment.getResources()),
                c.getAuthorizationManager(),
                c.get(RegionProvider.class));
        });
        c.bindInjector(TimeslotsListFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // A fresh list module is created on each injection; the vehicle provider passed here
            // is requested only by the list and details presenters in this part.
            fragment.presenter = TimeslotsListPresenterFactory.proxyProvideTimeslotsListPresenter(
                new TimeslotsListModule(),
                c.get(CurrencyFormatUtils.class),
                c.get(DateFormatter.class),
                fragment,
                c.get(TimeslotsRepository.class),
                StartPart.translations(c, fragment.getResources()),
                c.get(VehicleProviderContract.class),
                c.get(CountryProvider.class),
                c.get(RegionProvider.class));
        });
        c.bindInjector(FilterFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The filter fragment keeps its own date formatter and region provider, and the same
            // date formatter key is read again for its presenter below.
            FilterFragmentInjector.injectDateFormatter(fragment, c.get(DateFormatter.class));
            FilterFragmentInjector.injectRegionProvider(fragment, c.get(RegionProvider.class));
            // Built only after the two fields are set, from a fresh FilterPresenterFactory, with
            // the shared timeslots repository.
            fragment.presenter = FilterPresenterFactory2.proxyProvideFilterPresenter(
                new FilterPresenterFactory(),
                fragment,
                c.get(DateFormatter.class),
                c.get(TimeslotsRepository.class),
                StartPart.translations(c, fragment.getResources()));
        });
        c.bindInjector(TimeslotDetailsFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The details presenter takes the widest set of dependencies here, including the
            // abandon-order use case, the contract and app config repositories and the clock;
            // arguments are positional, and the fragment is the fifth one here but the second in
            // most other proxies in this part.
            fragment.presenter = TimeslotDetailsPresenterFactory2.proxyProvideTimeslotDetailsPresenter(
                new TimeslotDetailsPresenterFactory(),
                c.get(AbandonOrderUseCase.class),
                c.get(CurrencyFormatUtils.class),
                c.get(DateFormatter.class),
                fragment,
                c.get(TimeslotsRepository.class),
                c.get(RegionProvider.class),
                c.get(VehicleProviderContract.class),
                c.get(OnboardingRepository.class),
                StartPart.translations(c, fragment.getResources()),
                c.get(TemplateFormatContract.class),
                c.get(ContractRepository.class),
                c.get(AppConfigRepository.class),
                c.get(Clock.class));
        });
        c.bindInjector(FullTariffDetailsDialogFragment.class, dialog -> {
            // Created before injection because it serves twice: it supplies the dialog's resources
            // for the translations and is passed to the presenter proxy.
            FullTariffDetailsModule module = new FullTariffDetailsModule();
            // A dialog fragment, so it takes the dialog fragment members injector rather than the
            // fragment one used elsewhere in this part.
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(dialog, c.getAndroidInjector());
            // The tariff presenter needs only the template formatter and translations; it does not
            // read the timeslots repository.
            dialog.presenter = FullTariffDetailsPresenterFactory.proxyProvideFullTariffDetailsPresenter(
                module,
                dialog,
                c.get(TemplateFormatContract.class),
                StartPart.translations(c, module.fragmentResources(dialog)));
        });
        c.bindInjector(TimeslotBookingFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // Single booking also reads the registration config and the onboarding repository,
            // which the repeat booking presenter below does not.
            fragment.presenter = TimeslotBookingPresenterFactory2.proxyProvideTimeslotBookingPresenter(
                new TimeslotBookingPresenterFactory(),
                fragment,
                c.get(TimeslotsRepository.class),
                c.get(CurrencyFormatUtils.class),
                c.get(DateFormatter.class),
                c.get(RegistrationConfig.class),
                c.get(OnboardingRepository.class),
                StartPart.translations(c, fragment.getResources()));
        });
        c.bindInjector(TimeslotRepeatBookingFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // Repeat booking needs only the shared repository, the date formatter and
            // translations.
            fragment.presenter = TimeslotRepeatBookingPresenterFactory2.proxyProvideTimeslotRepeatBookingPresenter(
                new TimeslotRepeatBookingPresenterFactory(),
                fragment,
                c.get(TimeslotsRepository.class),
                c.get(DateFormatter.class),
                StartPart.translations(c, fragment.getResources()));
        });
    }
}
