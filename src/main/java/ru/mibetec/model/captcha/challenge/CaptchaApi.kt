/*
 * Declares a Retrofit endpoint that fetches the captcha URL, delivered as an RxJava Single.
 */
package ru.mibetec.model.captcha.challenge

import io.reactivex.Single

import retrofit2.http.GET

interface CaptchaApi {

    @GET("captcha-url")
    fun queryCaptchaUrl(): Single<CaptchaResponse>
}
