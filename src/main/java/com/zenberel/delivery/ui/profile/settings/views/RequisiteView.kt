/*
 * Contract for requisite fields: expose the bound requisite and switch read-only mode.
 */
package com.zenberel.delivery.ui.profile.settings.views

import com.zenberel.delivery.model.user.requisites.structure.Requisite

interface RequisiteView {
    val requisite: Requisite?

    fun setReadOnly(readOnly: Boolean)
}
