/*
 * Declares the Dagger Android injector for `WaitingInfoFragment`; its `Factory` builds one per
 * given fragment instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.waiting_page.waiting.WaitingInfoFragment;

import dagger.android.AndroidInjector;

public interface WaitingInfoFragmentSubcomponent extends AndroidInjector<WaitingInfoFragment> {
    public interface Factory extends AndroidInjector.Factory<WaitingInfoFragment> {}
}
