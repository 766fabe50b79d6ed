/*
 * Dagger Android injector for `ManualAssignActivity`, with a `Factory` that creates one per given
 * activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.contract.manualassign.ManualAssignActivity;

import dagger.android.AndroidInjector;

public interface ManualAssignActivitySubcomponent extends AndroidInjector<ManualAssignActivity> {
    public interface Factory extends AndroidInjector.Factory<ManualAssignActivity> {
    }
}
