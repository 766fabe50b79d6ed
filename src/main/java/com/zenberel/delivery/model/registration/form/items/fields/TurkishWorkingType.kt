package com.zenberel.delivery.model.registration.form.items.fields

/**
 * How a courier in Turkey works; sent as the name. A self-employed courier gives the tax plate record.
 */
enum class TurkishWorkingType {
    FREELANCE,
    SELF_EMPLOYED
}
