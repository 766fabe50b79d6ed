package com.zenberel.delivery.model.registration.form.items.fields

/**
 * The courier's citizenship as chosen in the registration form; sent as the lower-cased name.
 */
enum class Citizenship {
    DOMESTIC,
    FOREIGN
}
