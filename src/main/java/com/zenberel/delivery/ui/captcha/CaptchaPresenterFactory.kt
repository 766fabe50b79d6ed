/*
 * Creates the CaptchaPresenter from the captcha provider and translation resolver, passing each by
 * name; the superclass is parameterised on CaptchaFragment.
 */
package com.zenberel.delivery.ui.captcha

import app.di.locale.TranslationResolver
import app.ui.FragmentResourcesProvider
import ru.mibetec.model.captcha.CaptchaProviderContract

class CaptchaPresenterFactory :
    FragmentResourcesProvider<CaptchaFragment>() {

    fun createPresenter(
        captchaProvider: CaptchaProviderContract,
        resourceWrapper: TranslationResolver,
    ): CaptchaPresenter {
        return CaptchaPresenter(captchaProvider = captchaProvider, resources = resourceWrapper)
    }
}
