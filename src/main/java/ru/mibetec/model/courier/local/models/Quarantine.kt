/*
 * Models the quarantine data sent to a courier: an optional description plus a list of documents,
 * each parsed from JSON as either a plain document or one tied to a requisite. Quarantine.parse
 * reads both parts and returns null when neither is present. Document.toJson writes the same keys
 * that parseDocument reads, so a document can be stored as JSON and parsed back into the same
 * subclass.
 */
package ru.mibetec.model.courier.local.models

import org.json.JSONObject
import ru.mibetec.base.utils.getJSONArrayOrNull
import ru.mibetec.base.utils.getStringOrNull
import ru.mibetec.base.utils.mapJsonObjects
import ru.mibetec.base.utils.toLowerCaseUs

class Quarantine(
    val description: String?,
    val documents: List<Document>
) {
    companion object {
        /**
         * Returns null only when the description is absent and the document list is empty, so a
         * non-null result always carries some content.
         */
        fun parse(data: JSONObject): Quarantine? {
            val description = data.getStringOrNull("description")
            // A missing "documents" array is read as an empty list rather than an error.
            val docs =
                data.getJSONArrayOrNull("documents")?.mapJsonObjects { Document.parseDocument(it) }
                    .orEmpty()
            return if (description != null || docs.isNotEmpty()) {
                Quarantine(description, docs)
            } else {
                null
            }
        }
    }

    sealed class Document {
        abstract val code: String
        abstract val title: String
        abstract val type: Type
        /**
         * Joins the code and the type's extension: code "A1" with type PDF gives "A1.pdf".
         */
        val fileName get() = "$code.${type.extension}"

        open fun toJson() = JSONObject().apply {
            this.put("code", code)
            this.put("title", title)
            // Writes the lowercase type name, such as "pdf", which Type.fromName accepts because
            // it ignores case.
            this.put("type", type.name.toLowerCaseUs())
        }

        enum class Type(val extension: String, val mimeType: String) {
            PDF("pdf", "application/pdf");

            companion object {
                // Unknown type names fall back to PDF
                fun fromName(value: String) =
                    values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: PDF
            }
        }

        companion object {
            // A document with a requisite name is one the courier has to upload
            fun parseDocument(json: JSONObject): Document = with(json) {
                // "code", "title" and "type" are required; getString throws if any of them is
                // missing, and that aborts parsing of the whole document.
                val code = getString("code")
                val title = getString("title")
                val type = Type.fromName(getString("type"))
                val requisite = getStringOrNull("courier_requisite_name")
                if (requisite == null) {
                    Simple(code, title, type)
                } else {
                    Upload(code, title, type, requisite)
                }
            }
        }

        data class Simple(
            override val code: String,
            override val title: String,
            override val type: Type
        ) : Document()

        data class Upload(
            override val code: String,
            override val title: String,
            override val type: Type,
            val requisite: String
        ) : Document() {
            /**
             * Adds the requisite under the key parseDocument checks, so parsing the JSON back
             * yields an Upload again and not a Simple.
             */
            override fun toJson() = super.toJson().apply {
                this.put("courier_requisite_name", requisite)
            }
        }
    }
}
