package com.zenberel.delivery.ui.captcha;

import app.di.locale.TranslationResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.mibetec.model.captcha.CaptchaProviderContract;

public final class CaptchaProviderFactory implements Factory<CaptchaPresenter> {
    public static CaptchaPresenter provideCaptchaPresenter(
            CaptchaPresenterFactory captchaPresenterFactory,
            CaptchaProviderContract captchaProvider,
            TranslationResolver resources) {
        // A null from createPresenter throws NullPointerException here instead of being passed on
        // to the fragment.
        return Preconditions.checkNotNullFromProvides(
                captchaPresenterFactory.createPresenter(captchaProvider, resources));
    }
}
