/*
 * Declares the Dagger Android injector for `SurgePricingIndicatorFragment`; its `Factory` builds
 * an injector bound to each given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.surge_pricing.SurgePricingIndicatorFragment;

import dagger.android.AndroidInjector;

public interface SurgePricingIndicatorFragmentSubcomponent extends AndroidInjector<SurgePricingIndicatorFragment> {
    public interface Factory extends AndroidInjector.Factory<SurgePricingIndicatorFragment> {
    }
}
