/*
 * Defines a required file field for a criminal record document that accepts only PDF files. Its
 * default title and PDF help text come from string resources, and its hint defaults to 0.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationFileField

class CriminalRecordFileField(title: Int = R.string.profile_criminal_record_hint,
                              hint: Int = 0,
                              help: Int = R.string.profile_pdf_file_help) : RegistrationFileField(
        RegistrationParam.CRIMINAL_RECORD_FILE,
        title,
        hint,
        help,
        supportedMimeTypes = listOf("application/pdf"),
        isRequired = true
)
