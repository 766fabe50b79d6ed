/*
 * Singleton screen with a fixed category and name and no annotated parameters.
 */
package ru.mibetec.model.analytics.screens

object ProfileCourierScreen : Screen("profile", "profile_courier")
