/*
 * Common shape for a requisite paired with its entered value and its validity.
 */
package com.zenberel.delivery.model.waiting_page.local

import com.zenberel.delivery.model.user.requisites.structure.Requisite

interface RequisiteValue<T> {
    val requisite: Requisite
    val value: T
    val isValid: Boolean
}
