/*
 * Singleton screen with a fixed category and name and no annotated parameters.
 */
package ru.mibetec.model.analytics.screens

object ProfileReferralScreen : Screen("profile", "profile_referral")
