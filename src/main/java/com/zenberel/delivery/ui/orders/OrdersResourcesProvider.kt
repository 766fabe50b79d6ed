/*
 * Hands out the Resources object of a given OrdersActivity.
 */
package com.zenberel.delivery.ui.orders

import android.content.res.Resources

class OrdersResourcesProvider {
    fun provideResources(activity: OrdersActivity): Resources = activity.resources
}
