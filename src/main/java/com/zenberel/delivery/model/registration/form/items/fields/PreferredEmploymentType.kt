package com.zenberel.delivery.model.registration.form.items.fields

/**
 * The kind of work the courier prefers, in the order the form lists the choices; the request
 * carries serverCode.
 */
enum class PreferredEmploymentType(val serverCode: Int) {
    FULL_TIME(1),
    FLEXIBLE_HOURS(2)
}
