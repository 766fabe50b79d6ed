package com.zenberel.delivery.model.registration.result

import org.joda.time.DateTime
import ru.mibetec.base.utils.StringValue

/**
 * Result of requesting an SMS code.
 */
sealed class SendSmsResult {
    /**
     * Success keeps the phone and request time. Failure keeps only a displayable message.
     */
    data class Success(val phone: String, val lastSmsRequestTime: DateTime) : SendSmsResult()
    data class SmsFailure(val errorMessageValue: StringValue) : SendSmsResult()
    /** The server asks for a captcha before it sends the code. */
    object CaptchaRequired : SendSmsResult()
    object Idle : SendSmsResult()
}
