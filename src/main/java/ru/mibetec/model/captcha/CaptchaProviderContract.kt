/*
 * Operations for resolving a pending captcha wait, fetching the captcha URL, observing whether a
 * captcha is expected and releasing the error listeners.
 */
package ru.mibetec.model.captcha

import io.reactivex.Observable
import io.reactivex.Single
import ru.mibetec.model.captcha.local.CaptchaExpectancy

interface CaptchaProviderContract {
    fun cancel()
    fun complete()
    fun fetchCaptchaUrl(): Single<String>
    fun observeExpectancy(): Observable<CaptchaExpectancy>
    fun onDestroy()
}
