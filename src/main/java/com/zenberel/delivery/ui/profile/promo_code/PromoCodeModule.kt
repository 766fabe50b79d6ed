/*
 * A Dagger module that builds PromoCodeFragment's presenter, giving it the promo code service, app
 * config, translations and a clipboard callback tied to the fragment's context.
 */
package com.zenberel.delivery.ui.profile.promo_code

import app.ui.FragmentResourcesProvider
import app.di.locale.TranslationResolver
import app.appconfig.AppConfigRepository
import com.zenberel.delivery.model.promocode.PromoCodeService
import dagger.Provides
import ru.mibetec.base.utils.callbacks.ClipboardCallback
import ru.mibetec.base.utils.callbacks.StringCallback

class PromoCodeModule : FragmentResourcesProvider<PromoCodeFragment>() {

    @Provides
    fun provideClipboardProvider(fragment: PromoCodeFragment): StringCallback {
        // The `!!` throws if this is provided while the fragment has no context, i.e. before it is
        // attached.
        return ClipboardCallback(fragment.context!!)
    }

    @Provides
    fun providePresenter(
            promoCodeProvider: PromoCodeService,
            appConfigProvider: AppConfigRepository,
            clipboardProvider: StringCallback,
            resources: TranslationResolver
    ): PromoCodePresenter {
        return PromoCodePresenter(promoCodeProvider, appConfigProvider, clipboardProvider, resources)
    }
}
