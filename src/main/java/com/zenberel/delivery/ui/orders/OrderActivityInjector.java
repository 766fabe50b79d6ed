/*
 * Static setters that fill AbstractOrderActivity's package-private @Inject fields, one setter for
 * each of them, which is why this class must sit in the same package. The fields must be set
 * before the lifecycle uses them: onResume and onPause call authManager and orderActions
 * unconditionally, and most user actions go through orderActions. A value given to
 * setActionManager is replaced in onCreate when a courier is logged in.
 */
package com.zenberel.delivery.ui.orders;

import com.zenberel.delivery.model.ActionManager;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;

import app.appconfig.AppConfigRepository;
import app.orders.di.OrderVersionHistory;
import app.core.di.RegionProvider;

import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.model.order_batch.OrderBatchRepository;

public final class OrderActivityInjector {

    /**
     * Overwritten in onCreate by the courier's current action manager whenever a courier exists.
     */
    public static void setActionManager(AbstractOrderActivity abstractOrderActivity, ActionManager actionManager) {
        abstractOrderActivity.actionManager = actionManager;
    }

    public static void setAppConfigProvider(AbstractOrderActivity abstractOrderActivity, AppConfigRepository appConfigProvider) {
        abstractOrderActivity.appConfigProvider = appConfigProvider;
    }

    /**
     * Needed before onResume, which registers the screen with it without a null check.
     */
    public static void setAuthManager(AbstractOrderActivity abstractOrderActivity, AuthorizationManager authManager) {
        abstractOrderActivity.authManager = authManager;
    }

    public static void setCountry(AbstractOrderActivity abstractOrderActivity, Country country) {
        abstractOrderActivity.country = country;
    }

    public static void setDateFormatter(AbstractOrderActivity abstractOrderActivity, DateFormatter dateFormatter) {
        abstractOrderActivity.dateFormatter = dateFormatter;
    }

    public static void setNavigatorPreferences(AbstractOrderActivity abstractOrderActivity, NavigatorPreferences navigatorPreferences) {
        abstractOrderActivity.navigatorPreferences = navigatorPreferences;
    }

    public static void setOrderBatchManager(AbstractOrderActivity abstractOrderActivity, OrderBatchRepository orderBatchManager) {
        abstractOrderActivity.orderBatchManager = orderBatchManager;
    }

    /**
     * Needed before onResume and by almost every check-in, abandon and finish action.
     */
    public static void setOrderActions(AbstractOrderActivity abstractOrderActivity, OrderExecutionManager orderActions){
        abstractOrderActivity.orderActions = orderActions;
    }

    public static void setOrderVersionHistory(AbstractOrderActivity abstractOrderActivity, OrderVersionHistory orderVersionHistory) {
        abstractOrderActivity.orderVersionHistory = orderVersionHistory;
    }

    public static void setRegionProvider(AbstractOrderActivity abstractOrderActivity, RegionProvider regionProvider) {
        abstractOrderActivity.regionProvider = regionProvider;
    }

    public static void setRegistrationForm(AbstractOrderActivity abstractOrderActivity, RegistrationFormProviderContract registrationForm) {
        abstractOrderActivity.registrationForm = registrationForm;
    }
}
