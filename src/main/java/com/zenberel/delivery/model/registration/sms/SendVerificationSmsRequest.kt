/*
 * Json body naming the phone and the device id for a verification SMS.
 */
package com.zenberel.delivery.model.registration.sms

import com.google.gson.annotations.SerializedName

data class SendVerificationSmsRequest(
    @SerializedName("phone") val phone: String,
    @SerializedName("unique_device_id") val uniqueDeviceId: String
) {
    /**
     * Prints the shorter class name SendVerificationSmsReq with the same two fields.
     */
    override fun toString(): String {
        return "SendVerificationSmsReq(phone=$phone, uniqueDeviceId=$uniqueDeviceId)"
    }
}
