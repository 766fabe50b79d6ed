/*
 * Base class for analytics events. Each subclass passes a name and marks its constructor
 * properties with AnalyticsField. parameters reads those fields by reflection into a key-value
 * map, and parametersBundle copies that map into an Android Bundle. Both are lazy, so the
 * reflection and conversion run once per instance, on first access.
 */
package ru.mibetec.model.analytics.events

import android.os.Bundle
import app.time.formatIsoDate
import app.time.formatIsoDateTime
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.mibetec.base.utils.toLowerCaseUs
import ru.mibetec.model.analytics.AnalyticsField

abstract class Event(
    val name: String,
    val behavior: Behavior = Behavior.REPEATABLE
) {
    init {
        // A name of 41 or more characters throws IllegalArgumentException at construction, so an
        // object event fails when it is first referenced.
        require(name.length <= 40) { "length of 40 symbols or less is required by Firebase Analytics ($name)" }
    }

    // Collects the values of fields marked with AnalyticsField, skipping nulls
    val parameters: Map<String, Any> by lazy {
        // declaredFields covers only fields declared in the runtime class itself, so annotated
        // fields in an intermediate superclass are not collected.
        this::class.java.declaredFields
            .map { f ->
                val annotation = f.annotations.filterIsInstance<AnalyticsField>().firstOrNull()
                if (annotation != null) {
                    // Kotlin backing fields are private, so reading them through reflection needs
                    // this.
                    f.isAccessible = true
                    var v = f.get(this)
                    v = when {
                        // Enums and dates are turned into strings here, so they reach the String
                        // branch of parametersBundle.
                        v is Enum<*> -> v.name.toLowerCaseUs()
                        v is LocalDate -> v.formatIsoDate()
                        v is DateTime -> v.formatIsoDateTime()
                        else -> v
                    }
                    // Null values are dropped, and the key is the annotation value; if two fields
                    // share a key, toMap keeps the later one.
                    if (v != null) annotation.value to v else null
                } else {
                    null
                }
            }
            .filterNotNull()
            .toMap()
    }

    val parametersBundle: Bundle by lazy {
        val b = Bundle()
        parameters.forEach {
            // Only these six types are accepted; any other value type throws IllegalStateException
            // the first time the bundle is read.
            when (val v = it.value) {
                is String -> b.putString(it.key, v)
                is Int -> b.putInt(it.key, v)
                is Long -> b.putLong(it.key, v)
                is Float -> b.putFloat(it.key, v)
                is Double -> b.putDouble(it.key, v)
                is Boolean -> b.putBoolean(it.key, v)
                else -> error("Unknown value type: ${v::class}")
            }
        }
        b
    }

    /**
     * Defines the method of logging for a given event
     *
     */
    enum class Behavior {
        /**
         * The event can be logged multiple times
         *
         */
        REPEATABLE,

        /**
         * The event can be logged once
         *
         */
        SINGLE,

        /**
         * The event can be logged once per application launch
         *
         */
        SINGLE_PER_LAUNCH
    }
}
