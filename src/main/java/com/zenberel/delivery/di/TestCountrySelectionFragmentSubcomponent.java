/*
 * Dagger Android injector for `TestCountrySelectionFragment`, with a nested `Factory` that creates
 * an injector bound to each given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.test_utils.currency_input.TestCountrySelectionFragment;

import dagger.android.AndroidInjector;

public interface TestCountrySelectionFragmentSubcomponent extends AndroidInjector<TestCountrySelectionFragment> {
    public interface Factory extends AndroidInjector.Factory<TestCountrySelectionFragment> {
    }
}
