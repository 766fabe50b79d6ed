/*
 * Dagger Android injector for `WaitingPageActivity`; the nested `Factory` creates one injector per
 * given activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity;

import dagger.android.AndroidInjector;

public interface WaitingPageActivitySubcomponent extends AndroidInjector<WaitingPageActivity> {
    public interface Factory extends AndroidInjector.Factory<WaitingPageActivity> {}
}
