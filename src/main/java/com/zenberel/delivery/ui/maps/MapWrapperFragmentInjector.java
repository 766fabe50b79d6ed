/*
 * Static setters that write a DispatchingAndroidInjector and an AppConfigRepository straight into
 * the matching fields of a MapWrapperFragment.
 */
package com.zenberel.delivery.ui.maps;

import dagger.android.DispatchingAndroidInjector;

import app.appconfig.AppConfigRepository;

public final class MapWrapperFragmentInjector {
    public static void setInjector(MapWrapperFragment instance, DispatchingAndroidInjector<Object> injector) {
        instance.injector = injector;
    }

    public static void setProvider(MapWrapperFragment instance, AppConfigRepository provider) {
        instance.provider = provider;
    }
}
