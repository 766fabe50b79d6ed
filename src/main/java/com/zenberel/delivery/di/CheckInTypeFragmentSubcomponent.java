/*
 * Dagger Android injector type for `CheckInTypeFragment`; the nested `Factory` builds an injector
 * for each given instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.order_checkin.CheckInTypeFragment;

import dagger.android.AndroidInjector;

public interface CheckInTypeFragmentSubcomponent extends AndroidInjector<CheckInTypeFragment> {
    public interface Factory extends AndroidInjector.Factory<CheckInTypeFragment> {
    }
}
