/*
 * Dagger Android subcomponent; its nested Factory creates an AndroidInjector that supplies the
 * @Inject members of each SelfEmployedDocumentsFragment instance.
 */
package com.zenberel.delivery.ui.profile;

import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelfEmployedDocumentsSubcomponent extends AndroidInjector<SelfEmployedDocumentsFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelfEmployedDocumentsFragment> { }
}
