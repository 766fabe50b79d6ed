/*
 * Writes the form and step structures straight into RegistrationStepFragment's registrationForm
 * and registrationStep fields, so those fields must stay visible to this package. Each method
 * assigns one field and does no null check.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.FormStep;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

public final class RegistrationStepFragmentInjector {
  public static void injectFieldStructure(RegistrationStepFragment instance,
      RegistrationForm fieldStructure) {
    instance.registrationForm = fieldStructure;
  }

  public static void injectStepStructure(RegistrationStepFragment instance,
      FormStep stepStructure) {
    instance.registrationStep = stepStructure;
  }
}
