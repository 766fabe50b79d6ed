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

    public static void setActionManager(AbstractOrderActivity abstractOrderActivity, ActionManager actionManager) {
        abstractOrderActivity.actionManager = actionManager;
    }

    public static void setMessenger(AbstractOrderActivity abstractOrderActivity, AppConfigRepository messenger) {
        abstractOrderActivity.messenger = messenger;
    }

    public static void setAuthManager(AbstractOrderActivity abstractOrderActivity, AuthorizationManager authManager) {
        abstractOrderActivity.authManager = authManager;
    }

    public static void setCountry(AbstractOrderActivity abstractOrderActivity, Country country) {
        abstractOrderActivity.country = country;
    }

    public static void setDateFormatter(AbstractOrderActivity abstractOrderActivity, DateFormatter dateFormatter) {
        abstractOrderActivity.dateFormatter = dateFormatter;
    }

    public static void setMapSource(AbstractOrderActivity abstractOrderActivity, NavigatorPreferences mapSource) {
        abstractOrderActivity.mapSource = mapSource;
    }

    public static void setOrderBatchManager(AbstractOrderActivity abstractOrderActivity, OrderBatchRepository orderBatchManager) {
        abstractOrderActivity.orderBatchManager = orderBatchManager;
    }

    public static void setOrderActions(AbstractOrderActivity abstractOrderActivity, OrderExecutionManager orderActions){
        abstractOrderActivity.orderActions = orderActions;
    }

    public static void setOrdersRepository(AbstractOrderActivity abstractOrderActivity, OrderVersionHistory ordersRepository) {
        abstractOrderActivity.ordersRepository = ordersRepository;
    }

    public static void setMapSettings(AbstractOrderActivity abstractOrderActivity, RegionProvider mapSettings) {
        abstractOrderActivity.mapSettings = mapSettings;
    }

    public static void setRegistrationForm(AbstractOrderActivity abstractOrderActivity, RegistrationFormProviderContract registrationForm) {
        abstractOrderActivity.registrationForm = registrationForm;
    }
}
