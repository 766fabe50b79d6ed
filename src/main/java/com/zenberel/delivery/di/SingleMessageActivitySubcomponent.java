/*
 * Dagger Android injector for `SingleMessageActivity`; its nested `Factory` creates one injector
 * per given activity instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.messages.SingleMessageActivity;

import dagger.android.AndroidInjector;

public interface SingleMessageActivitySubcomponent extends AndroidInjector<SingleMessageActivity> {
    public interface Factory extends AndroidInjector.Factory<SingleMessageActivity> {}
}
