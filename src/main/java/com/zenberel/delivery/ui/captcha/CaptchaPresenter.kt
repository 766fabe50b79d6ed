/*
 * Presenter that fetches the captcha URL, shows it, and treats a finished load of any other page
 * as success.
 */
package com.zenberel.delivery.ui.captcha

import app.core.RxSchedulers
import app.di.locale.TranslationResolver
import br.delivery.R
import ru.mibetec.base.ui.base.AttachablePresenter
import ru.mibetec.model.captcha.CaptchaProviderContract

class CaptchaPresenter(
    private val captchaProvider: CaptchaProviderContract,
    private val resources: TranslationResolver,
) : AttachablePresenter<CaptchaView>() {

    /**
     * Stays null until a fetch succeeds. Each attach after a failed fetch retries, and no attach
     * after a successful one fetches again.
     */
    private var captchaUrl: String? = null
    /**
     * Set once a page other than the captcha loads, so cancelCaptcha will not cancel a completed
     * captcha.
     */
    private var verified = false

    override fun onViewAttached(view: CaptchaView) {
        if (captchaUrl == null) {
            captchaProvider
                .fetchCaptchaUrl()
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(
                    { url ->
                        captchaUrl = url
                        view.showCaptcha(url)
                    },
                    { e ->
                        view.showError(
                            resources.getString(R.string.error),
                            resources.getString(R.string.captcha_load_error_message)
                        )
                    }
                )
                .addDisposable()
        }
    }

    fun cancelCaptcha() {
        if (!verified) {
            captchaProvider.cancel()
        }
    }

    fun onPageLoaded(url: String) {
        // The comparison ignores case. For example, a reload of the captcha URL itself does
        // nothing, while a redirect elsewhere calls complete and closes the dialog.
        if (!url.equals(captchaUrl, ignoreCase = true)) {
            verified = true
            captchaProvider.complete()
            view?.dismiss()
        }
    }
}
