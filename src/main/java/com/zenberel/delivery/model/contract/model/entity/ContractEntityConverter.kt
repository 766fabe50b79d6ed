/*
 * Converts lists of manual-assign orders and start-point arrival info to and from JSON text.
 * Orders become an array of objects holding id, matter and a nested points array. The private
 * builders and parsers use the same keys, so a key changed on one side must change on the other.
 * Arrival info is one flat object, and a null value maps to null in both directions.
 */
package com.zenberel.delivery.model.contract.model.entity

import app.time.formatIsoDateTime
import com.zenberel.delivery.model.v0.manualassign.order.ManualAssignOrder
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.utils.buildJsonObject
import ru.mibetec.base.utils.buildJsonString
import ru.mibetec.base.utils.getStringOrNull
import ru.mibetec.base.utils.mapJsonObjects

class ContractEntityConverter {

    //region orders
    private fun toJsonOrder(order: ManualAssignOrder): JSONObject {
        return buildJsonObject {
            put("id", order.id)
            put("matter", order.matter)
            // Points are mapped in list order, so parsing returns them in the same order.
            put("points", JSONArray(order.points.map { toJsonPoint(it) }))
        }
    }

    private fun toJsonPoint(point: ManualAssignOrder.Point): JSONObject {
        return buildJsonObject {
            put("address", point.address)
            // org.json drops a key that is put with a null value, and toPoint reads it back with
            // getStringOrNull.
            put("client_order_id", point.clientOrderId)
        }
    }

    private fun toOrder(obj: JSONObject): ManualAssignOrder {
        // These getters throw JSONException on a missing key, so one malformed order fails the
        // whole list.
        val id = obj.getLong("id")
        val matter = obj.getString("matter")
        val pointsObj = obj.getJSONArray("points")
        val points = pointsObj.mapJsonObjects { toPoint(it) }

        return ManualAssignOrder(id, matter, points)
    }

    private fun toPoint(obj: JSONObject): ManualAssignOrder.Point {
        val address = obj.getString("address")
        val clientOrderId = obj.getStringOrNull("client_order_id")

        return ManualAssignOrder.Point(address, clientOrderId)
    }

    fun ordersToJson(list: List<ManualAssignOrder>): String {
        return JSONArray(list.map { toJsonOrder(it) }).toString()
    }

    fun fromStringToList(string: String): List<ManualAssignOrder> {
        return JSONArray(string).mapJsonObjects { toOrder(it) }
    }
    //endregion

    //region info
    fun fromInfoToString(info: StartPointArrivalInfo?): String? {
        return info?.run {
            buildJsonString {
                put("address", address)
                put("color", color)
                put("lat", point.lat)
                put("lon", point.lon)
                put("has_courier_returned", hasCourierReturned)
                // Written as ISO text so that infoFromString can rebuild it with the DateTime
                // string constructor.
                put("expected_arrival_datetime", expectedArrivalDateTime.formatIsoDateTime())
            }
        }
    }

    fun infoFromString(value: String?): StartPointArrivalInfo? {
        return value?.let {
            val obj = JSONObject(value)

            val address = obj.getString("address")
            // Color is the only optional key here; a missing address, coordinate, flag or time
            // throws JSONException.
            val color = obj.getStringOrNull("color")
            val lat = obj.getDouble("lat")
            val lon = obj.getDouble("lon")
            val point = GeoPoint(lat, lon)
            val hasCourierReturned = obj.getBoolean("has_courier_returned")
            val expectedArrivalDateTime = DateTime(obj.getString("expected_arrival_datetime"))

            StartPointArrivalInfo(address, point, color, hasCourierReturned, expectedArrivalDateTime)
        }
    }

    //endregion
}
