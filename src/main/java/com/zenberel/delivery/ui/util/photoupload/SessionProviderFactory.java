/*
 * Builds the photo upload presenter the same way: the given presenter factory receives the
 * fragment, authorization manager, profile settings and translations. Dagger's provides check
 * rejects a null result.
 */
package com.zenberel.delivery.ui.util.photoupload;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

import app.di.locale.TranslationResolver;

import dagger.internal.Preconditions;

public final class SessionProviderFactory {
    public static PhotoUploadPresenter create(PhotoUploadPresenterFactory presenterFactory, PhotoUploadFragment view, AuthorizationManager authorizationManager, ProfileSettingsRepository settingsHolder, TranslationResolver resources){
        return Preconditions.checkNotNullFromProvides(presenterFactory.createPresenter(view, authorizationManager, settingsHolder, resources));
    }
}
