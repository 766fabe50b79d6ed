/*
 * Declares the Dagger Android injector for `SimpleSelectAddressFlowFragment`; its `Factory` builds
 * an injector bound to each given fragment instance.
 */
package com.zenberel.delivery.di;

import dagger.android.AndroidInjector;

import ru.mibetec.ui.address_selection.SimpleSelectAddressFlowFragment;

public interface SimpleSelectAddressFlowFragmentSubcomponent extends AndroidInjector<SimpleSelectAddressFlowFragment> {
    public interface Factory extends AndroidInjector.Factory<SimpleSelectAddressFlowFragment> {
    }
}
