package ru.mibetec.base.utils

import java.security.MessageDigest

object HashUtils {

    /**
     * SHA-256 of the text's UTF-8 bytes, as 64 lowercase hex digits.
     */
    @JvmStatic
    fun sha256(text: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
