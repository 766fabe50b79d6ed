/*
 * Registers on the DaggerAppComponent the order execution managers and the injectors of the order
 * screen, its tabs and the check-in screens, in three passes. bindManagers registers
 * OrderExecutionManager, ActionManager, PaidWaitingService, CodPaymentController and
 * PhoneCallsTracker, which the injectors of the other two passes read back with c.get. Several
 * suppliers also take the authorization manager straight from the component. OrderDetailsActivity
 * goes through injectOrderActivity, which layers the order fields over
 * StartPart.injectBaseActivity; other activities get the base fields or the base fields plus one
 * extra. Every fragment injector sets its Android injector before its own fields or presenter.
 */
package com.zenberel.delivery.di.parts;

import android.app.Application;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import app.data.room.provider.Clock;
import app.data.room.resource.SecondaryDaoProvider;
import app.format.phone.PhoneFormatProvider;
import app.orders.di.OrderVersionHistory;
import app.orders.state.OrdersRepository;

import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.model.ActionManager;
import com.zenberel.delivery.model.calltracking.PhoneCallsTracker;
import com.zenberel.delivery.model.cod.CodPaymentController;
import com.zenberel.delivery.model.cod.CodPaymentControllerFactory;
import com.zenberel.delivery.model.cod.CodPaymentFactory;
import com.zenberel.delivery.model.deviceinfo.sync.DeviceInfoSource;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.model.intercom.IntercomFacade;
import com.zenberel.delivery.model.markorderviewed.MarkOrderViewedUseCase;
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.order.waiting.PaidWaitingInteractorFactory;
import com.zenberel.delivery.model.order.waiting.PaidWaitingProviderFactory;
import com.zenberel.delivery.model.order.waiting.PaidWaitingService;
import com.zenberel.delivery.model.order_list.OrderListSource;
import com.zenberel.delivery.model.orderlogging.OrderLogger;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.camera.CameraActivityInjector;
import com.zenberel.delivery.ui.checkin.card.CardCheckInFragment;
import com.zenberel.delivery.ui.checkin.card.CardCheckInPresenterFactory;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFlowActivity;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFragment;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFragmentInjector;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInPresenterFactory;
import com.zenberel.delivery.ui.checkin.delayed.EditPhoneFragment;
import com.zenberel.delivery.ui.contract.ContractFlowSwitcher;
import com.zenberel.delivery.ui.maps.MapWrapperFragment;
import com.zenberel.delivery.ui.maps.MapWrapperFragmentInjector;
import com.zenberel.delivery.ui.order_bottom_button.OrderBottomButtonFactory;
import com.zenberel.delivery.ui.order_bottom_button.mapper.OrderExecutionMapper;
import com.zenberel.delivery.ui.order_checkin.CheckInTypeFragment;
import com.zenberel.delivery.ui.order_checkin.CheckInTypeModule;
import com.zenberel.delivery.ui.orders.AbstractOrderActivity;
import com.zenberel.delivery.ui.orders.HandSignatureActivity;
import com.zenberel.delivery.ui.orders.HandSignatureActivityInjector;
import com.zenberel.delivery.ui.orders.OrderActivityInjector;
import com.zenberel.delivery.ui.orders.OrderDetailsActivity;
import com.zenberel.delivery.ui.orders.OrderDetailsActivityInjector;
import com.zenberel.delivery.ui.orders.OrderExecutionManager;
import com.zenberel.delivery.ui.orders.OrderPresenterFactory;
import com.zenberel.delivery.ui.orders.chat.OrderDetailsChatFragment;
import com.zenberel.delivery.ui.orders.chat.OrderDetailsChatFragmentInjector;
import com.zenberel.delivery.ui.orders.codinjectors.CodFieldInjector;
import com.zenberel.delivery.ui.orders.codinjectors.InstructionsFragment;
import com.zenberel.delivery.ui.orders.countryinjectors.CountryFieldInjector;
import com.zenberel.delivery.ui.orders.countryinjectors.RateClientFragment;
import com.zenberel.delivery.ui.orders.detail.OrderInformationFragment;
import com.zenberel.delivery.ui.orders.detail.OrderInformationFragmentInjector;
import com.zenberel.delivery.ui.orders.detail.QrScannerActivity;
import com.zenberel.delivery.ui.orders.imgallery.InvisibleMileGalleryActivity;
import com.zenberel.delivery.ui.orders.maps.OrderDetailsMapFragment;
import com.zenberel.delivery.ui.orders.maps.OrderDetailsMapInjector;
import com.zenberel.delivery.ui.orders.routeinjectors.RouteFieldInjector;
import com.zenberel.delivery.ui.orders.routeinjectors.TransactionsTabFragment;

import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.formatter.templates.TemplateFormatContract;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.phone.PhoneFormatter;
import ru.mibetec.model.edit_order.EditOrderFactory;
import ru.mibetec.model.edit_order.EditOrderProviderFactory;
import ru.mibetec.model.edit_order.EditOrderRepository;
import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * The order execution part of the component: the order screen (OrderDetailsActivity)
 * with its tabs (information, map, chat, COD instructions, client rating, transactions), the
 * bottom button, check-in (type choice, card and delayed COD check-in, QR scanner, camera, hand
 * signature) and the invisible-mile gallery.
 *
 * Bound here: OrderExecutionManager, the courier's ActionManager, the paid waiting service, and,
 * because these screens are their users, the COD controller and the phone calls tracker.
 *
 * Taken from other parts: the app-wide objects of StartPart, OrdersRepository, OrderListSource,
 * OrderLogger, MarkOrderViewedUseCase and TemplateFormatContract (orders lists),
 * NavigatorPreferences and EditOrderRepository (order extras) and RegistrationFormProviderContract
 * (authorization).
 */
public final class OrderExecutionPart implements AppComponentPart {

    /**
     * The passes only register suppliers and injectors, whose c.get calls sit inside lambdas and
     * run when the component evaluates them.
     */
    @Override
    public void contribute(final DaggerAppComponent c) {
        // Registers the managers that the order screen and check-in injectors below look up.
        bindManagers(c);
        // Registers the order details screen, its tabs and the gallery.
        bindOrderScreen(c);
        // Registers the check-in screens: type choice, card and delayed check-in, phone edit, QR
        // scanner, camera and signature.
        bindCheckIn(c);
    }

    private static void bindManagers(final DaggerAppComponent c) {
        final Application application = c.getApplication();
        // Built from the app config and the Country; injectOrderActivity hands it to order screens
        // as their order actions.
        c.bindSingleton(OrderExecutionManager.class, () ->
            OrderPresenterFactory.newInstance(c.get(AppConfigRepository.class), c.get(Country.class)));
        // The pending actions of the courier that is logged in (made with the courier).
        c.bind(ActionManager.class, () -> c.getAuthorizationManager().getCourier().getCurrentActionManager());
        // The paid waiting service is built from the app config, Clock, SecondaryDaoProvider, the
        // global push handler and the authorization manager; its users are the bottom button
        // factory, the check-in type presenter and, through LocationPart, the tracking service.
        c.bindSingleton(PaidWaitingService.class, () -> PaidWaitingInteractorFactory.provide(
            new PaidWaitingProviderFactory(),
            c.get(AppConfigRepository.class),
            c.get(Clock.class),
            c.get(SecondaryDaoProvider.class),
            c.get(GlobalPushHandlerContract.class),
            c.getAuthorizationManager()));
        // One COD controller binding serves the order details screen, the information tab, the COD
        // instructions tab, all three check-in presenters and, through LocationPart, the tracking
        // service. It is built from network, clock, config, push, device info, storage and
        // authorization objects.
        c.bindSingleton(CodPaymentController.class, () -> CodPaymentFactory.provideCodPaymentController(
            new CodPaymentControllerFactory(),
            c.get(ApiProvider.class),
            c.get(Clock.class),
            c.get(AppConfigRepository.class),
            c.get(GlobalPushHandlerContract.class),
            c.get(DeviceInfoSource.class),
            c.get(SecondaryDaoProvider.class),
            c.getAuthorizationManager()));
        // Made with a plain constructor from the Clock, PhoneFormatBase and ApiProvider; only
        // OrderInformationFragment uses it here.
        c.bindSingleton(PhoneCallsTracker.class, () -> new PhoneCallsTracker(
            c.get(Clock.class), c.get(PhoneFormatBase.class), c.get(ApiProvider.class)));
    }

    /**
     * Injectors for the order details screen, its tabs and the invisible-mile gallery.
     */
    private static void bindOrderScreen(final DaggerAppComponent c) {
        // The shared order-activity fields go in first, then the fields only this screen has.
        c.bindInjector(OrderDetailsActivity.class, activity -> {
            injectOrderActivity(c, activity);
            // Translations are built from the activity's own resources; the bottom button factory
            // below gets a second translation object made the same way.
            OrderDetailsActivityInjector.injectLocalizedResources(activity, StartPart.translations(c, activity.getResources()));
            OrderDetailsActivityInjector.injectAppConfigRepository(activity, c.get(AppConfigRepository.class));
            // The COD controller fills the field set through injectTapToGoAccountManager.
            OrderDetailsActivityInjector.injectTapToGoAccountManager(activity, c.get(CodPaymentController.class));
            OrderDetailsActivityInjector.injectContractRepository(activity, c.get(ContractRepository.class));
            OrderDetailsActivityInjector.injectEditOrderRepository(activity, c.get(EditOrderRepository.class));
            OrderDetailsActivityInjector.injectGlobalPushHandler(activity, c.get(GlobalPushHandlerContract.class));
            OrderDetailsActivityInjector.injectOrderViewMarker(activity, c.get(MarkOrderViewedUseCase.class));
            // A new bottom button factory is built on each injection. It combines the config,
            // clock, COD controller, currency formatting and the paid waiting service with an
            // OrderExecutionMapper, which in turn takes the courier's ActionManager, the
            // ContractRepository and the currency and date formatters.
            OrderDetailsActivityInjector.injectActionButtonProvider(activity, new OrderBottomButtonFactory(
                c.get(AppConfigRepository.class),
                c.get(Clock.class),
                c.get(CodPaymentController.class),
                c.get(CurrencyFormatUtils.class),
                new OrderExecutionMapper(
                    c.get(ActionManager.class),
                    c.get(ContractRepository.class),
                    c.get(CurrencyFormatUtils.class),
                    c.get(DateFormatter.class)),
                c.get(PaidWaitingService.class),
                StartPart.translations(c, activity.getResources())));
            OrderDetailsActivityInjector.injectOnboardingRepository(activity, c.get(OnboardingRepository.class));
            OrderDetailsActivityInjector.injectOrderLogger(activity, c.get(OrderLogger.class));
            // OrderListSource goes in as the screen's order cache.
            OrderDetailsActivityInjector.injectOrderCache(activity, c.get(OrderListSource.class));
            OrderDetailsActivityInjector.injectContractGuard(activity, c.get(ContractFlowSwitcher.class));
        });
        // The information tab takes the widest set of fields of any tab here, among them the phone
        // call tracker, the phone formatting and the navigator preferences for the client and
        // address actions.
        c.bindInjector(OrderInformationFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            OrderInformationFragmentInjector.setTemplateFormatter(fragment, c.get(TemplateFormatContract.class));
            OrderInformationFragmentInjector.setAppConfigRepository(fragment, c.get(AppConfigRepository.class));
            OrderInformationFragmentInjector.setCodPaymentController(fragment, c.get(CodPaymentController.class));
            OrderInformationFragmentInjector.setCountry(fragment, c.get(Country.class));
            OrderInformationFragmentInjector.setCurrencyFormatter(fragment, c.get(CurrencyFormatUtils.class));
            OrderInformationFragmentInjector.setDateFormatter(fragment, c.get(DateFormatter.class));
            OrderInformationFragmentInjector.setAuthorizationManager(fragment, c.getAuthorizationManager());
            OrderInformationFragmentInjector.setNavigatorPreferences(fragment, c.get(NavigatorPreferences.class));
            OrderInformationFragmentInjector.setPhoneCallsTracker(fragment, c.get(PhoneCallsTracker.class));
            OrderInformationFragmentInjector.setPhoneFormatProvider(fragment, c.get(PhoneFormatProvider.class));
            // Built from the fragment's own resources, as with the other tabs here.
            OrderInformationFragmentInjector.setTranslationResolver(fragment,
                StartPart.translations(c, fragment.getResources()));
            OrderInformationFragmentInjector.setContractFlowSwitcher(fragment, c.get(ContractFlowSwitcher.class));
        });
        // The map tab gets the config, the navigator preferences as its navigator provider, and
        // the region provider.
        c.bindInjector(OrderDetailsMapFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            OrderDetailsMapInjector.injectAppConfigRepository(fragment, c.get(AppConfigRepository.class));
            OrderDetailsMapInjector.injectNavigatorProvider(fragment, c.get(NavigatorPreferences.class));
            OrderDetailsMapInjector.injectRegionProvider(fragment, c.get(RegionProvider.class));
        });
        // the map inside the order's map tab (also the available orders' map)
        c.bindInjector(MapWrapperFragment.class, fragment -> {
            // This fragment sets its Android injector through its own injector class, not
            // DaggerFragment_MembersInjector, and gets only the app config besides.
            MapWrapperFragmentInjector.setInjector(fragment, c.getAndroidInjector());
            MapWrapperFragmentInjector.setProvider(fragment, c.get(AppConfigRepository.class));
        });
        c.bindInjector(OrderDetailsChatFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            OrderDetailsChatFragmentInjector.setAppConfigProvider(fragment, c.get(AppConfigRepository.class));
            // The order chat tab reads the Intercom facade from the component.
            OrderDetailsChatFragmentInjector.setIntercomProvider(fragment, c.get(IntercomFacade.class));
        });
        // The COD instructions tab gets the COD controller, the authorization manager and the
        // onboarding repository.
        c.bindInjector(InstructionsFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            CodFieldInjector.injectCod(fragment, c.get(CodPaymentController.class));
            CodFieldInjector.injectAuthorizationManager(fragment, c.getAuthorizationManager());
            CodFieldInjector.injectOnboardingRepository(fragment, c.get(OnboardingRepository.class));
        });
        // The client rating tab takes the ApiProvider, the Country and the date formatter.
        c.bindInjector(RateClientFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            CountryFieldInjector.injectApiProvider(fragment, c.get(ApiProvider.class));
            CountryFieldInjector.injectCountry(fragment, c.get(Country.class));
            CountryFieldInjector.injectDateFormatter(fragment, c.get(DateFormatter.class));
        });
        // The transactions tab needs only the translations of its resources.
        c.bindInjector(TransactionsTabFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            RouteFieldInjector.injectResourceWrapperContract(fragment,
                StartPart.translations(c, fragment.getResources()));
        });
        // The gallery needs only the base activity fields.
        c.bindInjector(InvisibleMileGalleryActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
    }

    /**
     * Injectors for the check-in flow; each presenter-backed fragment gets a new module or factory
     * instance on every injection.
     */
    private static void bindCheckIn(final DaggerAppComponent c) {
        c.bindInjector(CheckInTypeFragment.class, fragment -> {
            CheckInTypeModule module = new CheckInTypeModule();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The module draws the parameters, the resources and the order execution view from the
            // fragment; the component supplies the config, COD controller, paid waiting service
            // and OrdersRepository.
            fragment.setPresenter(module.createPresenter(
                module.provideParameters(fragment),
                StartPart.translations(c, module.fragmentResources(fragment)),
                module.provideOrderExecutionView(fragment),
                c.get(AppConfigRepository.class),
                c.get(CodPaymentController.class),
                c.get(PaidWaitingService.class),
                c.get(OrdersRepository.class)));
        });
        c.bindInjector(CardCheckInFragment.class, fragment -> {
            CardCheckInPresenterFactory module = new CardCheckInPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The card check-in presenter is built from the COD controller, the fragment as its
            // view, the OrdersRepository and translations.
            fragment.setPresenter(module.createPresenter(
                c.get(CodPaymentController.class),
                fragment,
                c.get(OrdersRepository.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        // The delayed check-in host activity gets only the base activity fields; its fragments are
        // injected separately below.
        c.bindInjector(DelayedCheckInFlowActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        c.bindInjector(DelayedCheckInFragment.class, fragment -> {
            DelayedCheckInPresenterFactory module = new DelayedCheckInPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The delayed check-in presenter needs the Clock and the date formatter alongside the
            // phone format provider and the COD controller.
            fragment.setPresenter(module.createPresenter(
                c.get(AppConfigRepository.class),
                c.get(Clock.class),
                fragment,
                c.get(PhoneFormatProvider.class),
                c.get(CodPaymentController.class),
                StartPart.translations(c, module.fragmentResources(fragment)),
                c.get(DateFormatter.class)));
        });
        c.bindInjector(EditPhoneFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The phone edit fragment gets the PhoneFormatBase through
            // DelayedCheckInFragmentInjector.
            DelayedCheckInFragmentInjector.injectPhoneFormatUtils(fragment, c.get(PhoneFormatBase.class));
        });
        // The QR scanner needs only the base activity fields.
        c.bindInjector(QrScannerActivity.class, activity -> StartPart.injectBaseActivity(c, activity));
        // The camera and signature screens each add only the app config to the base fields.
        c.bindInjector(CameraActivity.class, activity -> {
            StartPart.injectBaseActivity(c, activity);
            CameraActivityInjector.injectAppConfigRepository(activity, c.get(AppConfigRepository.class));
        });
        c.bindInjector(HandSignatureActivity.class, activity -> {
            StartPart.injectBaseActivity(c, activity);
            HandSignatureActivityInjector.setAppConfigRepository(activity, c.get(AppConfigRepository.class));
        });
    }

    /**
     * What every order screen gets (the fields of AbstractOrderActivity), after the base activity's.
     */
    private static void injectOrderActivity(final DaggerAppComponent c, final AbstractOrderActivity activity) {
        // Base activity fields first, then the order fields below.
        StartPart.injectBaseActivity(c, activity);
        // The ActionManager binding is taken from the logged-in courier through the authorization
        // manager.
        OrderActivityInjector.setActionManager(activity, c.get(ActionManager.class));
        OrderActivityInjector.setAppConfigProvider(activity, c.get(AppConfigRepository.class));
        OrderActivityInjector.setAuthManager(activity, c.getAuthorizationManager());
        OrderActivityInjector.setCountry(activity, c.get(Country.class));
        OrderActivityInjector.setDateFormatter(activity, c.get(DateFormatter.class));
        OrderActivityInjector.setNavigatorPreferences(activity, c.get(NavigatorPreferences.class));
        OrderActivityInjector.setOrderBatchManager(activity, c.get(OrderBatchRepository.class));
        // The OrderExecutionManager singleton from bindManagers is what the screen uses as its
        // order actions.
        OrderActivityInjector.setOrderActions(activity, c.get(OrderExecutionManager.class));
        OrderActivityInjector.setOrderVersionHistory(activity, c.get(OrderVersionHistory.class));
        OrderActivityInjector.setRegionProvider(activity, c.get(RegionProvider.class));
        // The registration form provider is looked up here like the other fields, from the
        // component.
        OrderActivityInjector.setRegistrationForm(activity, c.get(RegistrationFormProviderContract.class));
    }
}
