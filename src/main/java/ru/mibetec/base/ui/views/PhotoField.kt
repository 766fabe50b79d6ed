package ru.mibetec.base.ui.views

import android.content.Context
import android.util.AttributeSet
import br.delivery.R.string as PhotoFieldStringIds

/**
 * [SelectField] для загрузки фотографии с соответствующими текстами статусов.
 */
class PhotoField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SelectField(context, attrs, defStyleAttr) {

    private val uploadingTitle: String = context.getString(PhotoFieldStringIds.generic_photo_field_uploading)
    private val defaultErrorTitle: String = context.getString(PhotoFieldStringIds.generic_photo_field_error)
    private val uploadedText: String = context.getString(PhotoFieldStringIds.generic_photo_field_uploaded)

    override fun getUploadingStatusTitle(): String = uploadingTitle

    override fun getDefaultErrorStatusTitle(): String = defaultErrorTitle

    override fun getUploadedStatusText(): String = uploadedText
}
