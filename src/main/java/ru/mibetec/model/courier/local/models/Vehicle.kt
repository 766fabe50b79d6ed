/*
 * Describes a courier's vehicle and can be serialized.
 */
package ru.mibetec.model.courier.local.models

import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.utils.getStringOrNull

class Vehicle(
    val id: String,
    val typeId: String?,
    val name: String,
    val color: String?,
    val tonnage: String,
    val volume: String,
    val region: String?,
    val cid: Int,
    val registrationPlate: String,
    val isRegistrationFileUploaded: Boolean,
) : Serializable {

    /**
     * Required keys are read with getString and getBoolean, which throw JSONException when absent.
     * Optional keys go through getStringOrNull. cid comes from the caller, not from the JSON.
     * Tonnage and volume stay as the strings under tonnage_kg and volume_m3.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject, cid: Int) : this(
        json.getString("id"),
        json.getStringOrNull("type_id"),
        json.getString("name"),
        json.getStringOrNull("color"),
        json.getString("tonnage_kg"),
        json.getString("volume_m3"),
        json.getStringOrNull("region"),
        cid,
        json.getString("registration_plate"),
        json.getBoolean("is_registration_file_uploaded")
    )
}
