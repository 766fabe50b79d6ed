package ru.mibetec.model.analytics.events

/**
 * The courier logged out by their own choice.
 */
object LogoutEvent : Event("logout")
