package com.zenberel.delivery.di;

/**
 * One part of the app's wiring: binds the app-wide objects of its area into the component and
 * registers the injectors of its activities, services, receivers, providers and fragments.
 */
public interface AppComponentPart {

    void contribute(DaggerAppComponent component);
}
