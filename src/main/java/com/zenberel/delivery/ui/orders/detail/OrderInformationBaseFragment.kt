/*
 * Declares an empty subclass that binds FragmentResourcesProvider to OrderInformationFragment as
 * its type argument.
 */
package com.zenberel.delivery.ui.orders.detail

import app.ui.FragmentResourcesProvider

class OrderInformationBaseFragment : FragmentResourcesProvider<OrderInformationFragment>()
