/*
 * Persists quarantine documents in one Room column as a JSON array. Each document is written with
 * its toJson and restored with Document.parseDocument.
 */
package ru.mibetec.model.courier.local.converters

import androidx.room.TypeConverter

import org.json.JSONArray

import ru.mibetec.base.utils.mapJsonObjects
import ru.mibetec.model.courier.local.models.Quarantine

class QuarantineDocumentsConverter {

    @TypeConverter
    fun toJson(documents: List<Quarantine.Document>): String {
        return JSONArray(documents.map { it.toJson() }).toString()

    }

    @TypeConverter
    fun fromJson(documents: String): List<Quarantine.Document> {
        // Each array object is handed to Document.parseDocument, so malformed stored entries fail
        // however that parser fails.
        return JSONArray(documents).mapJsonObjects(Quarantine.Document::parseDocument)
    }
}
