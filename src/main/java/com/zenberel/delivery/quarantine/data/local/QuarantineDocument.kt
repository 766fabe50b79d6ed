/*
 * Quarantine document record. Its filename is the code plus the type's extension, so code "x" with
 * PDF gives "x.pdf".
 */
package com.zenberel.delivery.quarantine.data.local

import java.io.Serializable

data class QuarantineDocument(
    val code: String,
    val title: String,
    val type: QuarantineDocumentType
) : Serializable {
    fun getFilename(): String = "$code.${type.extension}"
}
