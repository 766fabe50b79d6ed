/*
 * Static setters that write dependencies straight into OrderDetailsActivity's fields, so those
 * fields must be visible within this package. The methods are independent of each other and can
 * run in any order, but each must run before the activity reads the field it sets. No method
 * checks its argument, so a null dependency is stored as null, and calling a method again
 * overwrites the earlier value.
 */
package com.zenberel.delivery.ui.orders;

import com.zenberel.delivery.model.cod.CodPaymentController;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.model.markorderviewed.MarkOrderViewedUseCase;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.order_list.OrderListSource;
import com.zenberel.delivery.model.orderlogging.OrderLogger;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.ui.contract.ContractFlowSwitcher;
import com.zenberel.delivery.ui.order_bottom_button.OrderBottomButtonFactory;

import app.appconfig.AppConfigRepository;
import app.di.locale.TranslationResolver;

import ru.mibetec.model.edit_order.EditOrderRepository;

/**
 * Each method assigns exactly one OrderDetailsActivity field.
 */
public final class OrderDetailsActivityInjector {
    /**
     * The TranslationResolver is stored in the field named localizedResources.
     */
    public static void injectLocalizedResources(final OrderDetailsActivity instance, final TranslationResolver localizedResources) {
        instance.localizedResources = localizedResources;
    }

    public static void injectAppConfigRepository(
            final OrderDetailsActivity instance,
            final AppConfigRepository appConfigRepository) {
        instance.appConfigRepository = appConfigRepository;
    }

    /**
     * Stores a CodPaymentController in the field named tapToGoAccountManager.
     */
    public static void injectTapToGoAccountManager(
            final OrderDetailsActivity instance,
            final CodPaymentController tapToGoAccountManager) {
        instance.tapToGoAccountManager = tapToGoAccountManager;
    }

    public static void injectContractRepository(final OrderDetailsActivity instance, final ContractRepository contractRepository) {
        instance.contractRepository = contractRepository;
    }

    public static void injectEditOrderRepository(
            final OrderDetailsActivity instance,
            final EditOrderRepository editOrderRepository) {
        instance.editOrderRepository = editOrderRepository;
    }

    /**
     * GlobalPushHandlerContract is stored as globalPushHandler; OrdersActivityInjector injects the
     * same type into OrdersActivity as pushHandler.
     */
    public static void injectGlobalPushHandler(final OrderDetailsActivity instance,
                                               final GlobalPushHandlerContract globalPushHandler) {
        instance.globalPushHandler = globalPushHandler;
    }

    /**
     * A MarkOrderViewedUseCase is stored under the name orderViewMarker.
     */
    public static void injectOrderViewMarker(
            final OrderDetailsActivity instance,
            final MarkOrderViewedUseCase orderViewMarker
    ) {
        instance.orderViewMarker = orderViewMarker;
    }

    /**
     * The OrderBottomButtonFactory is stored as actionButtonProvider.
     */
    public static void injectActionButtonProvider(
            final OrderDetailsActivity instance,
            final OrderBottomButtonFactory actionButtonProvider
    ) {
        instance.actionButtonProvider = actionButtonProvider;
    }

    public static void injectOnboardingRepository(
            final OrderDetailsActivity instance,
            final OnboardingRepository onboardingRepository
    ) {
        instance.onboardingRepository = onboardingRepository;
    }

    public static void injectOrderLogger(
            final OrderDetailsActivity instance,
            final OrderLogger orderLogger
    ) {
        instance.orderLogger = orderLogger;
    }

    /**
     * The OrderListSource goes into the field named orderCache.
     */
    public static void injectOrderCache(
            final OrderDetailsActivity instance,
            final OrderListSource orderCache) {
        instance.orderCache = orderCache;
    }

    public static void injectContractGuard(
            final OrderDetailsActivity instance,
            final ContractFlowSwitcher contractGuard
    ) {
        // A ContractFlowSwitcher is stored as contractGuard.
        instance.contractGuard = contractGuard;
    }
}
