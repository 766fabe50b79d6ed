/*
 * Provides a base for fields that hold a captured Bitmap for a parameter whose spec must be of
 * IMAGE type. It also carries a title, hint, Photo type, gallery flag and display style. The
 * bitmap moves to and from the request builder unchanged, and a required field is invalid while no
 * bitmap is set.
 */
package com.zenberel.delivery.model.registration.form.structure

import android.graphics.Bitmap
import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder
import ru.mibetec.model.courier.local.models.Photo

/**
 * displayStyle defaults to SMALL and is only stored here, as are isGalleryAllowed and photo.
 */
abstract class RegistrationImageField(
        val registrationParam: RegistrationParam,
        val title: Int,
        val hint: Int,
        val photo: Photo.Type,
        val isGalleryAllowed: Boolean,
        val displayStyle: ImageFieldDisplayStyle = ImageFieldDisplayStyle.SMALL,
        isRequired: Boolean,
        var value: Bitmap? = null
) : RegistrationField(isRequired) {

    init {
        // Construction fails with IllegalStateException when the parameter is not of IMAGE type.
        check(registrationParam.paramType == ParamType.IMAGE) { "${registrationParam.paramName} is not an image parameter" }
    }

    override fun readFromRequest(requestBuilder: RegistrationRequestBuilder) {
        // A missing param or a non-Bitmap value becomes null through the safe cast, which clears
        // any bitmap the field was holding.
        value = requestBuilder.getParam(registrationParam) as? Bitmap
    }

    override fun writeToRequest(requestBuilder: RegistrationRequestBuilder) {
        // Writes null too when no image is set.
        requestBuilder.addParam(registrationParam, value)
    }

    override fun validate(): ValidationError? {
        // Only presence is checked; the bitmap's size and content are not inspected.
        return if (isRequired() && value == null) {
            RegistrationField.ValidationError.REQUIRED_FIELD_EMPTY
        } else {
            null
        }
    }

    /**
     * The three sizes a subclass can choose when it passes displayStyle.
     */
    enum class ImageFieldDisplayStyle {
        SMALL,
        LARGE,
        LARGE_CENTERED
    }
}
