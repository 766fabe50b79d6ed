/*
 * Singleton screen with a fixed category and name and no annotated parameters.
 */
package ru.mibetec.model.analytics.screens

object ProfileIdCardScreen : Screen("profile", "profile_id_card")
