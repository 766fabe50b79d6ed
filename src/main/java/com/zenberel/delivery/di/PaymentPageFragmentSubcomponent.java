/*
 * Dagger Android injector for `PaymentPageFragment`, with a nested `Factory` that creates one per
 * given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.top_up.payment_page.PaymentPageFragment;

import dagger.android.AndroidInjector;

public interface PaymentPageFragmentSubcomponent extends AndroidInjector<PaymentPageFragment> {
    public interface Factory extends AndroidInjector.Factory<PaymentPageFragment> {
    }
}
