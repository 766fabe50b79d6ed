/*
 * Tracks edits to an order: the list of address drafts plus a private flag raised by any add or
 * delete, which hasChanges combines with each draft's own isChanged.
 */
package ru.mibetec.model.edit_order.local

import ru.mibetec.model.order.local.Order

data class EditOrderDraft(
    /**
     * Редактируемый заказ
     */
    val order: Order,
    /**
     * Редактируемые адреса
     */
    val addressesDrafts: MutableList<EditAddressDraft>
) {

    private var modified = false

    fun addAddress() {
        modified = true
        this.addressesDrafts.add(EditAddressDraft())
    }

    fun deleteAddress(addressDraftId:String) {
        // Set even when no draft matches the id.
        modified = true
        this.addressesDrafts.removeAll { it.addressDraftId == addressDraftId }
    }

    fun hasChanges(): Boolean {
        return modified || addressesDrafts.any { it.isChanged() }
    }

}
