/*
 * Point used for directions whose latitude and longitude are fixed at construction, built either
 * from a device Location or from an address with explicit coordinates.
 */
package com.zenberel.delivery.model.navigator.local;

import android.location.Location;

import java.io.Serializable;

public class DirectionPoint implements Point2, Serializable {

    private static final long serialVersionUID = -594274390122738623L;
    private String address;
    private final double lat, lon;

    /**
     * A point built from a Location has no address, so getAddress returns null.
     */
    public DirectionPoint(Location location) {
        this.lat = location.getLatitude();
        this.lon = location.getLongitude();
    }

    public DirectionPoint(String address, double lat, double lon) {
        this.address = address;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public double getLon() {
        return lon;
    }

    @Override
    public String getLatLonString() {
        // Joins the two doubles with a comma; for example, lat 55.75 and lon 37.62 give
        // "55.75,37.62".
        return lat + "," + lon;
    }

}
