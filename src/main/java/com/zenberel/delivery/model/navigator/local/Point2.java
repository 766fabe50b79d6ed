package com.zenberel.delivery.model.navigator.local;

/**
 * A coordinate with an optional address. getAddress may return null.
 */
public interface Point2 {

    /**
     * Returns address of the point
     *
     * @return Address of the point
     */
    String getAddress();

    /**
     * Returns latitude of point
     *
     * @return Latitude
     */
    double getLat();

    /**
     * Returns latitude and longitude of point separated by a comma
     *
     * @return Latitude and longitude
     */
    String getLatLonString();

    /**
     * Returns longitude of point
     *
     * @return Longitude
     */
    double getLon();
}
