/*
 * Contract for localized strings looked up by id or name, with three placeholder styles, plus
 * colors. Only getStringByName may return null.
 */
package app.di.locale

import androidx.annotation.ColorInt

interface TranslationResolver {

    fun getStringWithArgs(id: Int, vararg args: Pair<String, CharSequence>): String

    fun getStringFormatted(id: Int, vararg args: Any?): String

    @ColorInt
    fun getColor(id: Int): Int

    fun getStringNamed(id: Int, namedArguments: Map<String, CharSequence>): String

    fun getStringByName(name: String): String?

    fun getString(id: Int): String
}
