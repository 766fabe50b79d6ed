/*
 * Inflates the order price row binding inside the parent without attaching it. The false flag
 * leaves adding the view to the list.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenberel.delivery.binding.OrderPriceViewHolder

class OrderPriceInflater : (LayoutInflater, ViewGroup) -> OrderPriceViewHolder {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): OrderPriceViewHolder =
        OrderPriceViewHolder.inflate(inflater, parent, false)
}
