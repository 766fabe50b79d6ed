// Stand-in for the input-mask library (not served by Maven Central), written from this project's
// callers. Mask syntax as the callers use it:
//   [0] a required digit, [9] an optional digit (also A/a required/optional letter, _/- required/
//   optional letter or digit, and custom notations); several in one bracket: [000], [00999];
//   {x} a constant that is written and is part of the extracted value;
//   any other character is a separator: written, not part of the extracted value.
// apply() reads the text from the start, puts its characters into the slots (skipping characters
// that fit no slot), writes the separators and constants, and reports whether every required slot
// is filled and how well the text fits (affinity: +1 for each character placed, -1 for each
// character skipped or left over).
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString
import com.redmadrobot.inputmask.model.Notation

class Mask(format: String, private val customNotations: List<Notation>) {

    class Result(
        val formattedText: CaretString,
        val extractedValue: String,
        val affinity: Int,
        val complete: Boolean
    )

    private sealed class Part {
        class Slot(val accepts: (Char) -> Boolean, val optional: Boolean) : Part()
        class Constant(val char: Char) : Part()
        class Separator(val char: Char) : Part()
    }

    private val parts: List<Part> = parse(format)

    fun apply(text: CaretString): Result {
        val input = text.string
        val autocomplete = (text.caretGravity as? CaretString.CaretGravity.FORWARD)?.autocomplete ?: false
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var affinity = 0
        var pos = 0
        var complete = true
        // Set at the first slot that finds no input left: nothing more is written after it.
        var stopped = false
        for (part in parts) {
            when (part) {
                is Part.Slot -> {
                    while (pos < input.length && !part.accepts(input[pos])) {
                        pos++
                        affinity--
                    }
                    if (!stopped && pos < input.length) {
                        formatted.append(input[pos])
                        extracted.append(input[pos])
                        pos++
                        affinity++
                    } else {
                        stopped = true
                        if (!part.optional) complete = false
                    }
                }
                is Part.Constant, is Part.Separator -> {
                    val c = if (part is Part.Constant) part.char else (part as Part.Separator).char
                    // Written while input follows; at the end of the input only with autocomplete.
                    if (!stopped && (pos < input.length || autocomplete)) {
                        formatted.append(c)
                        if (part is Part.Constant) extracted.append(c)
                        if (pos < input.length && input[pos] == c) {
                            pos++
                            affinity++
                        }
                    } else {
                        stopped = true
                    }
                }
            }
        }
        affinity -= input.length - pos
        val out = formatted.toString()
        return Result(CaretString(out, out.length, text.caretGravity), extracted.toString(), affinity, complete)
    }

    private fun parse(format: String): List<Part> {
        val result = mutableListOf<Part>()
        var i = 0
        while (i < format.length) {
            when (val c = format[i]) {
                '[' -> {
                    val end = format.indexOf(']', i)
                    require(end > i) { "Unclosed [ in mask $format" }
                    for (s in format.substring(i + 1, end)) result.add(slot(s))
                    i = end
                }
                '{' -> {
                    val end = format.indexOf('}', i)
                    require(end > i) { "Unclosed { in mask $format" }
                    for (s in format.substring(i + 1, end)) result.add(Part.Constant(s))
                    i = end
                }
                '\\' -> {
                    if (i + 1 < format.length) result.add(Part.Separator(format[i + 1]))
                    i++
                }
                else -> result.add(Part.Separator(c))
            }
            i++
        }
        return result
    }

    private fun slot(c: Char): Part.Slot {
        customNotations.firstOrNull { it.character == c }?.let { n ->
            return Part.Slot({ ch -> n.characterSet.contains(ch) }, n.isOptional)
        }
        return when (c) {
            '0' -> Part.Slot(Char::isDigit, false)
            '9' -> Part.Slot(Char::isDigit, true)
            'A' -> Part.Slot(Char::isLetter, false)
            'a' -> Part.Slot(Char::isLetter, true)
            '_' -> Part.Slot(Char::isLetterOrDigit, false)
            '-' -> Part.Slot(Char::isLetterOrDigit, true)
            else -> throw IllegalArgumentException("Unknown slot character $c")
        }
    }

    companion object Factory {
        private val cache = HashMap<String, Mask>()

        fun getOrCreate(format: String, customNotations: List<Notation>): Mask =
            synchronized(cache) {
                if (customNotations.isEmpty()) cache.getOrPut(format) { Mask(format, customNotations) }
                else Mask(format, customNotations)
            }
    }
}
