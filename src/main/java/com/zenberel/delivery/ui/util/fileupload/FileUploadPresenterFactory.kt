/*
 * Creates the upload presenter from the fragment's requisite and the current courier wrapper. A
 * current courier wrapper is required, since the !! throws when there is none.
 */
package com.zenberel.delivery.ui.util.fileupload

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository

class FileUploadPresenterFactory : FragmentResourcesProvider<FileUploadFragment>() {
    fun createPresenter(
        fragment: FileUploadFragment,
        manager: AuthorizationManager,
        profileSettingsProviderContract: ProfileSettingsRepository,
        resources: TranslationResolver
    ): FileUploadPresenter {
        return FileUploadPresenter(
            profileSettingsProvider = profileSettingsProviderContract,
            resources = resources,
            requisite = fragment.requisite,
            wrapper = manager.currentCourierWrapper!!
        )
    }
}
