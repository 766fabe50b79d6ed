/*
 * Forwards the fragment, the authorization manager and the translation resolver, in that order, to
 * the presenter factory's createPresenter, then null-checks the result. It holds no state of its
 * own, so callers pass the presenter factory and every dependency on each call.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance;

import com.zenberel.delivery.model.AuthorizationManager;

import app.di.locale.TranslationResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AcceptPublicOfferFactory {

    // The module's result is checked for null before it is handed out.
    public static AcceptPublicOfferPresenter providePresenter(
            AcceptPublicOfferPresenterFactory presenterFactory,
            AcceptPublicOfferFragment fragment,
            AuthorizationManager authManager,
            TranslationResolver localeResources) {

        AcceptPublicOfferPresenter pres =
                presenterFactory.createPresenter(fragment, authManager, localeResources);
        return Preconditions.checkNotNullFromProvides(pres);
    }
}
