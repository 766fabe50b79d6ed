package com.zenberel.delivery.di.parts;

import com.zenberel.delivery.di.AppComponentPart;
import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.location.LocationTrackingService;
import com.zenberel.delivery.location.LocationTrackingServiceInjector;
import com.zenberel.delivery.location.geofence.GeofenceListener;
import com.zenberel.delivery.model.cod.CodPaymentController;
import com.zenberel.delivery.model.order.waiting.PaidWaitingService;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.model.location.activityconfig.CourierActivityConfigSource;

/**
 * The location part of the component: the injection of the tracking service. The geofence
 * receiver, the geofence listener and the tracking parameters (CourierActivityConfigSource) are
 * bound by StartPart, which DApplication needs them from; the COD and paid-waiting managers come
 * from their parts.
 */
public final class LocationPart implements AppComponentPart {

    @Override
    public void contribute(final DaggerAppComponent c) {
        c.bindInjector(LocationTrackingService.class, service -> {
            LocationTrackingServiceInjector.setCodManager(service, c.get(CodPaymentController.class));
            LocationTrackingServiceInjector.setTrackingStateManager(service, c.get(CourierActivityConfigSource.class));
            LocationTrackingServiceInjector.setCountry(service, c.get(Country.class));
            LocationTrackingServiceInjector.setGeofenceManager(service, c.get(GeofenceListener.class));
            LocationTrackingServiceInjector.setWaitingOrderMonitor(service, c.get(PaidWaitingService.class));
        });
    }
}
