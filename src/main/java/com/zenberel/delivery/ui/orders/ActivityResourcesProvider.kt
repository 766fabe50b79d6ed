/*
 * Hands out the Resources object of a given OrderDetailsActivity.
 */
package com.zenberel.delivery.ui.orders

import android.content.res.Resources

object ActivityResourcesProvider {
    fun provideResources(activity: OrderDetailsActivity): Resources = activity.resources
}
