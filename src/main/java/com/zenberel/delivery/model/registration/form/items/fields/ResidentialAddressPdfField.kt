/*
 * Defines a required file field for a residence document that accepts only PDF files. Its default
 * title and help text come from string resources, and its default hint is 0.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationFileField

class ResidentialAddressPdfField(
    title: Int = R.string.profile_residence_document_hint,
    hint: Int = 0,
    help: Int = R.string.profile_pdf_file_help
) : RegistrationFileField(
        RegistrationParam.RESIDENTIAL_ADDRESS_PDF,
        title,
        hint,
        help,
        supportedMimeTypes = listOf("application/pdf"),
        isRequired = true
)
