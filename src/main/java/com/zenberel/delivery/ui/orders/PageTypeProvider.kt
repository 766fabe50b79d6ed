/*
 * Lets a component report which OrdersActivity page type it represents.
 */
package com.zenberel.delivery.ui.orders

interface PageTypeProvider {
    fun getPageType(): OrdersActivity.PageType
}
