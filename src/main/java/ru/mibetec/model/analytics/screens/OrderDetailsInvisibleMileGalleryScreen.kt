/*
 * Singleton screen with a fixed category and name and no annotated parameters.
 */
package ru.mibetec.model.analytics.screens

object OrderDetailsInvisibleMileGalleryScreen : Screen("order_details", "order_details_invisible_mile_gallery")
