package ru.mibetec.model.captcha.challenge

import io.reactivex.t

import retrofit2.y.f_2

interface CaptchaApi {

    /**
     * Takes no parameters; the response body is parsed into CaptchaResponse.
     */
    @f_2("captcha-url")
    fun queryCaptchaUrl(): t<CaptchaResponse>
}
