/*
 * Converts an API geo point into a GeocoderResult and throws IllegalStateException when address,
 * latitude or longitude is missing; formattedAddress is not read.
 */
package app.geocode.remote

import app.feature.screen.GeocoderResult

fun GeoPointDto.toGeocoderResult(): GeocoderResult =
    GeocoderResult(
        address = address ?: error("field 'address' should exist in response"),
        latitude = latitude ?: error("field 'latitude' should exist in response"),
        longitude = longitude ?: error("field 'longitude' should exist in response"),
    )
