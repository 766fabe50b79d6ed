/*
 * Turns order addresses into direction points, copying each Address's name, latitude and
 * longitude.
 */
package com.zenberel.delivery.model.navigator.local;

import java.util.ArrayList;
import java.util.List;

import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;

public class DirectionPointFactory {

    public static Point2 fromAddress(Address address) {
        return new DirectionPoint(address.getName(), address.getLat(), address.getLon());
    }

    /**
     * Keeps the order of order.getAddresses(), and the cast holds because fromAddress always
     * creates a DirectionPoint.
     */
    public static List<DirectionPoint> fromOrder(Order order) {
        List<DirectionPoint> result = new ArrayList<>();
        for (Address address : order.getAddresses()) {
            result.add((DirectionPoint) fromAddress(address));
        }
        return result;
    }

}
