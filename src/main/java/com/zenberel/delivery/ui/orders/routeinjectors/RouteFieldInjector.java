package com.zenberel.delivery.ui.orders.routeinjectors;

import app.di.locale.TranslationResolver;

final public class RouteFieldInjector {

    /**
     * Sets the fragment's resourceWrapperContract field to the given resolver.
     */
    public static void injectResourceWrapperContract(TransactionsTabFragment instance,
                                                     TranslationResolver resourceWrapperContract) {
        instance.resourceWrapperContract = resourceWrapperContract;
    }
}
