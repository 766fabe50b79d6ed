/*
 * Singleton event whose reported name ends in "close_tapped", unlike its class name.
 */
package ru.mibetec.model.analytics.events

object ReferralProgramPopupCloseEvent : Event("referral_program_popup_close_tapped")
