/*
 * Defines the fields of the self-employed documents step, each with a request key, whether it
 * takes text or a photo, and, for photo fields, the photo type to capture.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import ru.mibetec.model.courier.local.models.Photo

/**
 * Поля стека шага самозанятых
 */
enum class SelfEmployedDocumentsField(val key: String,
                                      val type: Type,
                                      val photoType: Photo.Type? = null) {
    INN("inn", Type.TEXT),
    INN_PHOTO("inn_photo", Type.PHOTO, Photo.Type.INN),
    BANK_ID("paysys_id", Type.TEXT),
    BANK_ACCOUNT("paysys_account", Type.TEXT);

    enum class Type{
        TEXT, PHOTO
    }
}
