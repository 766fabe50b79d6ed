/*
 * Dagger Android subcomponent; its nested Factory creates the AndroidInjector that supplies
 * @Inject members to each TaxAppRegistrationFragment it receives.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TaxAppRegistrationSubcomponent extends AndroidInjector<TaxAppRegistrationFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TaxAppRegistrationFragment> { }
}
