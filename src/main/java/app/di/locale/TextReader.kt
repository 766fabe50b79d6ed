/*
 * Reads a text resource, given its integer id, into a String.
 */
package app.di.locale

interface TextReader {

    fun readText(id: Int): String
}
