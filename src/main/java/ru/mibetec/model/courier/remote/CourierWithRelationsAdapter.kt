/*
 * Gson deserializer that passes each JSON object to the injected factory to build a
 * CourierWithRelations, rejecting any other JSON shape.
 */
package ru.mibetec.model.courier.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import ru.mibetec.model.courier.local.models.CourierWithRelations

class CourierWithRelationsAdapter(private val factory: (JsonObject) -> CourierWithRelations) :
    JsonDeserializer<CourierWithRelations> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CourierWithRelations {
        if (json.isJsonObject) {
            return factory(json.asJsonObject)
        } else {
            // Arrays and primitives throw with the raw JSON text as the message, so the failure
            // shows what the server sent.
            throw IllegalStateException(json.toString())
        }
    }
}
