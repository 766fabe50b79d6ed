/*
 * Singleton "referral_program_popup_shown" event that carries no extra fields.
 */
package ru.mibetec.model.analytics.events

object ReferralProgramPopupShownEvent : Event("referral_program_popup_shown")
