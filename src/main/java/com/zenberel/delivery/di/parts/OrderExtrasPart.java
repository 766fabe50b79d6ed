/*
 * Registers the bindings and member injectors for the navigator settings, the surge pricing
 * indicator, two informational dialogs, the return-options, check-in issues and order-editing
 * screens, the address and time-interval pickers, and the order popup. contribute binds the
 * navigator preferences and the small dialog and fragment injectors itself, then hands the rest to
 * bindOrderScreens and bindOrderPopups. Every dependency is fetched with c.get inside a lambda, so
 * no factory in this file runs while contribute executes; work happens only when the component
 * later invokes a binding or an injector. A few factory objects are created once per method and
 * captured by several lambdas, so those bindings share one instance. Every injector that builds a
 * presenter creates its presenter factory inside its own lambda, so each injected object gets a
 * fresh one.
 */
package com.zenberel.delivery.di.parts;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.address.suggest.AddressSuggestionSource;
import app.address.suggest.AddressSuggestionsFactory;
import app.appconfig.AppConfigRepository;
import app.data.room.provider.Clock;
import app.feature.screen.GeocoderContract;
import app.feature.screen.GeocoderFactory;
import app.melneren.MelneRenRepository;
import app.melneren.MelneRenRepositoryFactory;
import app.orders.di.OrderVersionHistory;
import app.orders.state.OrdersRepository;
import app.core.di.RegionProvider;
import app.di.repository.TranslationsSource;
import app.format.currency.CurrencyFormatProvider;
import app.time.zone.TimeZoneProvider;

import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.di.ScreenFactoryModule;
import com.zenberel.delivery.model.api.OnDemandPopupRepositoryFactory;
import com.zenberel.delivery.model.api.ServiceFactory;
import com.zenberel.delivery.model.device.state.DeviceStateProvider;
import com.zenberel.delivery.model.deviceinfo.DeviceServicesFactory;
import com.zenberel.delivery.model.deviceinfo.DeviceStateFactory;
import com.zenberel.delivery.model.help.HelpManagerFactory;
import com.zenberel.delivery.model.help.OrderPopupActions;
import com.zenberel.delivery.model.help.OrderPopupActionsFactory;
import com.zenberel.delivery.model.settings.NetworkServiceFactory;
import com.zenberel.delivery.model.settings.PopupApiFactory;
import com.zenberel.delivery.ui.order_popup.view.OrderPopupActivity;
import com.zenberel.delivery.ui.order_popup.view.OrderPopupActivityInjector;
import com.zenberel.delivery.ui.orderpopup.ActivityResourcesFactory;
import com.zenberel.delivery.ui.orderpopup.OrderPopupNotifier;
import com.zenberel.delivery.ui.orderpopup.OrderPopupNotifierFactory;
import com.zenberel.delivery.ui.orderpopup.PopupNotifier;
import com.zenberel.delivery.ui.orderpopup.PopupNotifierFactory;
import com.zenberel.delivery.ui.orderpopup.PopupPresenterFactory;
import com.zenberel.delivery.model.navigatorprefs.CountryDaoFactory;
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;
import com.zenberel.delivery.model.navigatorprefs.NavigatorStorageFactory;
import com.zenberel.delivery.ui.firstorder.FirstOrderDialog;
import com.zenberel.delivery.ui.lateness.LatenessDetailsDialog;
import com.zenberel.delivery.ui.navigator.DefaultNavigatorProfileFragment;
import com.zenberel.delivery.ui.navigator.DefaultNavigatorProfileFragmentMembersInjector;
import com.zenberel.delivery.ui.navigator.NavigatorProposalDialog;
import com.zenberel.delivery.ui.navigator.NavigatorSelectDialog;
import com.zenberel.delivery.ui.navigator.NavigatorSettingsMembersInjector;
import com.zenberel.delivery.ui.navigator.NavigatorStateMembersInjector;
import com.zenberel.delivery.ui.surge_pricing.SurgePricingIndicatorFragment;
import com.zenberel.delivery.ui.surge_pricing.SurgePricingPresenterFactory;
import com.zenberel.delivery.ui.surge_pricing.SurgePricingPresenterFactory2;

import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.formatter.templates.TemplateFormatContract;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.phone.PhoneFormatter;
import ru.mibetec.base.ui.trivial.TrivialFlowFragment;
import ru.mibetec.base.ui.trivial.TrivialFlowPresenterFactory;
import ru.mibetec.model.edit_order.EditOrderProviderFactory;
import ru.mibetec.model.order_batch.OrderBatchRepository;
import ru.mibetec.model.edit_order.EditOrderRepository;
import ru.mibetec.ui.address_selection.SelectAddressFragment;
import ru.mibetec.ui.address_selection.SelectAddressPresenterFactory;
import ru.mibetec.ui.address_selection.SelectAddressScreenFactory;
import ru.mibetec.ui.address_selection.SimpleSelectAddressFlowFragment;
import ru.mibetec.ui.address_selection.SimpleSelectAddressPresenterFactory;
import ru.mibetec.ui.checkin_issues.CheckInIssuesActivity;
import ru.mibetec.ui.checkin_issues.CheckInIssuesFragment;
import ru.mibetec.ui.checkin_issues.CheckInIssuesPresenterFactory;
import ru.mibetec.ui.checkin_issues.CheckInIssuesPresenterProvider;
import ru.mibetec.ui.edit_order.EditOrderActivity;
import ru.mibetec.ui.edit_order.EditOrderFragment;
import ru.mibetec.ui.edit_order.EditOrderFragmentInjector;
import ru.mibetec.ui.edit_order.EditOrderPresenterFactory;
import ru.mibetec.ui.return_options.ReturnOptionsFragment;
import ru.mibetec.ui.return_options.ReturnOptionsPresenterFactory;
import ru.mibetec.ui.time_interval_picker.DateTimeIntervalPickerFragment;
import ru.mibetec.ui.time_interval_picker.DateTimeIntervalPickerPresenterFactory;
import ru.mibetec.ui.time_interval_picker.DateTimeIntervalPickerScreenFactory;

/**
 * The order extras' part of the component: the navigator preferences with the
 * navigator dialogs and the default navigator setting, the surge pricing indicator, the
 * lateness details dialog and the first order's dialog, the order editing repository, and the
 * screens of check-in issues, order editing, address selection and order popups.
 *
 * Taken from other parts: Country and the translations of StartPart.
 */
public final class OrderExtrasPart implements AppComponentPart {

    /**
     * Registers the navigator and dialog pieces inline, then the two larger groups; only lambdas
     * are registered here, none of them is run.
     */
    @Override
    public void contribute(final DaggerAppComponent c) {
        // The preferences are built from a fresh storage factory and the Country bound in another
        // part; all three navigator injectors below read this one binding.
        c.bindSingleton(NavigatorPreferences.class, () ->
            CountryDaoFactory.provideNavigatorPreferences(new NavigatorStorageFactory(), c.get(Country.class)));

        // Each navigator dialog first gets the component's Android injector, then its preferences
        // field; the two dialogs use different members injectors but receive the same
        // NavigatorPreferences binding.
        c.bindInjector(NavigatorSelectDialog.class, dialog -> {
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(dialog, c.getAndroidInjector());
            NavigatorSettingsMembersInjector.injectField(dialog, c.get(NavigatorPreferences.class));
        });
        c.bindInjector(NavigatorProposalDialog.class, dialog -> {
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(dialog, c.getAndroidInjector());
            NavigatorStateMembersInjector.injectField(dialog, c.get(NavigatorPreferences.class));
        });
        // This is a plain fragment, so the fragment members injector is used here instead of the
        // dialog-fragment variant used for the two dialogs above.
        c.bindInjector(DefaultNavigatorProfileFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            DefaultNavigatorProfileFragmentMembersInjector.injectField(fragment, c.get(NavigatorPreferences.class));
        });
        c.bindInjector(SurgePricingIndicatorFragment.class, fragment -> {
            // Created per injection, this module supplies the fragment's resources for the
            // translations and is also passed to the provider, so the presenter and its resources
            // come from one instance.
            SurgePricingPresenterFactory module = new SurgePricingPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The presenter is built and set right here during injection, whereas the screens in
            // bindOrderScreens hand StartPart a supplier instead.
            fragment.setPresenter(SurgePricingPresenterFactory2.proxyProvideSurgePricingPresenter(
                module, StartPart.translations(c, module.fragmentResources(fragment))));
        });
        // This dialog, like FirstOrderDialog below, receives only the Android injector and takes
        // no other dependency from this part.
        c.bindInjector(LatenessDetailsDialog.class, dialog ->
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(dialog, c.getAndroidInjector()));
        c.bindInjector(FirstOrderDialog.class, dialog ->
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(dialog, c.getAndroidInjector()));

        // Both helpers only register lambdas, so none of their c.get calls runs at this point.
        bindOrderScreens(c);
        bindOrderPopups(c);
    }

    /**
     * The order popups: the suitable-order and on-demand offers' actions, the notifier that shows
     * them (taken by the push services) and the popup screen of a courier without the overlay
     * permission.
     */
    private static void bindOrderPopups(final DaggerAppComponent c) {
        // One factory instance, captured by both the PopupNotifier and the OrderPopupNotifier
        // bindings below, so both are built from the same module object.
        final OrderPopupNotifierFactory module = new OrderPopupNotifierFactory();
        // The actions combine two services built from the same ApiProvider, the popup API and the
        // on-demand popup repository, passed with a fresh OrderPopupActionsFactory to
        // HelpManagerFactory.provide.
        c.bindSingleton(OrderPopupActions.class, () -> HelpManagerFactory.provide(new OrderPopupActionsFactory(),
            NetworkServiceFactory.provideService(new PopupApiFactory(), c.get(ApiProvider.class)),
            ServiceFactory.provide(new OnDemandPopupRepositoryFactory(), c.get(ApiProvider.class))));
        c.bindSingleton(PopupNotifier.class, () ->
            PopupNotifierFactory.provideInstance(module, c.get(AppConfigRepository.class), c.get(Clock.class)));
        // The Handler is tied to the main looper, so anything the provider posts to it runs on the
        // UI thread; getSystemService returns Object, hence the casts to TelephonyManager and
        // WifiManager.
        c.bindSingleton(DeviceStateProvider.class, () -> DeviceStateFactory.provideDeviceState(new DeviceServicesFactory(),
            c.get(AppConfigRepository.class), c.get(Clock.class), c.getApplication(), new Handler(Looper.getMainLooper()),
            (TelephonyManager) c.getApplication().getSystemService(Context.TELEPHONY_SERVICE),
            (WifiManager) c.getApplication().getSystemService(Context.WIFI_SERVICE)));
        // The notifier depends on the three popup bindings above, so it pulls them through c.get
        // along with the app-wide formatters, translations, clock and the TemplateFormatContract
        // bound in OrdersListsPart.
        c.bindSingleton(OrderPopupNotifier.class, () -> PopupPresenterFactory.provideInstance(module,
            c.get(AppConfigRepository.class), c.get(CurrencyFormatProvider.class), c.get(DeviceStateProvider.class),
            c.get(OrderPopupActions.class), c.get(Country.class), c.get(PopupNotifier.class),
            c.get(TranslationsSource.class), c.get(Clock.class), c.get(TemplateFormatContract.class)));
        c.bindInjector(OrderPopupActivity.class, activity -> {
            // StartPart's base activity injection runs first; the activity then receives the
            // notifier and also, separately, the actions, PopupNotifier, clock and template
            // formatter the notifier itself was built from.
            StartPart.injectBaseActivity(c, activity);
            OrderPopupActivityInjector.injectOrderPopupNotifier(activity, c.get(OrderPopupNotifier.class));
            OrderPopupActivityInjector.injectAppConfigProvider(activity, c.get(AppConfigRepository.class));
            OrderPopupActivityInjector.injectCurrencyFormatProvider(activity, c.get(CurrencyFormatProvider.class));
            OrderPopupActivityInjector.injectOrderPopupProvider(activity, c.get(OrderPopupActions.class));
            OrderPopupActivityInjector.injectSystemNotificationsManager(activity, c.get(PopupNotifier.class));
            OrderPopupActivityInjector.injectClock(activity, c.get(Clock.class));
            // Unlike the fragments in this file, the translations here wrap resources taken from
            // the activity itself.
            OrderPopupActivityInjector.injectResourceWrapperContract(activity,
                StartPart.translations(c, ActivityResourcesFactory.provideResources(activity)));
            OrderPopupActivityInjector.injectApiTemplateFormatter(activity, c.get(TemplateFormatContract.class));
        });
    }

    /**
     * Failed delivery with its return options, order editing, the address picker and the time
     * interval picker, with the repositories and geocoding they read.
     */
    private static void bindOrderScreens(final DaggerAppComponent c) {
        // This repository is read by both the return-options and the check-in issues presenters
        // below.
        c.bindSingleton(MelneRenRepository.class, () -> new MelneRenRepositoryFactory().createRepository(
            c.get(OrdersRepository.class), c.get(OrderVersionHistory.class), c.get(ApiProvider.class), c.get(Clock.class)));
        // Besides the API, orders and version history, this repository needs the Application and
        // the phone formatter; in this file only the order-editing presenter reads it.
        c.bindSingleton(EditOrderRepository.class, () -> new EditOrderProviderFactory().create(
            c.getApplication(), c.get(ApiProvider.class), c.get(OrdersRepository.class),
            c.get(OrderVersionHistory.class), c.get(PhoneFormatter.class)));
        // Suggestions and the geocoder below both depend on RegionProvider, and the address
        // presenter takes both of them together with the region provider itself.
        c.bindSingleton(AddressSuggestionSource.class, () -> new AddressSuggestionsFactory()
            .createAddressSuggestionsRepository(c.get(ApiProvider.class), c.get(RegionProvider.class)));
        c.bindSingleton(GeocoderContract.class, () -> new GeocoderFactory().createGeocoder(
            c.get(AppConfigRepository.class), c.get(ApiProvider.class), c.getApplication(), c.get(RegionProvider.class)));

        // Both screen factories are created once per bindOrderScreens call and captured by several
        // injectors: the address one by return options, the simple address flow and order editing,
        // the date-range one by return options and order editing, so those presenters share these
        // instances.
        final SelectAddressScreenFactory addressScreens = new SelectAddressScreenFactory();
        final DateTimeIntervalPickerScreenFactory dateRangeScreens = new DateTimeIntervalPickerScreenFactory();
        c.bindInjector(DateTimeIntervalPickerFragment.class, fragment -> {
            DateTimeIntervalPickerPresenterFactory module = new DateTimeIntervalPickerPresenterFactory();
            // The presenter is passed as a supplier, so createPresenter and its c.get calls run
            // only when StartPart.injectMoxyFragment calls it; the date formatter comes from
            // DateFormatter.getInstance() rather than from the component.
            StartPart.injectMoxyFragment(c, fragment, () -> module.createPresenter(
                fragment, c.get(TimeZoneProvider.class), c.get(Clock.class), DateFormatter.getInstance(),
                module.getRouter(fragment), StartPart.translations(c, module.getResources())));
        });
        c.bindInjector(ReturnOptionsFragment.class, fragment -> {
            ReturnOptionsPresenterFactory module = new ReturnOptionsPresenterFactory();
            // The presenter gets MelneRenRepository plus both shared screen factories, so it can
            // open the address and time-interval pickers.
            StartPart.injectMoxyFragment(c, fragment, () -> module.createPresenter(
                fragment, c.get(MelneRenRepository.class), DateFormatter.getInstance(), c.get(CurrencyFormatUtils.class),
                module.getRouter(fragment), addressScreens,
                dateRangeScreens, StartPart.translations(c, module.getResources())));
        });
        c.bindInjector(SelectAddressFragment.class, fragment -> {
            SelectAddressPresenterFactory module = new SelectAddressPresenterFactory();
            StartPart.injectMoxyFragment(c, fragment, () -> module.providePresenter(
                fragment, StartPart.translations(c, module.getResources()), c.get(AddressSuggestionSource.class),
                c.get(GeocoderContract.class), c.get(RegionProvider.class)));
        });
        c.bindInjector(SimpleSelectAddressFlowFragment.class, fragment -> {
            SimpleSelectAddressPresenterFactory module = new SimpleSelectAddressPresenterFactory();
            StartPart.injectMoxyFragment(c, fragment, () ->
                module.createPresenter(fragment, addressScreens));
        });
        // The factory is constructed inside the supplier, so every call of the supplier builds a
        // new factory and a new presenter.
        c.bindInjector(TrivialFlowFragment.class, fragment -> StartPart.injectMoxyFragment(c, fragment, () ->
            new TrivialFlowPresenterFactory().createPresenter(fragment)));
        // The activity gets only the Android injector; its fragment has its own injector just
        // below.
        c.bindInjector(CheckInIssuesActivity.class, activity ->
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, c.getAndroidInjector()));
        c.bindInjector(CheckInIssuesFragment.class, fragment -> {
            CheckInIssuesPresenterProvider module = new CheckInIssuesPresenterProvider();
            // A new ScreenFactoryModule is made each time the supplier runs, only to obtain the
            // return-options screen factory for this presenter.
            StartPart.injectMoxyFragment(c, fragment, () -> CheckInIssuesPresenterFactory.provideCheckInIssuesPresenter(
                module, fragment, c.get(MelneRenRepository.class), c.get(OrdersRepository.class),
                c.get(OrderBatchRepository.class), module.getRouter(fragment),
                new ScreenFactoryModule().returnOptionsScreenFactory(), StartPart.translations(c, module.getResources())));
        });
        c.bindInjector(EditOrderActivity.class, activity ->
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, c.getAndroidInjector()));
        c.bindInjector(EditOrderFragment.class, fragment -> {
            EditOrderPresenterFactory module = new EditOrderPresenterFactory();
            // The phone formatter field is injected before the presenter supplier is handed over,
            // and the presenter takes PhoneFormatBase through a separate c.get call.
            EditOrderFragmentInjector.injectPhoneFormatter(fragment, c.get(PhoneFormatBase.class));
            StartPart.injectMoxyFragment(c, fragment, () -> module.createPresenter(
                fragment, c.get(OrdersRepository.class), c.get(EditOrderRepository.class), c.get(PhoneFormatBase.class),
                c.get(CurrencyFormatUtils.class), DateFormatter.getInstance(), module.getRouter(fragment),
                addressScreens, dateRangeScreens,
                StartPart.translations(c, module.getResources())));
        });
    }
}
