package app.data.room.converter

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser

class JsonObjectConverter {
  private val parser = JsonParser()
  fun toJsonString(obj: JsonElement): String = if(obj.isJsonNull) "" else obj.toString()
  /**
   * Blank text maps back to JsonNull, matching the empty string written for it.
   */
  fun parseJsonObject(str: String): JsonElement = if(str.isNotBlank()) parser.parse(str) else JsonNull.INSTANCE
}
