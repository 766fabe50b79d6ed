/*
 * Reads a raw resource fully into a String, and `use` closes the stream afterwards.
 */
package app.di.locale

import android.content.res.Resources
import ru.mibetec.base.utils.StreamUtils

class RawResourceReader(private val resources: Resources) : TextReader {

    override fun readText(id: Int) = resources.openRawResource(id).use { StreamUtils.readToString(it) }
}
