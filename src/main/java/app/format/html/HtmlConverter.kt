/*
 * Turns raw markup text into displayable styled text.
 */
package app.format.html

interface HtmlConverter {
    fun convert(raw: String): CharSequence
}
