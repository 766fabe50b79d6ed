/*
 * Sets a fragment's bankProvider field to the given bank repository; the field must be reachable
 * from this package.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks;

import com.zenberel.delivery.model.bank2.BankRepository;

public final class RegistrationBankAccountFieldInjector {
  public static void injectBankAccountField(RegistrationBankAccountFieldFragment instance,
      BankRepository bankProvider) {
    instance.bankProvider = bankProvider;
  }
}
