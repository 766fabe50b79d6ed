/*
 * Declares the Dagger Android injector for `SingleTapBookingFragment`, with a `Factory` building
 * one for each given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.orders.available.booking.SingleTapBookingFragment;

import dagger.android.AndroidInjector;

public interface SingleTapBookingFragmentSubcomponent extends AndroidInjector<SingleTapBookingFragment> {
    public interface Factory extends AndroidInjector.Factory<SingleTapBookingFragment> {
    }
}
