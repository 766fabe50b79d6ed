/*
 * Describes text resolved later, either a fixed string or a string resource id with format
 * arguments, and is Serializable. Res resolves any StringValue arguments against the same
 * Resources or TranslationResolver before formatting, so nested resource strings can fill
 * placeholders.
 */
package ru.mibetec.base.utils

import android.content.res.Resources
import androidx.annotation.StringRes
import app.di.locale.TranslationResolver
import java.io.Serializable

/**
 * String that can be created from [Resources] or with TranslationResolver
 */
sealed class StringValue : Serializable {

    abstract fun create(res: Resources): String

    abstract fun create(res: TranslationResolver): String

    class Raw(val string: String) : StringValue() {

        override fun create(res: Resources) = string

        override fun create(res: TranslationResolver) = string
    }

    class Res(@StringRes val id: Int, vararg args: Any) : StringValue() {

        /**
         * Elements are typed Any, so serializing a Res succeeds only if each argument is
         * Serializable too.
         */
        val arguments: Array<out Any?> = args

        override fun create(res: Resources): String {
            val args = arguments.map { if (it is StringValue) it.create(res) else it }
            return res.getString(id, *args.toTypedArray())
        }

        override fun create(res: TranslationResolver): String {
            val args = arguments.map { if (it is StringValue) it.create(res) else it }
            // getStringFormatted takes non-null arguments; a null formats as "null", as in getString.
            return res.getStringFormatted(id, *args.map { it ?: "null" }.toTypedArray())
        }
    }
}
