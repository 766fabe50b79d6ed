/*
 * Singleton "approved" event; unlike the other events here, it passes Event.Behavior.SINGLE to
 * Event.
 */
package ru.mibetec.model.analytics.events

object ApprovedEvent : Event("approved", Event.Behavior.SINGLE)
