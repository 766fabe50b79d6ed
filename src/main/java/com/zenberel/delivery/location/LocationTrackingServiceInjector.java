/*
 * Static setters, one for each package-private dependency field of LocationTrackingService, each
 * assigning its argument to the given instance. onCreate reads waitingOrderMonitor,
 * trackingStateManager and country, and later code reads codManager and geofenceManager, so all
 * five need to be set before those paths run. The setters check nothing and accept null.
 */
package com.zenberel.delivery.location;

import com.zenberel.delivery.location.geofence.GeofenceListener;
import com.zenberel.delivery.model.cod.CodPaymentController;
import com.zenberel.delivery.model.order.waiting.PaidWaitingService;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.model.location.activityconfig.CourierActivityConfigSource;

public final class LocationTrackingServiceInjector {
    public static void setCodManager(LocationTrackingService instance, CodPaymentController codManager) {
        instance.codManager = codManager;
    }

    public static void setTrackingStateManager(
        LocationTrackingService instance,
        CourierActivityConfigSource trackingStateManager
    ) {
        instance.trackingStateManager = trackingStateManager;
    }

    public static void setCountry(LocationTrackingService instance, Country country) {
        instance.country = country;
    }

    public static void setGeofenceManager(LocationTrackingService instance, GeofenceListener geofenceManager) {
        instance.geofenceManager = geofenceManager;
    }

    public static void setWaitingOrderMonitor(LocationTrackingService instance, PaidWaitingService waitingOrderMonitor) {
        instance.waitingOrderMonitor = waitingOrderMonitor;
    }
}
