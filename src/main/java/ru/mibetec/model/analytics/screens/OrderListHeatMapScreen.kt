/*
 * Singleton screen with a fixed category and name and no annotated parameters.
 */
package ru.mibetec.model.analytics.screens

object OrderListHeatMapScreen : Screen("order_list", "order_list_heat_map")
