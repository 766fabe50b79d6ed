/*
 * Declares a fieldless singleton event marking completion of registration step 5.
 */
package ru.mibetec.model.analytics.events

object RegistrationStep5Completed : Event("registration_step_5_completed")
