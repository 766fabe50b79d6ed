/*
 * Singleton screen with a fixed category and name and no annotated parameters.
 */
package ru.mibetec.model.analytics.screens

object ProfileSelfEmployedScreen : Screen("profile", "profile_self_employed")
