/*
 * Stores the given TranslationResolver straight into the dialog's resourceWrapperContract field,
 * replacing any value already set.
 */
package com.zenberel.delivery.ui.contract2;

import app.di.locale.TranslationResolver;

public final class ResourceHolderInjector {
  public static void injectResourceWrapperContract(ContractAvailabilityDialog instance,
                                                   TranslationResolver resourceWrapperContract) {
    instance.resourceWrapperContract = resourceWrapperContract;
  }
}
