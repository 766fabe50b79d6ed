/*
 * Holds a text requisite's value; validity is fixed at construction, so null, empty or whitespace
 * such as "  " is invalid.
 */
package com.zenberel.delivery.model.waiting_page.local

import com.zenberel.delivery.model.user.requisites.structure.TextRequisite

class TextRequisiteValue(override val requisite: TextRequisite, override val value: String?) : RequisiteValue<String?> {
    private val valid: Boolean =
        !(value == null || value.isBlank())

    override val isValid: Boolean
        get() = valid
}
