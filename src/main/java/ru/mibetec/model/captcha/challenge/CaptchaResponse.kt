/*
 * Holds the captcha URL parsed by Gson from the captcha-url response and used as that endpoint's
 * result type. Equality and hashing are based solely on captchaUrl.
 */
package ru.mibetec.model.captcha.challenge

import com.google.gson.annotations.SerializedName

import ru.mibetec.base.model.network.response.ResponseContainer

class CaptchaResponse : ResponseContainer() {
    @SerializedName("captcha_url")
    var captchaUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptchaResponse) return false

        if (captchaUrl != other.captchaUrl) return false

        return true
    }

    /**
     * Kotlin's nullable hashCode returns 0 when captchaUrl is null, so responses without a URL
     * still hash consistently.
     */
    override fun hashCode(): Int {
        return captchaUrl.hashCode()
    }

    override fun toString(): String {
        return "CaptchaResponseDto(captchaUrl=$captchaUrl)"
    }

}
