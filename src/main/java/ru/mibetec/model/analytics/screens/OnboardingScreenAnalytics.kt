package ru.mibetec.model.analytics.screens

/**
 * The onboarding popup. It carries no parameters.
 */
object OnboardingScreenAnalytics : Screen("onboarding", "onboarding")
