/*
 * Declares the required vehicle registration photo field, sent as BR_REGISTRATION_PHOTO with
 * Photo.Type.VEHICLE_REGISTRATION.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.profile.requisites.BrazilRequisites
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationImageField
import ru.mibetec.model.courier.local.models.Photo

/**
 * The title, confirmation hint and gallery flag are read from
 * BrazilRequisites.vehicleRegistration() each time an instance is constructed, rather than being
 * passed in.
 */
class BrRegistrationPhotoField : RegistrationImageField(
    registrationParam = RegistrationParam.BR_REGISTRATION_PHOTO,
    title = BrazilRequisites.vehicleRegistration().title,
    hint = BrazilRequisites.vehicleRegistration().confirmationHint,
    photo = Photo.Type.VEHICLE_REGISTRATION,
    isGalleryAllowed = BrazilRequisites.vehicleRegistration().isGalleryAllowed,
    isRequired = true
)
