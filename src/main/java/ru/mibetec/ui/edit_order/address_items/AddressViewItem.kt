/*
 * Holds the text and permission flags for one address entry in an immutable data class, so
 * equality and copies compare every field.
 */
package ru.mibetec.ui.edit_order.address_items

import ru.mibetec.base.ui.adapter.BaseListAdapter
import br.delivery.R.id as EditOrderIds

data class AddressViewItem(
    val draftId: String,
    val index: Int,
    val name: String,
    val displayedTime: String,
    val contactPhone: String,
    val isChanged: Boolean,
    val isNameEditable: Boolean,
    val isTimeEditable: Boolean,
    val isContactPhoneDisplayed: Boolean,
    val isContactPhoneEditable: Boolean,
    val isDeleteAllowed: Boolean,
    val validationErrors: List<String>,
    val isValidationOutdated: Boolean
) : BaseListAdapter() {
    /**
     * Returns the same constant for every instance, whatever the field values.
     */
    override fun getItemCount(): Int = EditOrderIds.addressItem
}
