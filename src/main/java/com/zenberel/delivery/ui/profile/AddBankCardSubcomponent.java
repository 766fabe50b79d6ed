/*
 * Dagger Android subcomponent whose Factory builds the injector for the @Inject members of
 * AddBankCardActivity.
 */
package com.zenberel.delivery.ui.profile;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddBankCardSubcomponent extends AndroidInjector<AddBankCardActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddBankCardActivity> {}
}
