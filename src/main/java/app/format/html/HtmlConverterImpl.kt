package app.format.html

import android.text.Spanned
import androidx.core.text.HtmlCompat

class HtmlConverterImpl : HtmlConverter {
    override fun convert(raw: String): Spanned {
        // HTML treats a raw newline as whitespace, so each one is changed to a break tag to keep
        // the line breaks.
        val html = raw.replace("\n", "<br/>")
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
