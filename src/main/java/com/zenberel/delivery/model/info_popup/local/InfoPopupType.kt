package com.zenberel.delivery.model.info_popup.local

/**
 * Kind of an info popup; the name is part of the key that records it as shown.
 */
enum class InfoPopupType {
    PROMO_CODE
}
