/*
 * Declares a fieldless singleton event marking completion of registration step 4.
 */
package ru.mibetec.model.analytics.events

object RegistrationStep4Completed : Event("registration_step_4_completed")
