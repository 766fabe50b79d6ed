/*
 * Resolves user-visible strings from a server translation first, matched on the string resource's
 * entry name, and falls back to the bundled Android resource. Every id-based getter goes through
 * getString or getTranslation, so placeholder and format calls work on translated text whenever it
 * exists. getStringByName matches on translation code first and then on the resource name. Colors
 * come straight from the context.
 */
package app.di.locale

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.di.repository.TranslationsSource
import ru.mibetec.base.utils.getColorCompat

class TranslatedResources(
        private val context: Context,
        private val resources: Resources,
        private val translations: TranslationsSource) : TranslationResolver {

    @SuppressLint("DiscouragedApi")
    private fun getStringByResourceName(name: String): String? {
        val id = resources.getIdentifier(name, "string", context.packageName)
        // getIdentifier returns 0 when no string has that name, so null means neither lookup
        // matched.
        return if (id != 0) { resources.getString(id) } else null
    }

    // Looks up a server translation keyed by the resource entry name.
    private fun getTranslation(@StringRes id: Int): String? {
        val key = resources.getResourceEntryName(id)
        return translations.findTranslation(key)?.value
    }

    override fun getStringWithArgs(id: Int, vararg args: Pair<String, CharSequence>): String {
        var string = getString(id)
        // Substitutes {key} placeholders, ignoring case
        for ((key, value) in args) {
            string = string.replace("{$key}", value.toString(), ignoreCase = true)
        }

        return string
    }

    /**
     * A translated template is formatted with String.format in the default locale. Without a
     * translation, Android formats the bundled string.
     */
    override fun getStringFormatted(id: Int, vararg args: Any?) =
            getTranslation(id)?.let { String.format(it, *args) } ?: resources.getString(id, *args)

    @ColorInt
    override fun getColor(id: Int) = context.getColorCompat(id)

    /**
     * This does the same substitution as getStringWithArgs, but from a map. For example, "Hi
     * {NAME}" with name mapped to Ann gives "Hi Ann".
     */
    override fun getStringNamed(id: Int, namedArguments: Map<String, CharSequence>): String {
        var string = getString(id)
        for ((key, value) in namedArguments) {
            string = string.replace("{$key}", value.toString(), ignoreCase = true)
        }

        return string
    }

    override fun getStringByName(name: String) =
            translations.getTranslations().find { it.code == name }?.value ?: getStringByResourceName(name)

    override fun getString(id: Int) = getTranslation(id) ?: resources.getString(id)
}
