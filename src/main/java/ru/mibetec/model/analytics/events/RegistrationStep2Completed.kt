/*
 * Declares a fieldless singleton event marking completion of registration step 2.
 */
package ru.mibetec.model.analytics.events

object RegistrationStep2Completed : Event("registration_step_2_completed")
