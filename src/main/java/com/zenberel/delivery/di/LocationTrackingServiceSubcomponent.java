/*
 * Declares the Dagger Android injector for `LocationTrackingService`; its `Factory` builds one
 * bound to a given service instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.location.LocationTrackingService;

import dagger.android.AndroidInjector;

public interface LocationTrackingServiceSubcomponent extends AndroidInjector<LocationTrackingService> {

    public interface Factory extends AndroidInjector.Factory<LocationTrackingService> {
    }
}
