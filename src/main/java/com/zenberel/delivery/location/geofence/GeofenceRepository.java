/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenberel.delivery.location.geofence;

public class GeofenceRepository {
}
