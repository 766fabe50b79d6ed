/*
 * Declares a fieldless singleton event marking completion of registration step 1.
 */
package ru.mibetec.model.analytics.events

object RegistrationStep1Completed : Event("registration_step_1_completed")
