/*
 * Adapts SelectField to file uploads by supplying fixed status texts for the uploading, failed and
 * uploaded states. The three strings are resolved from resources once, at construction, and each
 * overridden getter simply returns its stored value.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import br.delivery.R.string as StringIds

/**
 * [SelectField] для загрузки файла с соответствующими текстами статусов.
 */
class FileField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SelectField(context, attrs, defStyleAttr) {

    private val uploadingTitle: String = context.getString(StringIds.generic_file_field_uploading)
    private val defaultErrorTitle: String = context.getString(StringIds.generic_file_field_error)
    private val uploadedText: String = context.getString(StringIds.generic_file_field_uploaded)


    override fun getUploadingStatusTitle(): String = uploadingTitle

    override fun getDefaultErrorStatusTitle(): String = defaultErrorTitle

    override fun getUploadedStatusText(): String = uploadedText


}
