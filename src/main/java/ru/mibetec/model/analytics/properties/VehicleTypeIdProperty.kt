/*
 * Sends the vehicle type id as decimal text under vehicle_type_id.
 */
package ru.mibetec.model.analytics.properties

class VehicleTypeIdProperty(vehicleTypeId: Int) : AnalyticsProperty("vehicle_type_id", "$vehicleTypeId")
