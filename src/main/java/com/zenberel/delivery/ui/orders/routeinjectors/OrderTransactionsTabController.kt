/*
 * Declares a FragmentResourcesProvider typed to TransactionsTabFragment, adding no members.
 */
package com.zenberel.delivery.ui.orders.routeinjectors

import app.ui.FragmentResourcesProvider

class OrderTransactionsTabController : FragmentResourcesProvider<TransactionsTabFragment>() {}
