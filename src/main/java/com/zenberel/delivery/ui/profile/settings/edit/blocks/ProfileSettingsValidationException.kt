/*
 * Validation failure carrying its text in errorMessage, while the Exception message stays null.
 */
package com.zenberel.delivery.ui.profile.settings.edit.blocks

class ProfileSettingsValidationException(val errorMessage: String) : Exception()
