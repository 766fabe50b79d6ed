/*
 * Builds the presenter from the fragment's requisite and the current courier wrapper.
 * currentCourierWrapper must be non-null when createPresenter runs, or the !! throws.
 */
package com.zenberel.delivery.ui.util.photoupload

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider

class PhotoUploadPresenterFactory : FragmentResourcesProvider<PhotoUploadFragment>() {

  fun createPresenter(
      fragment: PhotoUploadFragment,
      manager: AuthorizationManager,
      profileSettingsProviderContract: ProfileSettingsRepository,
      resources: TranslationResolver
  ): PhotoUploadPresenter {
    return PhotoUploadPresenter(
        profileSettingsProviderContract,
        resources,
        fragment.requisite,
        manager.currentCourierWrapper!!
    )
  }
}
