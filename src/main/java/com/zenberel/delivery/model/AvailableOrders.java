/*
 * Configures the shared orders-list machinery for available orders, with a 20-second update
 * interval, pages of 1000 and a request_reason parameter taken from the update context.
 * performUpdate throttles manual refreshes: inside the server-configured interval since the last
 * real request finished, it sleeps about as long as that request took and returns the previous
 * result without contacting the server. Otherwise it obtains a location, fetching a fresh one only
 * for a logged-in courier, and delegates to the base update while timestamping the request.
 */
package com.zenberel.delivery.model;

import android.location.Location;

import com.zenberel.delivery.location.LocationTrackingController;
import com.zenberel.delivery.model.server.HttpRequest;

import app.core.base.logging.Logger;
import app.appconfig.AppConfigRepositoryImpl;

import java.util.Date;
import java.util.List;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrdersUpdateContext;

/**
 * Class that manages list of available orders
 *
 */
public class AvailableOrders extends OrdersList {
    private static final long serialVersionUID = 1L;
    /**
     * 20 × 1000 = 20000 ms between automatic updates.
     */
    private static final long TIME_BETWEEN_UPDATES = 20 * 1000;

    /**
     * Transient, so after deserialization both timestamps are 0; the first manual update then sees
     * a gap of the whole epoch time and is never throttled.
     */
    private transient long lastRealUpdateAttemptEndDate;

    private transient long lastRealUpdateAttemptStartDate;


    public AvailableOrders(OrdersList.OrdersListManager manager) {
        super(manager);
    }

    @Override
    protected long getTimeBetweenUpdates() {
        return TIME_BETWEEN_UPDATES;
    }

    @Override
    protected Consts.Methods getMethod() {
        return Consts.Methods.GET_AVAILABLE_ORDERS;
    }

    @Override
    public void addArchivedOrders(List<Order> newOrders) {
        super.addArchivedOrders(newOrders);
    }

    /**
     * Starts search of user's location and performs request
     *
     * @return Consts.Errors object stating whether this request was successful or not
     */
    @Override
    protected Consts.Errors performUpdate() {
        OrdersUpdateContext updateContext = getOrdersUpdateContext();
        // Only the two manual contexts can be throttled; automatic updates always reach the
        // server.
        boolean isManualUpdate = (updateContext == OrdersUpdateContext.MANUAL_BY_COURIER) ||
            (getOrdersUpdateContext() == OrdersUpdateContext.MANUAL_FROM_MAP);

        int maxOrdersExpiresTimeInSeconds = AppConfigRepositoryImpl.instance().getServerConfig().getAvailableOrdersRefreshIntervalMilliseconds();
        long currentTime = new Date().getTime();
        long lastResponseTime = lastRealUpdateAttemptEndDate;

        // With an interval value of 30000, a last response at 100000 and a manual refresh at
        // 110000, the gap is 10000 < 30000, so the request is simulated.
        boolean tooManyRequests = isManualUpdate && currentTime - lastResponseTime < maxOrdersExpiresTimeInSeconds;

        if (tooManyRequests) {
            long requestTimeDifferenceInMilliseconds = lastRealUpdateAttemptEndDate - lastRealUpdateAttemptStartDate;
            // Delay is at least 100 ms: a previous request that took 40 ms gives 100, one that
            // took 700 ms gives 700.
            long delay = requestTimeDifferenceInMilliseconds < 100 ? 100 : requestTimeDifferenceInMilliseconds;

            Logger.debug("User tries to update available order too often, simulating response");
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Logger.verbose("Waiting interrupted");
            }
            // Replays the base class's last result, so a throttled refresh reports the same
            // success or error as the real one.
            return lastUpdateError;
        } else {
            boolean isLoggedIn = AuthorizationManager.getInstance().isLoggedIn();
            Location location = acquireCurrentLocation(isLoggedIn);
            boolean locationIsTooOld = location == null;
            // A logged-out user goes on even with a null location; only a logged-in courier stops
            // here.
            if (locationIsTooOld && isLoggedIn) {
                /*
                If courier is not logged in, we want try anyway to get available orders.
                */
                return onLocationIsTooOld();
            }
            // Timestamps are taken only around real requests, so simulated responses never extend
            // the throttle window.
            lastRealUpdateAttemptStartDate = new Date().getTime();
            Consts.Errors errors = super.performUpdate(location);
            lastRealUpdateAttemptEndDate = new Date().getTime();
            return errors;
        }
    }

    @Override
    public Order.Type getOrderType() {
        return Order.Type.AVAILABLE;
    }

    @Override
    protected int getPageSize() {
        return 1000;
    }

    @Override
    protected HttpRequest getRequest() {
        HttpRequest request = super.getRequest();
        OrdersUpdateContext context = getOrdersUpdateContext();
        // A missing context is reported to the server as AUTO_BY_UI.
        if (context == null) {
            context = OrdersUpdateContext.AUTO_BY_UI;
        }

        String requestReasonValue = context.getLabel();
        request.addParam("request_reason", requestReasonValue);
        return request;
    }

    /**
     * @param obtainNewLocation if locations should try to updated
     * @return courier location
     */
    private Location acquireCurrentLocation(boolean obtainNewLocation) {
        Location cachedLocation = getCurrentLocation();
        boolean isTooOld = cachedLocation == null ||
                LocationTrackingController.isLocationStale(cachedLocation);

        if (!obtainNewLocation) {
            return cachedLocation;
        }

        if (!isTooOld) {
            return cachedLocation;
        }

        Location updatedLocation = null;
        try {
            updatedLocation = LocationTrackingController.getCurrentLocation()
                .blockingGet();
        } catch (Exception e) {
            Logger.warning("Failed to update location", e);
        }

        return updatedLocation;
    }
}
