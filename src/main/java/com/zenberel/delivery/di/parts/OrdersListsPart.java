/*
 * Registers the data sources behind the orders lists and the injectors for the main orders screen,
 * its pages, the order filters dialog and single-tap booking. contribute binds the sources first
 * and then the injectors; because every dependency is read with c.get inside a lambda, a source is
 * built only when some binding or injector asks for it. Order logging is a small chain: the log
 * API and the mark-viewed API come from one shared OrderLoggingModule, the use case wraps the
 * mark-viewed API, and OrderLogger combines the log API, the use case and the app config. The list
 * pages receive a presenter built during injection from a factory made per fragment, with
 * translations wrapped around that fragment's resources. Single-tap booking and the bottom panel
 * flow receive a presenter supplier instead.
 */
package com.zenberel.delivery.di.parts;

import android.app.Application;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import app.data.room.provider.Clock;
import app.format.html.HtmlConverterImpl;
import app.network.di.OrderFilterRepository;
import app.network.di.OrderFilterRepositoryFactory;
import app.orders.di.OrderVersionHistory;
import app.orders.state.OrdersRepository;
import app.sync.di.BookingApiFactory;
import app.sync.di.SyncServiceFactory;
import app.sync.di.SyncTaskFactory;
import app.sync.di.VariantsRepository;
import app.time.zone.TimeZoneProvider;
import app.ui.di.VehicleProviderContract;

import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.OrdersActivitySubcomponent;
import com.zenberel.delivery.model.bank.MigrationPopupRepository;
import com.zenberel.delivery.model.intercom.IntercomFacade;
import com.zenberel.delivery.model.markorderviewed.ClientFactory;
import com.zenberel.delivery.model.markorderviewed.MarkOrderViewedApi;
import com.zenberel.delivery.model.markorderviewed.MarkOrderViewedUseCase;
import com.zenberel.delivery.model.module.RegistrationConfig;
import com.zenberel.delivery.model.order.OrderProviderFactory;
import com.zenberel.delivery.model.order_list.OrderListFactory;
import com.zenberel.delivery.model.order_list.OrderListPresenterFactory;
import com.zenberel.delivery.model.order_list.OrderListSource;
import com.zenberel.delivery.model.orderlogging.ControllerFactory;
import com.zenberel.delivery.model.orderlogging.OrderLogger;
import com.zenberel.delivery.model.orderlogging.OrderLoggingModule;
import com.zenberel.delivery.model.orderlogging.OrderStoreFactory;
import com.zenberel.delivery.model.orderlogging.RepositoryFactory;
import com.zenberel.delivery.model.order.logging.OrderLogApi;
import com.zenberel.delivery.model.popup.InfoPopupProviderFactory;
import com.zenberel.delivery.model.popup.InfoPopupSource;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;
import com.zenberel.delivery.model.session.CancellationMessageSource;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.permission.context.ContextBoundFactory;
import com.zenberel.delivery.permission.context.ProposalStore;
import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionFragment;
import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionInjector;
import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionPresenterFactory;
import com.zenberel.delivery.ui.orders.OrderExecutionManager;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.orders.OrdersActivityInjector;
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment;
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListPresenterFactory;
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment;
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragmentInjector;
import com.zenberel.delivery.ui.orders.available.AvailableOrdersPresenterFactory;
import com.zenberel.delivery.ui.orders.available.booking.SingleTapBookingFragment;
import com.zenberel.delivery.ui.orders.available.booking.SingleTapBookingPresenterFactory;
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment;
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListPresenterProvider;
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapFactory;
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapFragment;
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapFragmentInjector;
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment;
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListPresenterFactory;

import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.distance.local.DistanceFormatter;
import ru.mibetec.base.formatter.templates.TemplateFormatContract;
import ru.mibetec.base.formatter.templates.TemplateFormatterFactory;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.model.heatmap.HeatmapApiFactory;
import ru.mibetec.model.heatmap.HeatmapInteractorFactory;
import ru.mibetec.model.heatmap.HeatmapRepository;
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment;
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowPresenterFactory;
import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * The orders lists' part of the component: the orders and order-list sources, order logging,
 * the heatmap and order filters, and the main screen (OrdersActivity) with the pages it hosts
 * (available list and map, active, completed), the order filters dialog and the single-tap
 * booking (its bottom panel flow and the route times it offers).
 *
 * The server templates' formatter (TemplateFormatContract) is bound here too, for the lists and
 * the order screen.
 *
 * Taken from other parts: the app-wide objects of StartPart, RegistrationFormProviderContract
 * (authorization) and OrderExecutionManager (order execution).
 */
public final class OrdersListsPart implements AppComponentPart {

    /**
     * Sources are registered before injectors, but since both only register lambdas, nothing is
     * built during either call.
     */
    @Override
    public void contribute(final DaggerAppComponent c) {
        bindSources(c);
        bindInjectors(c);
    }

    private static void bindSources(final DaggerAppComponent c) {
        // The Application is read once, when bindSources runs, and captured by the heatmap and
        // ProposalStore lambdas.
        final Application application = c.getApplication();
        // Built from the app config, time zone, batch repository and authorization manager; the
        // order list source, the map and completed pages, and several screens in OrderExtrasPart
        // read it.
        c.bindSingleton(OrdersRepository.class, () -> new OrderProviderFactory().createOrderProvider(
            c.get(AppConfigRepository.class),
            c.get(TimeZoneProvider.class),
            c.get(OrderBatchRepository.class),
            c.getAuthorizationManager()));
        // The template formatter joins the currency and date formatters with a fresh HTML
        // converter; the list pages here and the order popup in OrderExtrasPart read it.
        c.bindSingleton(TemplateFormatContract.class, () -> TemplateFormatterFactory.createTemplates(
            c.get(CurrencyFormatUtils.class), c.get(DateFormatter.class), new HtmlConverterImpl()));
        // The list source layers on OrdersRepository and the batch repository; the activity and
        // the available, available-list and active pages all take it, while the completed page
        // reads OrdersRepository directly.
        c.bindSingleton(OrderListSource.class, () -> OrderListPresenterFactory.provide(
            new OrderListFactory(), c.get(OrdersRepository.class), c.get(OrderBatchRepository.class)));

        // One module instance, captured by both API bindings below, so both are provided from the
        // same object.
        final OrderLoggingModule loggingModule = new OrderLoggingModule();
        c.bindSingleton(OrderLogApi.class, () -> OrderStoreFactory.provide(loggingModule, c.get(ApiProvider.class)));
        c.bindSingleton(MarkOrderViewedApi.class, () -> RepositoryFactory.provide(loggingModule, c.get(ApiProvider.class)));
        // This is the only binding in these files registered with bind rather than bindSingleton;
        // OrderLogger's supplier fetches it through c.get.
        c.bind(MarkOrderViewedUseCase.class, () -> ClientFactory.provide(c.get(MarkOrderViewedApi.class)));
        // The logger needs the log API and the use case, so building it also pulls the mark-viewed
        // API through the use case's supplier.
        c.bindSingleton(OrderLogger.class, () -> ControllerFactory.provide(
            c.get(AppConfigRepository.class), c.get(OrderLogApi.class), c.get(MarkOrderViewedUseCase.class)));

        // The heatmap interactor takes the captured Application along with the config and the API;
        // only the available-orders map page reads it.
        c.bindSingleton(HeatmapRepository.class, () -> HeatmapInteractorFactory.provideHeatmapInteractor(
            new HeatmapApiFactory(), c.get(AppConfigRepository.class), c.get(ApiProvider.class), application));
        c.bindSingleton(OrderFilterRepository.class, () ->
            new OrderFilterRepositoryFactory().createRepository(c.get(ApiProvider.class)));
        // The info popup source depends on RegistrationConfig, Country, the clock and the
        // authorization manager, and is injected into OrdersActivity as its info popup manager.
        c.bindSingleton(InfoPopupSource.class, () -> new InfoPopupProviderFactory().createInfoPopupSource(
            c.get(RegistrationConfig.class), c.get(Country.class), c.get(Clock.class), c.getAuthorizationManager()));
        // The proposal store needs only the Application, and OrdersActivity receives it as its
        // notifications helper.
        c.bindSingleton(ProposalStore.class, () -> ContextBoundFactory.newInstance(application));
        // The booking API service built from ApiProvider is wrapped by SyncTaskFactory; only the
        // single-tap booking presenter reads the result.
        c.bindSingleton(VariantsRepository.class, () -> SyncTaskFactory.provideSyncTask(
            SyncServiceFactory.provideSyncService(new BookingApiFactory(), c.get(ApiProvider.class))));
    }

    private static void bindInjectors(final DaggerAppComponent c) {
        // The cast gives the lambda OrdersActivitySubcomponent as its target type, so the injector
        // registered is an instance of that interface.
        c.bindInjector(OrdersActivity.class, (OrdersActivitySubcomponent) activity -> {
            // StartPart's base injection runs first; the translations then wrap the activity's own
            // resources, and the remaining fields come from bindings here and in other parts.
            StartPart.injectBaseActivity(c, activity);
            OrdersActivityInjector.injectResourceProvider(activity, StartPart.translations(c, activity.getResources()));
            OrdersActivityInjector.injectAppConfigProvider(activity, c.get(AppConfigRepository.class));
            OrdersActivityInjector.injectCancellationMessageSource(activity, c.get(CancellationMessageSource.class));
            OrdersActivityInjector.injectCountry(activity, c.get(Country.class));
            OrdersActivityInjector.injectPushHandler(activity, c.get(GlobalPushHandlerContract.class));
            OrdersActivityInjector.injectInfoPopupManager(activity, c.get(InfoPopupSource.class));
            OrdersActivityInjector.injectMigrationManager(activity, c.get(MigrationPopupRepository.class));
            OrdersActivityInjector.injectNotificationsHelper(activity, c.get(ProposalStore.class));
            OrdersActivityInjector.injectOrderLogger(activity, c.get(OrderLogger.class));
            OrdersActivityInjector.injectOrderListProvider(activity, c.get(OrderListSource.class));
            OrdersActivityInjector.injectRegistrationForm(activity, c.get(RegistrationFormProviderContract.class));
        });

        // This page's presenter is set through its members injector instead of setPresenter, and
        // it takes the authorization manager along with the list source.
        c.bindInjector(AvailableOrdersFragment.class, fragment -> {
            AvailableOrdersPresenterFactory module = new AvailableOrdersPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            AvailableOrdersFragmentInjector.injectPresenter(fragment, module.createPresenter(
                c.get(AppConfigRepository.class),
                c.get(OrderListSource.class),
                StartPart.translations(c, module.fragmentResources(fragment)),
                c.getAuthorizationManager()));
        });
        // The list page's presenter takes the fragment itself plus the vehicle, distance, date,
        // currency and template formatters it needs to render each order.
        c.bindInjector(AvailableOrdersListFragment.class, fragment -> {
            AvailableOrdersListPresenterProvider module = new AvailableOrdersListPresenterProvider();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.createPresenter(
                fragment,
                c.get(AppConfigRepository.class),
                c.get(VehicleProviderContract.class),
                c.get(OrderListSource.class),
                c.get(Country.class),
                c.get(DistanceFormatter.class),
                c.get(TimeZoneProvider.class),
                c.get(DateFormatter.class),
                c.get(CurrencyFormatUtils.class),
                StartPart.translations(c, module.fragmentResources(fragment)),
                c.get(TemplateFormatContract.class)));
        });
        // The map presenter is built from OrdersRepository, RegionProvider and the heatmap; after
        // it is set, two more fields go in through the members injector, including
        // OrderExecutionManager from another part.
        c.bindInjector(AvailableOrdersMapFragment.class, fragment -> {
            AvailableOrdersMapFactory module = new AvailableOrdersMapFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.create(
                fragment,
                c.get(OrdersRepository.class),
                c.get(RegionProvider.class),
                StartPart.translations(c, module.fragmentResources(fragment)),
                c.get(HeatmapRepository.class)));
            AvailableOrdersMapFragmentInjector.setCurrencyFormatter(fragment, c.get(CurrencyFormatUtils.class));
            AvailableOrdersMapFragmentInjector.setOrderExecutionManager(fragment, c.get(OrderExecutionManager.class));
        });
        // The active page takes nearly the same dependencies as the available list, plus
        // OrderVersionHistory, but not the fragment itself.
        c.bindInjector(ActiveOrdersListFragment.class, fragment -> {
            ActiveOrdersListPresenterFactory module = new ActiveOrdersListPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.create(
                c.get(OrderListSource.class),
                c.get(OrderVersionHistory.class),
                c.get(AppConfigRepository.class),
                c.get(VehicleProviderContract.class),
                c.get(Country.class),
                c.get(DistanceFormatter.class),
                c.get(TimeZoneProvider.class),
                c.get(DateFormatter.class),
                c.get(CurrencyFormatUtils.class),
                StartPart.translations(c, module.fragmentResources(fragment)),
                c.get(TemplateFormatContract.class)));
        });
        // The completed page reads OrdersRepository directly, not OrderListSource, and needs no
        // vehicle or time zone providers.
        c.bindInjector(CompletedOrdersListFragment.class, fragment -> {
            CompletedOrdersListPresenterFactory module = new CompletedOrdersListPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.createPresenter(
                c.get(OrdersRepository.class),
                c.get(AppConfigRepository.class),
                c.get(Country.class),
                c.get(TemplateFormatContract.class),
                c.get(CurrencyFormatUtils.class),
                c.get(DistanceFormatter.class),
                c.get(DateFormatter.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });
        // This is a dialog fragment, so the dialog members injector is used; the currency
        // formatter goes both into the presenter and, after it, into a separate field.
        c.bindInjector(OrderFiltersSelectionFragment.class, fragment -> {
            OrderFiltersSelectionPresenterFactory module = new OrderFiltersSelectionPresenterFactory();
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(module.providePresenter(
                fragment,
                c.get(OrderFilterRepository.class),
                c.get(AppConfigRepository.class),
                c.get(CurrencyFormatUtils.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
            OrderFiltersSelectionInjector.injectCurrencyFormatter(fragment, c.get(CurrencyFormatUtils.class));
        });
        // Instead of StartPart.injectMoxyFragment, the injector and a presenter provider are set
        // on the fragment directly; each provider call builds a new factory and presenter.
        c.bindInjector(TrivialBottomPanelFlowFragment.class, fragment -> {
            fragment.setAndroidInjector(c.getAndroidInjector());
            fragment.setPresenterProvider(() -> new TrivialBottomPanelFlowPresenterFactory().createPresenter(fragment));
        });
        // The translations wrap fragment.getResources() rather than module resources, and the
        // presenter reads VariantsRepository for the route times it offers.
        c.bindInjector(SingleTapBookingFragment.class, fragment -> StartPart.injectMoxyFragment(c, fragment, () ->
            SingleTapBookingPresenterFactory.provideSingleTapBookingPresenter(c.get(DateFormatter.class),
                c.get(IntercomFacade.class), StartPart.translations(c, fragment.getResources()),
                c.get(VariantsRepository.class))));
    }
}
