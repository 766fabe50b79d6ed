/*
 * Declares the Dagger Android injector for `CardCheckInFragment`; its `Factory` builds one
 * injector bound to each given instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.checkin.card.CardCheckInFragment;

import dagger.android.AndroidInjector;

public interface CardCheckInFragmentSubcomponent extends AndroidInjector<CardCheckInFragment> {
    public interface Factory extends AndroidInjector.Factory<CardCheckInFragment> {
    }
}
