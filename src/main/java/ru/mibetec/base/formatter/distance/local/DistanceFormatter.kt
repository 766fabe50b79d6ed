/*
 * Contract for meter formatters with two entry points: one resolves unit labels through an Android
 * Context, the other through a TranslationResolver.
 */
package ru.mibetec.base.formatter.distance.local

import android.content.Context
import app.di.locale.TranslationResolver

/**
 * Форматирует расстояние, заданное в метрах
 */
abstract class DistanceFormatter {
    abstract fun formatForContext(
        context: Context,
        meters: Int,
        shortForm: Boolean
    ): String

    /**
     * Only this variant defaults shortForm to true.
     */
    abstract fun formatForResources(
        resources: TranslationResolver,
        meters: Int,
        shortForm: Boolean = true
    ): String
}
