/*
 * Two static setters fill BackpackOfferFlowFragment's appConfigProvider and manager fields by
 * direct assignment. Neither reads the other, so they can be called in either order.
 */
package com.zenberel.delivery.ui.profile.settings.backpack.offer;

import com.zenberel.delivery.model.AuthorizationManager;

import app.appconfig.AppConfigRepository;

public final class ProfileSettingsSummaryInjector {

    public static void injectAppConfigProvider(BackpackOfferFlowFragment fragment, AppConfigRepository appConfigProvider) {
        fragment.appConfigProvider = appConfigProvider;
    }

    public static void injectManager(BackpackOfferFlowFragment fragment, AuthorizationManager manager) {
        fragment.manager = manager;
    }

}
