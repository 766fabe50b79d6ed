/*
 * Required file field for the tax plate record, bound to TR_TAX_PLATE_RECORD. It accepts only
 * application/pdf and by default shows a PDF help string with hint 0.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import br.delivery.R
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationFileField

class TaxPlateRecordField(
        @StringRes title: Int = R.string.profile_tax_plate_title,
        @StringRes hint: Int = 0,
        @StringRes help: Int = R.string.profile_pdf_file_help
) : RegistrationFileField(
        RegistrationParam.TR_TAX_PLATE_RECORD,
        title,
        hint,
        help,
        supportedMimeTypes = listOf("application/pdf"),
        isRequired = true
)
