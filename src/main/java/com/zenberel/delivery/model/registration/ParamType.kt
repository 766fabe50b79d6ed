package com.zenberel.delivery.model.registration

/**
 * How a registration parameter's value is carried: text, a photo (Bitmap), a file, or a flag.
 */
enum class ParamType {
    TEXT,
    IMAGE,
    FILE,
    BOOLEAN
}
