/*
 * Contract to refresh, cancel, list, and look up translation entries by key.
 */
package app.di.repository

import ru.mibetec.base.translations.local.Translation

interface TranslationsSource {

    fun refresh()

    fun cancel()

    fun getTranslations(): List<Translation>

    fun findTranslation(key: String): Translation?
}
