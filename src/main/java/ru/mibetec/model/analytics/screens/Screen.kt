/*
 * Base for analytics screens: each subclass fixes a category and a name and can mark fields with
 * AnalyticsField. The parameters map is built reflectively from those fields on first access and
 * then cached, and parametersBundle copies that map into an Android Bundle, so reading the bundle
 * also forces the map to be built.
 */
package ru.mibetec.model.analytics.screens

import android.os.Bundle
import app.time.formatIsoDate
import app.time.formatIsoDateTime
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.mibetec.base.utils.toLowerCaseUs
import ru.mibetec.model.analytics.AnalyticsField

abstract class Screen(
    val category: String,
    val name: String,
) {
    /**
     * Scans only fields declared on the concrete subclass, not inherited ones, and uses the first
     * AnalyticsField annotation on each. Enums become lowercase names, LocalDate and DateTime
     * become ISO strings, and other values pass through unchanged; for example, batchId 42 yields
     * batch_id to 42.
     */
    val parameters by lazy {
        this::class.java.declaredFields.mapNotNull { field ->
            field
                .annotations
                .filterIsInstance<AnalyticsField>()
                .firstOrNull()
                ?.let { annotation ->
                    val key = annotation.value
                    val value = field.let {
                        // Backing fields are private, so access must be enabled before get can
                        // read them.
                        it.isAccessible = true
                        it.get(this@Screen).let { value ->
                            if (value is Enum<*>) {
                                value.name.toLowerCaseUs()
                            } else if (value is LocalDate) {
                                value.formatIsoDate()
                            } else if (value is DateTime) {
                                value.formatIsoDateTime()
                            } else {
                                value
                            }
                        }
                    }
                    // Null values are dropped, so their key is left out of the map instead of
                    // being mapped to null.
                    if (value != null) key to value else null
                }
        }.associate { it }
    }
    /**
     * Only String, Int, Long, Float, Double and Boolean values are accepted; any other type makes
     * the first access throw IllegalStateException.
     */
    val parametersBundle by lazy {
        val bundle = Bundle()
        parameters.forEach { (key, value) ->
            when (value) {
                is String -> {
                    bundle.putString(key, value)
                }
                is Int -> {
                    bundle.putInt(key, value)
                }
                is Long -> {
                    bundle.putLong(key, value)
                }
                is Float -> {
                    bundle.putFloat(key, value)
                }
                is Double -> {
                    bundle.putDouble(key, value)
                }
                is Boolean -> {
                    bundle.putBoolean(key, value)
                }
                else -> throw IllegalStateException("Unknown value type: ${value::class}")
            }
        }
        bundle
    }
}
