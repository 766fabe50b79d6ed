/*
 * Keeps one session string in SharedPreferences, XOR-ed with a repeating key and Base64-encoded,
 * while a second preferences file keeps the key offset that was used. On construction it loads and
 * decodes any saved value, treats a missing offset as plain text, and registers itself as the
 * static instance. setSession picks a new random offset when it writes and updates both files.
 * Reading back only works when the stored offset matches the one the stored text was written with.
 */
package ru.mibetec.base.model.session

import android.content.SharedPreferences
import android.util.Base64
import kotlin.experimental.xor
import kotlin.math.roundToInt
import ru.mibetec.base.model.country.Country

class SessionStore(
    override val country: Country,
    private val preferences: SharedPreferences,
    private val secretPreferences: SharedPreferences,
) : SessionStorage {

    companion object {

        /**
         * Every constructor call sets this, so getInstance returns the last store built, including
         * stores the content provider creates.
         */
        private var instance: SessionStorage? = null

        /**
         * The preference keys, the XOR key and the prefix are built from character codes at run
         * time rather than written as string literals.
         */
        private val sessionPrefKey = CharCodes(
            83, 69, 83, 83, 73, 79, 78
        ).value
        private val sessionIndexKey = CharCodes(
            116, 101, 115, 116, 95, 103, 114, 111, 117, 112
        ).value
        private val obfuscationKey = CharCodes(
            75, 69, 89, 95, 80, 76, 65, 67, 69, 72, 79, 76, 68, 69, 82
        ).value
        /**
         * A marker put in front of the Base64 output so that decrypt can tell encoded values from
         * raw text.
         */
        private val encodedPrefix = CharCodes(
            98, 97, 115, 101, 54, 52
        ).value

        @JvmStatic
        fun getInstance(): SessionStorage {
            return instance
                ?: throw IllegalStateException("Inject ${javaClass.simpleName} at Application.onCreate()")
        }
    }

    private var currentSession: String? = null
    override val session: String?
        get() = currentSession
    /**
     * 0 marks a stored value that is plain or absent, which forces the next setSession call to
     * rewrite it.
     */
    private var keyIndex: Int = 0

    init {
        instance = this
        val sessionIndexPresent = secretPreferences.contains(sessionIndexKey)
        if (sessionIndexPresent) {
            keyIndex = secretPreferences.getInt(sessionIndexKey, 0)
            // If an offset is stored but no session string is, the session stays null.
            currentSession = preferences.getString(sessionPrefKey, null)?.let { decrypt(it, keyIndex) }
        } else {
            // no key index stored: the session was saved unencrypted
            keyIndex = 0
            currentSession = preferences.getString(sessionPrefKey, null)
        }
    }

    @Synchronized
    override fun setSession(newSession: String?) {
        // Rewrites when the value changes or when the current copy is plain (offset 0). So setting
        // an old plain session to the same value stores it again in encoded form with a new
        // offset.
        if (currentSession != newSession || keyIndex == 0) {
            currentSession = newSession
            // random key offset in 1..11
            keyIndex = (Math.random() * 10 + 1).roundToInt()
            val editor = preferences.edit()
            if (newSession != null) {
                editor.putString(sessionPrefKey, encrypt(newSession, keyIndex))
                // The offset is written through a separate editor on the second file, and both
                // writes use asynchronous apply.
                secretPreferences.edit().putInt(sessionIndexKey, keyIndex).apply()
            } else {
                // Clearing removes both the session and its offset, so the next load finds
                // nothing.
                editor.remove(sessionPrefKey)
                secretPreferences.edit().remove(sessionIndexKey).apply()
            }
            editor.apply()
        }
    }

    private fun encrypt(text: String, index: Int): String {
        // Each character of the key becomes one byte, and the offset decides where in the key the
        // cycle starts.
        val key = obfuscationKey.toCharArray().map { it.code.toByte() }
        var counter = index
        // The counter goes up before it is used, so the first byte uses key position index+1. For
        // example, with the key's 15 bytes and index 3, the bytes use positions 4, 5, 6 and so on,
        // wrapping to 0 after 14.
        val input = text.toByteArray().map { value ->
            counter++
            val keyIndex = counter % key.size
            (value xor key[keyIndex]).toByte()
        }
        val bytes = ByteArray(input.size)
        for (i in input.indices) bytes[i] = input[i]
        // The result is the marker followed by Base64 of the XOR-ed bytes. Base64.DEFAULT may add
        // line breaks, and Base64.decode accepts them.
        return encodedPrefix + Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    private fun decrypt(text: String, index: Int): String {
        val key = obfuscationKey.toCharArray().map { it.code.toByte() }
        var counter = index
        // Values without the marker are XOR-ed as their raw bytes.
        val bytes = if (text.startsWith(encodedPrefix)) {
            Base64.decode(text.substring(encodedPrefix.length), Base64.DEFAULT)
        } else {
            text.toByteArray()
        }
        // Uses the same counter sequence as encrypt, so the offset passed in must be the one used
        // for writing. Each byte becomes one char, and whitespace at either end is trimmed.
        return bytes.map { byte ->
            counter++
            val keyIndex = counter % key.size
            (byte xor key[keyIndex]).toByte()
        }.joinToString(separator = "") { it.toInt().toChar().toString() }.trim()
    }
}
