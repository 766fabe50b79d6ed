/*
 * Dagger Android subcomponent whose Factory yields an AndroidInjector that populates the @Inject
 * members of TaxAppPermissionsFragment instances.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TaxAppPermissionsSubcomponent extends AndroidInjector<TaxAppPermissionsFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TaxAppPermissionsFragment> { }
}
