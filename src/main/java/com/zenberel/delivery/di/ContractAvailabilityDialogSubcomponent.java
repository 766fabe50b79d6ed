/*
 * Dagger Android injector for `ContractAvailabilityDialog`; its nested `Factory` creates an
 * injector bound to a given dialog instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract2.ContractAvailabilityDialog;

import dagger.android.AndroidInjector;

public interface ContractAvailabilityDialogSubcomponent extends AndroidInjector<ContractAvailabilityDialog> {
    public interface Factory extends AndroidInjector.Factory<ContractAvailabilityDialog> {
    }
}
