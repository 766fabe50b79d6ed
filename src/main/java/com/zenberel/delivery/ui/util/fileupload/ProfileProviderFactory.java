/*
 * Builds the file upload presenter by passing the view, authorization manager, profile settings
 * and translations to the given factory. Dagger's precondition check throws if the factory returns
 * null.
 */
package com.zenberel.delivery.ui.util.fileupload;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

import app.di.locale.TranslationResolver;

import dagger.internal.Preconditions;

public final class ProfileProviderFactory {
    public static FileUploadPresenter create(FileUploadPresenterFactory presenterFactory, FileUploadFragment view, AuthorizationManager authorizationManager, ProfileSettingsRepository settingsHolder, TranslationResolver resources){
        return Preconditions.checkNotNullFromProvides(presenterFactory.createPresenter(view, authorizationManager, settingsHolder, resources));
    }
}
