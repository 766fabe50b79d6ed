/*
 * Singleton screen with a fixed category and name and no annotated parameters.
 */
package ru.mibetec.model.analytics.screens

object OrderListActiveScreen : Screen("order_list", "order_list_active")
