/*
 * Static helper that returns the Resources a ContractResourcesProvider gives for the dialog,
 * throwing a NullPointerException instead of returning null; the abstract class holds no state.
 */
package com.zenberel.delivery.ui.contract2;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResourcesFactory implements Factory<Resources> {
  public static Resources provideResources(ContractResourcesProvider resourcesProvider,
                                           ContractAvailabilityDialog contractAvailabilityDialog) {
    return Preconditions.checkNotNullFromProvides(resourcesProvider.getFragmentResources(contractAvailabilityDialog));
  }

}
