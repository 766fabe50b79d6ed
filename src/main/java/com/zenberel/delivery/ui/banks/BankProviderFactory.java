/*
 * Builds the bank selector presenter for dependency injection by passing the repository and
 * authorization manager to BankPresenterFactory, and throws a NullPointerException if that factory
 * returns null.
 */
package com.zenberel.delivery.ui.banks;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.bank2.BankRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BankProviderFactory {
    public static BankSelectorPresenter provideBankSelector(BankPresenterFactory bankPresenterFactory,
                                                            BankRepository bankRepository,
                                                            AuthorizationManager authorizationManager) {
        return Preconditions.checkNotNullFromProvides(
                bankPresenterFactory.createPresenter(bankRepository, authorizationManager));
    }
}
