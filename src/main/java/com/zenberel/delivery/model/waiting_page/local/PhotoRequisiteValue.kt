/*
 * Holds a photo requisite's image, taken either from a ready bitmap or from a file that is decoded
 * only when the value is read.
 */
package com.zenberel.delivery.model.waiting_page.local

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import java.io.File

class PhotoRequisiteValue : RequisiteValue<Bitmap?> {

    override val requisite: PhotoRequisite
    private val file: File?
    private var bitmap: Bitmap?

    constructor(requisite: PhotoRequisite, bitmap: Bitmap?) {
        this.requisite = requisite
        this.bitmap = bitmap
        file = null
    }

    constructor(requisite: PhotoRequisite, file: File?) {
        this.requisite = requisite
        bitmap = null
        this.file = file
    }

    // The bitmap is decoded from the file lazily on first access
    override val value: Bitmap?
        get() {
            // BitmapFactory returns null on a failed decode, so a failure is retried on the next
            // read.
            if (bitmap == null && file != null) {
                bitmap = BitmapFactory.decodeFile(file.absolutePath)
            }
            return bitmap
        }

    /**
     * This never decodes, so a non-null file counts as valid.
     */
    override val isValid: Boolean
        get() = bitmap != null || file != null
}
