/*
 * Static setters that place dependencies directly in OrdersActivity's fields, so those fields must
 * be visible within this package. No method depends on another or checks its argument. Any call
 * order works, a null is stored as given, and a repeated call overwrites the field. Each field
 * must be set before the activity reads it.
 */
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
 * Each method assigns exactly one OrdersActivity field.
 */
public final class OrdersActivityInjector {
    /**
     * The TranslationResolver is stored as resourceProvider; OrderDetailsActivityInjector stores
     * the same type as localizedResources.
     */
    public static void injectResourceProvider(OrdersActivity instance, TranslationResolver resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }

    public static void injectAppConfigProvider(final OrdersActivity instance, final AppConfigRepository appConfigProvider) {
        instance.appConfigProvider = appConfigProvider;
    }

    public static void injectCancellationMessageSource(OrdersActivity instance, CancellationMessageSource cancellationMessageSource) {
        instance.cancellationMessageSource = cancellationMessageSource;
    }

    /**
     * Takes a ready Country value, while OrderPresenterFactory obtains its country through a
     * Provider.
     */
    public static void injectCountry(OrdersActivity instance, Country country) {
        instance.country = country;
    }

    public static void injectPushHandler(final OrdersActivity instance, final GlobalPushHandlerContract pushHandler) {
        instance.pushHandler = pushHandler;
    }

    /**
     * InfoPopupSource is stored under the name infoPopupManager.
     */
    public static void injectInfoPopupManager(final OrdersActivity instance, final InfoPopupSource infoPopupManager) {
        instance.infoPopupManager = infoPopupManager;
    }

    /**
     * A MigrationPopupRepository is stored as migrationManager.
     */
    public static void injectMigrationManager(
            final OrdersActivity instance,
            final MigrationPopupRepository migrationManager) {
        instance.migrationManager = migrationManager;
    }

    /**
     * A ProposalStore is stored in the field named notificationsHelper.
     */
    public static void injectNotificationsHelper(final OrdersActivity instance, final ProposalStore notificationsHelper) {
        instance.notificationsHelper = notificationsHelper;
    }

    public static void injectOrderLogger(
            final OrdersActivity instance,
            final OrderLogger orderLogger
    ) {
        instance.orderLogger = orderLogger;
    }

    /**
     * The OrderListSource is stored as orderListProvider; the details injector puts the same type
     * in orderCache.
     */
    public static void injectOrderListProvider(
            final OrdersActivity instance,
            final OrderListSource orderListProvider
    ) {
        instance.orderListProvider = orderListProvider;
    }

    /**
     * A RegistrationFormProviderContract is stored as registrationForm.
     */
    public static void injectRegistrationForm(
            OrdersActivity instance,
            RegistrationFormProviderContract registrationForm
    ) {
        instance.registrationForm = registrationForm;
    }
}
