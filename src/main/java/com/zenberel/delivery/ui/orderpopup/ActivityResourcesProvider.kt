/*
 * Returns the Resources of the given OrderPopupActivity straight from its resources property,
 * keeping no state.
 */
package com.zenberel.delivery.ui.orderpopup

import android.content.res.Resources

import com.zenberel.delivery.ui.order_popup.view.OrderPopupActivity

object ActivityResourcesProvider {
    fun getActivityResources(activity: OrderPopupActivity): Resources {
        return activity.resources
    }
}
