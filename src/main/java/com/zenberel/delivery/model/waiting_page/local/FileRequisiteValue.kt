/*
 * Holds a file requisite's chosen file; it counts as valid whenever the file reference is
 * non-null.
 */
package com.zenberel.delivery.model.waiting_page.local

import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import java.io.File

class FileRequisiteValue(override val requisite: FileRequisite, override val value: File?) : RequisiteValue<File?> {
    private val valid: Boolean =
        value != null

    override val isValid: Boolean
        get() = valid
}
