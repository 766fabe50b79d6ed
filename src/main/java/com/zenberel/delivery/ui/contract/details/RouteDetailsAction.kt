/*
 * Actions raised from route point rows: opening an order or showing arrival details.
 */
package com.zenberel.delivery.ui.contract.details

sealed class RouteDetailsAction {

    class OpenOrder(val id: String) : RouteDetailsAction()

    class ArrivalDetails(
        val dateTimeString: String,
        val address: String
    ) : RouteDetailsAction()

}
