/*
 * Sets a GeofenceBroadcastReceiver's geofenceProvider field to the given listener, replacing any
 * earlier value.
 */
package com.zenberel.delivery.location.geofence;

/**
 * Внедрение зависимостей в GeofenceBroadcastReceiver
 */
public final class GeofenceReceiverInjector {

    public static void injectReceiver(GeofenceBroadcastReceiver receiver, GeofenceListener geofenceListener) {
        receiver.geofenceProvider = geofenceListener;
    }
}
