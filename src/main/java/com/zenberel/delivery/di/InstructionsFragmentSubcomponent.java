/*
 * Dagger Android injector for `InstructionsFragment`, with a nested `Factory` that creates one per
 * given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.codinjectors.InstructionsFragment;

import dagger.android.AndroidInjector;

public interface InstructionsFragmentSubcomponent extends AndroidInjector<InstructionsFragment> {
    public interface Factory extends AndroidInjector.Factory<InstructionsFragment> {
    }
}
