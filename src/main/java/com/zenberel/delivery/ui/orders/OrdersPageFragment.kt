package com.zenberel.delivery.ui.orders

import dagger.android.support.DaggerFragment

/**
 * A page of OrdersActivity that is not a list screen of its own (it hosts the list and map
 * children); pageType names the tab it stands for.
 */
abstract class OrdersPageFragment : DaggerFragment() {
    abstract val pageType: OrdersActivity.PageType
}
