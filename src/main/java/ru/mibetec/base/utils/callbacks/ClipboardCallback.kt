package ru.mibetec.base.utils.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts each accepted text on the system clipboard.
 */
class ClipboardCallback(private val context: Context) : StringCallback {
    override fun accept(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
