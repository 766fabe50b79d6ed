/*
 * Gives form items that are not RegistrationFields a FormBlock base that adds nothing, so they
 * have visibility and a control group but no value or validation.
 */
package com.zenberel.delivery.model.registration.form.structure

abstract class SimpleFormBlock : FormBlock()
