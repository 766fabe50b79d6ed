/*
 * Forwards the authorization manager, the fragment and the translation resolver to the presenter
 * factory's createPresenter, then null-checks the result. The manager comes before the fragment
 * here, which is the reverse of the accept-offer factory's order. It keeps no state between calls.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining;

import com.zenberel.delivery.model.AuthorizationManager;

import app.di.locale.TranslationResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObtainBackpackFactory {

    // The module's result is checked for null before it is handed out.
    public static ObtainBackpackPresenter providePresenter(
            ObtainBackpackPresenterFactory presenterFactory,
            AuthorizationManager authManager,
            ObtainBackpackFragment fragment,
            TranslationResolver localeResources) {

        ObtainBackpackPresenter pres =
                presenterFactory.createPresenter(authManager, fragment, localeResources);
        return Preconditions.checkNotNullFromProvides(pres);
    }
}
