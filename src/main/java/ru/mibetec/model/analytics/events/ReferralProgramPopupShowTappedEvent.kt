/*
 * Singleton "referral_program_popup_show_tapped" event that carries no extra fields.
 */
package ru.mibetec.model.analytics.events

object ReferralProgramPopupShowTappedEvent : Event("referral_program_popup_show_tapped")
