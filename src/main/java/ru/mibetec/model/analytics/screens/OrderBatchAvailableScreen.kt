package ru.mibetec.model.analytics.screens

/**
 * The available order batches list. Declares no annotated fields, so its parameter bundle is empty.
 */
object OrderBatchAvailableScreen : Screen("order_list", "order_list_available_batches")
