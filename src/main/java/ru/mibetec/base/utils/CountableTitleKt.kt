/*
 * Builds a counted title by passing the resolver, the count and all three plural string ids to
 * PluralUtils.
 */
package ru.mibetec.base.utils

import androidx.annotation.StringRes
import app.di.locale.TranslationResolver

/**
 * Форматирует строковые ресурсы из [oneRes] [fewRes] [manyRes]
 */
fun TranslationResolver.countableTitle(
    count: Int,
    @StringRes oneRes: Int,
    @StringRes fewRes: Int,
    @StringRes manyRes: Int
): CharSequence {

    return PluralUtils.formatCountWithPluralFrom(this, count, oneRes, fewRes, manyRes)
}
