/*
 * Declares the Dagger Android injector for `ManualAssignFragment`; its nested `Factory` builds one
 * per given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.manualassign.ManualAssignFragment;

import dagger.android.AndroidInjector;

public interface ManualAssignFragmentSubcomponent extends AndroidInjector<ManualAssignFragment> {
    public interface Factory extends AndroidInjector.Factory<ManualAssignFragment> {
    }
}
