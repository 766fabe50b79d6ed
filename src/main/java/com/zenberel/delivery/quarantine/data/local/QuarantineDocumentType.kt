/*
 * Supported quarantine document formats, each with its file extension and MIME type.
 */
package com.zenberel.delivery.quarantine.data.local

enum class QuarantineDocumentType(val extension: String, val mimeType: String) {
    PDF("pdf", "application/pdf");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): QuarantineDocumentType {
            // Matches enum names ignoring case, so "pdf" gives PDF. Null or unknown values also
            // fall back to PDF.
            return values().find { it.name.equals(value, true) } ?: PDF
        }
    }
}
