/*
 * Wraps a Long in a distinct type that compiles to a plain Long where possible.
 */
package com.zenberel.delivery.model.timeslots.local

@JvmInline
value class GeoKeyPointId(val value: Long)
