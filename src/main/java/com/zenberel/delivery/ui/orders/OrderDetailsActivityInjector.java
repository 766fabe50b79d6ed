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
 * Each method assigns exactly one OrderDetailsActivity field. The method and parameter names do
 * not tell which field, so check the assignment when wiring.
 */
public final class OrderDetailsActivityInjector {
    public static void injectSettings(final OrderDetailsActivity instance, final TranslationResolver settings) {
        instance.localizedResources = settings;
    }

    /**
     * Sets appConfigRepository, from an AppConfigRepository.
     */
    public static void injectRouter(
            final OrderDetailsActivity instance,
            final AppConfigRepository appConfigRepository) {
        instance.appConfigRepository = appConfigRepository;
    }

    /**
     * Stores the CodPaymentController in tapToGoAccountManager.
     */
    public static void injectCodManager(final OrderDetailsActivity instance, final CodPaymentController codPaymentController) {
        instance.tapToGoAccountManager = codPaymentController;
    }

    /**
     * Stores the ContractRepository in contractOrderTracker.
     */
    public static void injectNavigator(final OrderDetailsActivity instance, final ContractRepository orderEventsTracker) {
        instance.contractOrderTracker = orderEventsTracker;
    }

    public static void injectEditOrder(
            final OrderDetailsActivity instance,
            final EditOrderRepository editOrderRepository) {
        instance.orderRepository = editOrderRepository;
    }

    public static void injectPushHandler(final OrderDetailsActivity instance,
                                         final GlobalPushHandlerContract pushHandler) {
        instance.globalPushHandler = pushHandler;
    }

    public static void injectOrderStore(
            final OrderDetailsActivity instance,
            final MarkOrderViewedUseCase store
    ) {
        instance.orderViewMarker = store;
    }

    public static void injectBottomButtonPresenter(
            final OrderDetailsActivity instance,
            final OrderBottomButtonFactory bottomButtonPresenter
    ) {
        instance.actionButtonProvider = bottomButtonPresenter;
    }

    public static void injectOrderMonitor(
            final OrderDetailsActivity instance,
            final OnboardingRepository onboardingRepository
    ) {
        instance.onboardingRepository = onboardingRepository;
    }

    /**
     * Stores the OrderLogger in listRefreshManager.
     */
    public static void injectOrderRepository(
            final OrderDetailsActivity instance,
            final OrderLogger orderRepository
    ) {
        instance.listRefreshManager = orderRepository;
    }

    public static void injectOrderListStore(
            final OrderDetailsActivity instance,
            final OrderListSource orderListService) {
        instance.orderCache = orderListService;
    }

    public static void injectContractView(
            final OrderDetailsActivity instance,
            final ContractFlowSwitcher contractView
    ) {
        instance.contractGuard = contractView;
    }
}
