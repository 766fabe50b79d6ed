/*
 * Registers the batch and contract screens' injectors and the contract use cases and repositories
 * in a single contribute pass. Activities go through StartPart.injectBaseActivity. Most fragments
 * get the component's shared injector, then a presenter built at once and set with setPresenter.
 * The two add-point fragments instead hand StartPart.injectMoxyFragment a presenter supplier.
 * Several lambdas are cast to a Subcomponent interface, but bindInjector stores each one only as
 * an AndroidInjector. As in the other parts, every c.get sits inside a lambda and runs on first
 * use or injection.
 */
package com.zenberel.delivery.di.parts;

import android.content.Context;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;
import app.data.room.provider.Clock;
import app.feature.screen.GeocoderFactory;
import app.feature.screen.ScreenFactory;
import app.di.locale.TranslationResolver;
import app.orders.di.OrderVersionHistory;
import app.time.zone.TimeZoneProvider;
import app.zensaro.GatewayFactory;
import app.zensaro.ZensaRoRepository;
import app.zensaro.ZensaRoRepositoryFactory;

import com.zenberel.delivery.di.AbandonOrderBatchFragmentSubcomponent;
import com.zenberel.delivery.di.AddZensaRoActivitySubcomponent;
import com.zenberel.delivery.di.AddZensaRoFlowFragmentSubcomponent;
import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.ContractAvailabilityDialogSubcomponent;
import com.zenberel.delivery.di.ContractFragmentSubcomponent;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.di.ManualAssignActivitySubcomponent;
import com.zenberel.delivery.di.ManualAssignFragmentSubcomponent;
import com.zenberel.delivery.di.RouteActivitySubcomponent;
import com.zenberel.delivery.di.RouteDetailsFragmentSubcomponent;
import com.zenberel.delivery.di.ScreenFactoryModule;
import com.zenberel.delivery.model.di.errors.AbandonOrderUseCase;
import com.zenberel.delivery.model.di.errors.ErrorHandlerFactory;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.model.di.gateways.ContractRepositoryImpl;
import com.zenberel.delivery.model.di.handlers.ContractRemoteDataSource;
import com.zenberel.delivery.model.di.services.ManualAssignRepository;
import com.zenberel.delivery.model.di.services.ManualAssignRepositoryFactory;
import com.zenberel.delivery.model.di.services.ServiceFactory;
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.v0.contract.details.ContractDetailsItemsBuilder;
import com.zenberel.delivery.model.timeslots.TimeslotsRepository;
import com.zenberel.delivery.ui.contract.RouteActivity;
import com.zenberel.delivery.ui.contract.activecontract.ActiveContractFragment;
import com.zenberel.delivery.ui.contract.add_contract_point.AddZensaRoActivity;
import com.zenberel.delivery.ui.contract.add_contract_point.AddZensaRoFlowFragment;
import com.zenberel.delivery.ui.contract.add_contract_point.AddZensaRoFlowPresenterFactory;
import com.zenberel.delivery.ui.contract.add_contract_point.AddZensaRoFlowPresenterFactory2;
import com.zenberel.delivery.ui.contract.add_contract_point.AddZensaRoFragment;
import com.zenberel.delivery.ui.contract.add_contract_point.AddZensaRoPresenterFactory;
import com.zenberel.delivery.ui.contract.add_contract_point.AddZensaRoPresenterFactory2;
import com.zenberel.delivery.ui.contract.details.RouteDetailsFragment;
import com.zenberel.delivery.ui.contract.details.RouteDetailsInjector;
import com.zenberel.delivery.ui.contract.details.RouteDetailsModule;
import com.zenberel.delivery.ui.contract.details.RouteDetailsPresenterFactory;
import com.zenberel.delivery.ui.contract.manualassign.ManualAssignActivity;
import com.zenberel.delivery.ui.contract.manualassign.ManualAssignFragment;
import com.zenberel.delivery.ui.contract.manualassign.ManualAssignPresenterFactory;
import com.zenberel.delivery.ui.contract.manualassign.ManualAssignPresenterFactory2;
import com.zenberel.delivery.ui.contract2.ContractAvailabilityDialog;
import com.zenberel.delivery.ui.contract2.ContractResourcesProvider;
import com.zenberel.delivery.ui.contract2.ResourceHolderInjector;
import com.zenberel.delivery.ui.contract2.ResourcesFactory;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsFragment;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsHelperFactory;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsPresenterFactory;
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsPresenterFactory2;
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchFragment;
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchPresenterFactory;
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchPresenterFactory2;
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapFragment;
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapInjector;
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapPresenterFactory;
import com.zenberel.delivery.ui.order_batch.map.OrderBatchDetailsMapPresenterFactory2;

import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.templates.TemplateFormatContract;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.network.legacy_error.ErrorCodeMapper;
import ru.mibetec.model.order_batch.OrderBatchRepository;

/**
 * The part of the order batches and contracts (routes): the batch details screen with its map and
 * the abandon screen; the contract's route (RouteActivity, its pager and details), manual assignment,
 * adding a contract point and the contract availability dialog. OrderBatchRepository and the
 * contract's repository are app-wide (StartPart); the contract's use cases and repositories are here.
 */
public final class ContractsPart implements AppComponentPart {

    /**
     * Makes no c.get call directly, so the position of this part in AppComponentParts does not
     * affect these lookups.
     */
    @Override
    public void contribute(final DaggerAppComponent c) {
        c.bindInjector(OrderBatchDetailsActivity.class, activity -> StartPart.injectBaseActivity(c, activity));

        // Unlike the Moxy screens, this presenter is built and set during injection. A dependency
        // missing from every part throws here, when the fragment is injected.
        c.bindInjector(OrderBatchDetailsFragment.class, fragment -> {
            // One module object per injection supplies both the helper and the translation
            // resources, so they refer to the same fragment.
            OrderBatchDetailsPresenterFactory module = new OrderBatchDetailsPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(OrderBatchDetailsPresenterFactory2.provideInstance(
                module,
                fragment,
                c.get(OrderBatchRepository.class),
                c.get(OrderVersionHistory.class),
                c.get(AppConfigRepository.class),
                OrderBatchDetailsHelperFactory.provideInstance(module, fragment),
                c.get(TimeZoneProvider.class),
                c.get(DateFormatter.class),
                c.get(CurrencyFormatUtils.class),
                StartPart.translations(c, module.fragmentResources(fragment)),
                c.get(TemplateFormatContract.class)));
        });
        c.bindInjector(OrderBatchDetailsMapFragment.class, fragment -> {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // The presenter is set before the three field injections, which then run in the order
            // written.
            fragment.setPresenter(OrderBatchDetailsMapPresenterFactory2.provideOrderBatchDetailsMapPresenter(
                new OrderBatchDetailsMapPresenterFactory(), fragment, c.get(OrderBatchRepository.class)));
            OrderBatchDetailsMapInjector.injectAppConfigRepository(fragment, c.get(AppConfigRepository.class));
            OrderBatchDetailsMapInjector.injectNavigatorProviderContract(fragment, c.get(NavigatorPreferences.class));
            OrderBatchDetailsMapInjector.injectRegionProviderContract(fragment, c.get(RegionProvider.class));
        });
        // The cast gives the lambda the subcomponent type; the component only calls its inject
        // method.
        c.bindInjector(AbandonOrderBatchFragment.class, (AbandonOrderBatchFragmentSubcomponent) fragment -> {
            AbandonOrderBatchPresenterFactory module = new AbandonOrderBatchPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(AbandonOrderBatchPresenterFactory2.provideAbandonOrderBatchPresenter(
                module,
                fragment,
                c.get(OrderBatchRepository.class),
                c.get(CurrencyFormatUtils.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });

        // The same object as the ContractRepository binding, cast to the implementation on first
        // get. It throws ClassCastException if that binding yields another implementation.
        c.bindSingleton(ContractRepositoryImpl.class, () -> (ContractRepositoryImpl) c.get(ContractRepository.class));
        // The ErrorCodeMapper is made once, together with the singleton, on its first get.
        c.bindSingleton(AbandonOrderUseCase.class, () ->
            ErrorHandlerFactory.provideErrorHandler(c.get(ContractRemoteDataSource.class), new ErrorCodeMapper()));
        // Built once from the API provider and the ContractRepository binding.
        c.bindSingleton(ManualAssignRepository.class, () -> ServiceFactory.provideService(
            new ManualAssignRepositoryFactory(), c.get(ApiProvider.class), c.get(ContractRepository.class)));
        // Created once on the first get; AddZensaRoFragment's presenter supplier reads it here.
        c.bindSingleton(ZensaRoRepository.class, () -> GatewayFactory.provideGateway(
            new ZensaRoRepositoryFactory(), c.get(ApiProvider.class), c.get(Clock.class)));

        c.bindInjector(RouteActivity.class, (RouteActivitySubcomponent) activity ->
            StartPart.injectBaseActivity(c, activity));
        // Receives only the shared child injector and no presenter, so fragments it hosts can be
        // injected through the component.
        c.bindInjector(ActiveContractFragment.class, (ContractFragmentSubcomponent) fragment ->
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector()));
        c.bindInjector(RouteDetailsFragment.class, (RouteDetailsFragmentSubcomponent) fragment -> {
            RouteDetailsModule module = new RouteDetailsModule();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            // One TranslationResolver serves both the item mapper and the presenter of this
            // fragment.
            TranslationResolver resources = StartPart.translations(c, module.fragmentResources(fragment));
            // Built before the presenter because the presenter takes it. The same instance is
            // later set on the fragment.
            ContractDetailsItemsBuilder items = module.createViewItemMapper(
                c.get(AppConfigRepository.class),
                c.get(CurrencyFormatUtils.class),
                resources,
                c.get(DateFormatter.class),
                c.get(TemplateFormatContract.class));
            // Takes the implementation type through the cast binding above, so it shares the
            // object that the ContractRepository binding yields.
            fragment.setPresenter(RouteDetailsPresenterFactory.provideRouteDetailsPresenter(
                module,
                c.get(ContractRepositoryImpl.class),
                c.get(TimeslotsRepository.class),
                c.get(AbandonOrderUseCase.class),
                resources,
                c.get(ManualAssignRepository.class),
                items,
                c.get(OnboardingRepository.class)));
            // Set after the presenter, with the same mapper the presenter holds.
            RouteDetailsInjector.injectContractDetailsInfo(fragment, items);
        });
        c.bindInjector(ContractAvailabilityDialog.class, (ContractAvailabilityDialogSubcomponent) dialog -> {
            // A dialog uses the DaggerAppCompatDialogFragment variant of the members injector, not
            // the DaggerFragment one.
            DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(dialog, c.getAndroidInjector());
            // The translations wrap the dialog's own resources, obtained through
            // ContractResourcesProvider.
            ResourceHolderInjector.injectResourceWrapperContract(dialog, StartPart.translations(c,
                ResourcesFactory.provideResources(new ContractResourcesProvider(), dialog)));
        });

        c.bindInjector(ManualAssignActivity.class, (ManualAssignActivitySubcomponent) activity ->
            StartPart.injectBaseActivity(c, activity));
        c.bindInjector(ManualAssignFragment.class, (ManualAssignFragmentSubcomponent) fragment -> {
            // A new module per injection supplies the fragment resources for the translations.
            ManualAssignPresenterFactory module = new ManualAssignPresenterFactory();
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, c.getAndroidInjector());
            fragment.setPresenter(ManualAssignPresenterFactory2.provideManualAssignPresenter(
                module,
                c.get(ManualAssignRepository.class),
                StartPart.translations(c, module.fragmentResources(fragment))));
        });

        // Created once during contribute and captured by the flow fragment's supplier. Every flow
        // presenter gets factories from this one module object, whose methods run again on each
        // supplier call.
        final ScreenFactoryModule screens = new ScreenFactoryModule();
        c.bindInjector(AddZensaRoActivity.class, (AddZensaRoActivitySubcomponent) activity ->
            StartPart.injectBaseActivity(c, activity));
        c.bindInjector(AddZensaRoFlowFragment.class, (AddZensaRoFlowFragmentSubcomponent) fragment -> {
            AddZensaRoFlowPresenterFactory module = new AddZensaRoFlowPresenterFactory();
            StartPart.injectMoxyFragment(c, fragment, () -> AddZensaRoFlowPresenterFactory2.createPresenter(
                module,
                fragment,
                screens.addressSelectionScreenFactory(),
                screens.addZensaRoScreenFactory(),
                StartPart.translations(c, module.getResources())));
        });
        // Registered without a subcomponent cast. The geocoder screen is rebuilt on every supplier
        // run, with Context taken from a binding rather than the builder's application.
        c.bindInjector(AddZensaRoFragment.class, fragment -> {
            AddZensaRoPresenterFactory module = new AddZensaRoPresenterFactory();
            StartPart.injectMoxyFragment(c, fragment, () -> AddZensaRoPresenterFactory2.createPresenter(
                module,
                fragment,
                c.get(ZensaRoRepository.class),
                ScreenFactory.provideScreen(new GeocoderFactory(), c.get(AppConfigRepository.class),
                    c.get(ApiProvider.class), c.get(Context.class), c.get(RegionProvider.class)),
                StartPart.translations(c, module.getResources())));
        });
    }
}
