/*
 * Declares a fieldless singleton event marking completion of registration step 3.
 */
package ru.mibetec.model.analytics.events

object RegistrationStep3Completed : Event("registration_step_3_completed")
