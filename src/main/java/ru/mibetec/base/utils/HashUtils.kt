package ru.mibetec.base.utils

import java.security.MessageDigest

object HashUtils {

    /**
     * SHA-256 of the UTF-8 bytes, as 64 lowercase hex digits.
     */
    @JvmStatic
    fun sha256(value: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
