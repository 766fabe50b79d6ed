/*
 * Dagger Android subcomponent whose nested Factory creates an AndroidInjector that fills the
 * @Inject members of AcceptPublicOfferFragment instances.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AcceptPublicOfferSubcomponent extends AndroidInjector<AcceptPublicOfferFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AcceptPublicOfferFragment> {}
}
