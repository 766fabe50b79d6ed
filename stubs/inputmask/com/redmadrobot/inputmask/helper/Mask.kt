// Stand-in for the input-mask library (see stubs/inputmask/README.md).
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString
import com.redmadrobot.inputmask.model.Notation

/**
 * A mask such as "+{7} ([000]) [000]-[00]-[00]":
 * - in [] blocks, 0 is a required digit, 9 an optional digit; these make the extracted value;
 * - in {} blocks, constant characters that also go into the extracted value;
 * - anything else is constant text shown but not extracted.
 * Input characters that fit no required place are dropped; constants are written where they
 * belong, and an input character equal to the constant is taken as that constant.
 */
class Mask(private val format: String) {

    /**
     * @property formattedText the text as shown
     * @property extractedValue the digits and {} constants
     * @property affinity input characters taken minus input characters dropped: the higher, the
     * better the mask fits the input
     * @property complete every required place is filled
     */
    data class Result(
        val formattedText: CaretString,
        val extractedValue: String,
        val affinity: Int,
        val complete: Boolean
    )

    private sealed class Place {
        class Digit(val required: Boolean) : Place()
        class Constant(val char: Char, val extracted: Boolean) : Place()
    }

    private val places: List<Place> = parse(format)

    private fun parse(format: String): List<Place> {
        val result = mutableListOf<Place>()
        var block: Char? = null
        for (char in format) {
            when {
                block == null && (char == '[' || char == '{') -> block = char
                block == '[' && char == ']' -> block = null
                block == '{' && char == '}' -> block = null
                block == '[' -> result += Place.Digit(required = char == '0')
                block == '{' -> result += Place.Constant(char, extracted = true)
                else -> result += Place.Constant(char, extracted = false)
            }
        }
        return result
    }

    fun apply(text: CaretString): Result {
        val input = text.string
        val autocomplete = (text.caretGravity as? CaretString.CaretGravity.FORWARD)?.autocomplete == true
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var affinity = 0
        var position = 0
        var index = 0
        var complete = true

        while (index < places.size) {
            val place = places[index]
            if (position >= input.length) {
                // Out of input: constants up to the next digit place are added only when completing.
                if (place is Place.Digit) {
                    if (place.required) complete = false
                    // Further digit places stay empty; later constants are not shown.
                    if (places.drop(index).any { it is Place.Digit && it.required }) complete = false
                    break
                }
                if (!autocomplete) break
                place as Place.Constant
                formatted.append(place.char)
                if (place.extracted) extracted.append(place.char)
                index++
                continue
            }
            val char = input[position]
            when (place) {
                is Place.Constant -> {
                    formatted.append(place.char)
                    if (place.extracted) extracted.append(place.char)
                    if (char == place.char) {
                        position++
                        affinity++
                    }
                    index++
                }
                is Place.Digit -> {
                    if (char.isDigit()) {
                        formatted.append(char)
                        extracted.append(char)
                        position++
                        affinity++
                        index++
                    } else {
                        // Not a digit: dropped, the place waits for the next character.
                        position++
                        affinity--
                    }
                }
            }
        }
        // Characters past the end of the mask do not fit it.
        affinity -= input.length - position
        return Result(
            formattedText = CaretString(formatted.toString(), formatted.length, text.caretGravity),
            extractedValue = extracted.toString(),
            affinity = affinity,
            complete = complete
        )
    }

    companion object Factory {
        private val cache = HashMap<String, Mask>()

        @Suppress("UNUSED_PARAMETER")
        fun getOrCreate(format: String, customNotations: List<Notation>): Mask =
            synchronized(cache) { cache.getOrPut(format) { Mask(format) } }
    }
}
