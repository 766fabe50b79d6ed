/*
 * Builds a TranslationResolver by wrapping the given context, resources and translations source in
 * a TranslatedResources. Callers see only the interface type.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import app.di.locale.TranslatedResources
import app.di.locale.TranslationResolver
import app.di.repository.TranslationsSource

object FormFactory {

    fun create(
        context: Context,
        resources: Resources,
        translations: TranslationsSource
    ): TranslationResolver = TranslatedResources(
        context,
        resources,
        translations
    )
}
