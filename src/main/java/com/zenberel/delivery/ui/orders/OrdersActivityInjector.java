package com.zenberel.delivery.ui.orders;

import com.zenberel.delivery.model.bank.MigrationPopupRepository;
import com.zenberel.delivery.model.orderlogging.OrderLogger;
import com.zenberel.delivery.model.order_list.OrderListSource;
import com.zenberel.delivery.model.popup.InfoPopupSource;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;
import com.zenberel.delivery.model.session.CancellationMessageSource;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.permission.context.ProposalStore;

import app.appconfig.AppConfigRepository;
import app.di.locale.TranslationResolver;

import ru.mibetec.base.model.country.Country;

/**
 * Each method assigns exactly one OrdersActivity field. The names often differ from the field set:
 * injectRouter stores a CancellationMessageSource in userSettings, injectOrdersCache sets
 * infoPopupManager, and injectAlerts puts a ProposalStore into notificationsHelper.
 */
public final class OrdersActivityInjector {
    public static void injectSettings(OrdersActivity instance, TranslationResolver settings) {
        instance.resourceProvider = settings;
    }

    public static void injectOrdersStore(final OrdersActivity instance, final AppConfigRepository appConfigRepository) {
        instance.appConfigProvider = appConfigRepository;
    }

    public static void injectRouter(OrdersActivity instance, CancellationMessageSource cancellationMessageSource) {
        instance.userSettings = cancellationMessageSource;
    }

    public static void injectCountry(OrdersActivity instance, Country country) {
        instance.country = country;
    }

    public static void injectPushHandler(final OrdersActivity instance, final GlobalPushHandlerContract pushHandler) {
        instance.pushHandler = pushHandler;
    }

    public static void injectOrdersCache(final OrdersActivity instance, final InfoPopupSource infoPopupManager) {
        instance.infoPopupManager = infoPopupManager;
    }

    public static void injectCourierSettings(
            final OrdersActivity instance,
            final MigrationPopupRepository migrationRepository) {
        instance.migrationManager = migrationRepository;
    }

    public static void injectAlerts(final OrdersActivity instance, final ProposalStore notificationsHelper) {
        instance.notificationsHelper = notificationsHelper;
    }

    public static void injectOrderRepository(
            final OrdersActivity instance,
            final OrderLogger orderRepository
    ) {
        instance.archiveManager = orderRepository;
    }

    public static void injectOrderListStore(
            final OrdersActivity instance,
            final OrderListSource orderListService
    ) {
        instance.orderListProvider = orderListService;
    }

    public static void injectRegistrationForm(
            OrdersActivity instance,
            RegistrationFormProviderContract registrationForm
    ) {
        instance.registrationForm = registrationForm;
    }
}
