/*
 * Defines a required file field for the CIF document that accepts only PDF files. Its title and
 * help default to string resources, and its hint defaults to 0.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationFileField

class CifFileField(title: Int = R.string.profile_cif_file_description, hint: Int = 0, help: Int = R.string.profile_cif_file_help) : RegistrationFileField(
        RegistrationParam.CIF_FILE,
        title,
        hint,
        help,
        supportedMimeTypes = listOf("application/pdf"),
        isRequired = true
)
