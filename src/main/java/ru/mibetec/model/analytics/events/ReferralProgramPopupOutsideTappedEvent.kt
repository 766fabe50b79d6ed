/*
 * Singleton "referral_program_popup_outside_tapped" event that carries no extra fields.
 */
package ru.mibetec.model.analytics.events

object ReferralProgramPopupOutsideTappedEvent : Event("referral_program_popup_outside_tapped")
