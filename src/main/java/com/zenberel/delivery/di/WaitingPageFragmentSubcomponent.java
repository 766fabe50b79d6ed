/*
 * Dagger Android injector for `WaitingPageFragment`, with a `Factory` that creates one per given
 * fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.waiting_page.WaitingPageFragment;

import dagger.android.AndroidInjector;

public interface WaitingPageFragmentSubcomponent extends AndroidInjector<WaitingPageFragment> {
    public interface Factory extends AndroidInjector.Factory<WaitingPageFragment> {
    }
}
