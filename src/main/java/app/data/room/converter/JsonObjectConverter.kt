/*
 * Turns Gson JSON trees into text and back, keeping a JSON null as an empty string.
 */
package app.data.room.converter

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser

class JsonObjectConverter {
  private val parser = JsonParser()
  fun toJsonString(json: JsonElement): String = if(json.isJsonNull) "" else json.toString()
  /**
   * Blank or whitespace-only text maps to JsonNull, which pairs with toJsonString writing JsonNull
   * as an empty string.
   */
  fun parseJsonObject(jsonString: String): JsonElement = if(jsonString.isNotBlank()) parser.parse(jsonString) else JsonNull.INSTANCE
}
