/*
 * Holds a keyed bitmap built either from a bitmap in memory or from a file. A file-backed value is
 * decoded only when first needed and then cached.
 */
package com.zenberel.delivery.model.key_value.local

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

class BitmapValue : KeyValue<Bitmap> {

    /**
     * Starts null in the file constructor, and getBitmap fills it on its first call, so later
     * calls skip decoding.
     */
    private var bitmap: Bitmap?
    val file: File?

    constructor(key: String, bitmap: Bitmap) : super(key, KeyValueType.BITMAP) {
        this.bitmap = bitmap
        this.file = null
    }

    constructor(key: String, file: File) : super(key, KeyValueType.BITMAP) {
        this.bitmap = null
        this.file = file
    }

    // Decodes the bitmap from the file on first access.
    fun getBitmap(): Bitmap {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(file!!.absolutePath)
        }
        return bitmap!!
    }

}
