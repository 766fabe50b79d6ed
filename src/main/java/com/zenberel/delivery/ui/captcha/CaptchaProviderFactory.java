/*
 * Supplies CaptchaPresenter instances to Dagger. The factory holds a CaptchaPresenterFactory
 * module plus providers of the captcha contract and translation resolver, and get() resolves both
 * providers and hands them to the static provideCaptchaPresenter. That static method can also be
 * called directly with ready values, and on either path it throws NullPointerException if the
 * module returns null.
 */
package com.zenberel.delivery.ui.captcha;

import app.di.locale.TranslationResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.mibetec.model.captcha.CaptchaProviderContract;

public final class CaptchaProviderFactory implements Factory<CaptchaPresenter> {
    private final CaptchaPresenterFactory module;

    private final Provider<CaptchaProviderContract> captchaProvider;

    private final Provider<TranslationResolver> resourcesProvider;

    /**
     * Stores the providers unresolved; nothing is fetched from them until get() runs.
     */
    public CaptchaProviderFactory(CaptchaPresenterFactory module,
            Provider<CaptchaProviderContract> captchaProvider,
            Provider<TranslationResolver> resourcesProvider) {
        this.module = module;
        this.captchaProvider = captchaProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public CaptchaPresenter get() {
        // A new presenter on every call, from the providers' current values.
        return provideCaptchaPresenter(module, captchaProvider.get(), resourcesProvider.get());
    }

    public static CaptchaPresenter provideCaptchaPresenter(
            CaptchaPresenterFactory captchaPresenterFactory,
            CaptchaProviderContract captchaProvider,
            TranslationResolver resources) {
        return Preconditions.checkNotNullFromProvides(
                captchaPresenterFactory.createPresenter(captchaProvider, resources));
    }
}
