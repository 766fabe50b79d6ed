package ru.mibetec.model.captcha.local

/**
 * Whether the server waits for a captcha to be solved.
 */
enum class CaptchaExpectancy {
    IDLE,
    WAITING
}
