/*
 * Sets the fragment's viewItemMapper field directly, overwriting any earlier value; a null
 * fragment fails with a NullPointerException.
 */
package com.zenberel.delivery.ui.contract.details;

import com.zenberel.delivery.model.v0.contract.details.ContractDetailsItemsBuilder;

public final class RouteDetailsInjector {
  public static void injectContractDetailsInfo(RouteDetailsFragment instance,
                                               ContractDetailsItemsBuilder contractDetailsInfo) {
    instance.viewItemMapper = contractDetailsInfo;
  }
}
