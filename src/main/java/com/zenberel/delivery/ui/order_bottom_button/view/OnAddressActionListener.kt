/*
 * Callback through which a host receives the addressId of a tapped address action.
 */
package com.zenberel.delivery.ui.order_bottom_button.view

interface OnAddressActionListener {
    fun onAddressActionSelected(addressId: String)
}
