/*
 * Implemented by CaptchaFragment, whose DialogFragment base supplies dismiss.
 */
package com.zenberel.delivery.ui.captcha

interface CaptchaView {
    fun showError(errorTitle: String, errorMessage: String)
    fun showCaptcha(url: String)
    fun dismiss()
}
