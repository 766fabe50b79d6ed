/*
 * Keeps one currency input formatted while the user types and reports the parsed amount. When
 * backspace removes a single grouping or currency-symbol character, beforeTextChanged notes the
 * digit before it. afterTextChanged then deletes that digit, parses the text and reports the
 * amount if it changed. Unparsable text is cleared; other text is patched toward the formatter's
 * output and the cursor is moved back inside the number. The isUpdating flag makes both callbacks
 * ignore edits the watcher makes itself.
 */
package app.format.currency

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import java.math.BigDecimal
import kotlin.math.max
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.utils.isEqualWithinEpsilon

/**
 * Single-field currency amount formater
 */
class CurrencyAmountWatcher(
    private val formatter: CurrencyFormatUtils,
    private val onAmountChanged: (BigDecimal) -> Unit
) : TextWatcher {

    /**
     * Digit to delete on the next afterTextChanged, so a backspace over a separator or symbol
     * removes a digit rather than a character the formatter would restore.
     */
    private var pendingRange: IntRange? = null
    /**
     * True while the watcher edits the text itself, so the re-entrant callbacks those edits cause
     * return at once.
     */
    private var isUpdating = false

    /** Last amount reported to [onAmountChanged] */
    private var lastAmount: BigDecimal? = null

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Replaces a '.' or ',' located after the rightmost digit with the actual decimal separator
     */
    private fun normalizeDecimalSeparator(editable: Editable) {
        val decimalSeparator = formatter.decimalSeparator()

        val dotIndex = editable.lastIndexOf('.')

        val lastDigitIndex = (editable.length - 1).downTo(0)
            .firstOrNull { i ->
                editable[i].isDigit()
            } ?: -1

        // Only a '.' after every digit is replaced: with ',' as the separator, "12." becomes "12,"
        // but "1.234" is left alone. An absent '.' gives -1, which is never in the range because
        // lastDigitIndex + 1 is at least 0.
        if (dotIndex in (lastDigitIndex + 1)..Int.MAX_VALUE
            && decimalSeparator != '.'
        ) {
            val index = editable.lastIndexOf('.')
            editable.replace(index, index + 1, decimalSeparator.toString())
        }

        val commaIndex = editable.lastIndexOf(',')

        val lastDigitIndex2 = (editable.length - 1).downTo(0)
            .firstOrNull { i ->
                editable[i].isDigit()
            } ?: -1

        // Same rule for a trailing ',' when the formatter's separator is something else.
        if (commaIndex in (lastDigitIndex2 + 1)..Int.MAX_VALUE
            && decimalSeparator != ','

        ) {
            val index = editable.lastIndexOf(',')
            editable.replace(index, index + 1, decimalSeparator.toString())
        }
    }

    /**
     * Moves a cursor standing right of the last digit to just after the last digit or the decimal separator
     */
    private fun adjustCursor(editable: Editable) {
        val selectionStart = Selection.getSelectionStart(editable)

        val lastDigitIndex = (editable.length - 1).downTo(0)
            .firstOrNull { i ->
                editable[i].isDigit()
            } ?: -1

        val sepIx = editable.indexOf(formatter.decimalSeparator())

        // The anchor is the later of the separator and the last digit. For "12, ₽" with the cursor
        // at index 5, the last digit is at 1 and the separator at 2, so the cursor goes to 3, just
        // after the separator.
        val anchor = if (sepIx == -1) lastDigitIndex else max(sepIx, lastDigitIndex)

        // Only a cursor right of the last digit moves. With no digits, lastDigitIndex is -1, so
        // any cursor moves.
        if (selectionStart > lastDigitIndex) {
            Selection.setSelection(editable, anchor + 1)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (isUpdating) return

        // Cleared on every edit, so a range noted for an earlier deletion is never applied to a
        // later one.
        pendingRange = null

        // count 1 with after 0 means exactly one character is being removed and nothing inserted,
        // as with a single backspace.
        if (count == 1 && after == 0) {
            val removedChar = s.subSequence(start, start + 1)[0]
            val isGrouping = formatter.groupingSeparator() == removedChar
            val isMajorVisual = formatter.currencySymbol().contains(removedChar)
            if (isGrouping || isMajorVisual) {

                // Finds the nearest digit left of the removed character. Deleting the space in "1
                // 234" marks the '1' at index 0. If no digit lies to the left, nothing is
                // recorded.
                val ix = (start - 1).downTo(0)
                    .firstOrNull { i ->
                        s[i].isDigit()
                    } ?: -1

                if (ix != -1) {
                    pendingRange = ix..ix
                }
            }
        }

    }

    /**
     * Turns the shown text into a BigDecimal, or returns null when what is left cannot be parsed.
     */
    private fun parseAmount(s: String): BigDecimal? {
        // Replace the grouping separator with a space first
        val
                withReplaced = s.replace(formatter.groupingSeparator(), ' ')

        // Here we take only digits and a decimal separator (one and only). Other characters are ignored
        var justDigits = Regex("[^0-9" + formatter.decimalSeparator() + "]").replace(withReplaced, "")
        // Separators after the first are dropped as they are found, so "1,2,3" with ',' becomes
        // "1,23".
        var separatorCount = 0
        var separatorIndex = -1
        do {
            separatorIndex = justDigits.indexOf(formatter.decimalSeparator(), separatorIndex + 1)
            if (separatorIndex != -1 && ++separatorCount > 1) {
                justDigits = justDigits.removeRange(
                    separatorIndex,
                    separatorIndex + 1
                )
            }
        } while (separatorIndex != -1)

        // We assume the char to be a digit separator and change it to standard ("en") separator
        val withEnContinentalSeparator: String = justDigits.replace(formatter.decimalSeparator(), '.')

        // BigDecimal throws on input such as "" or ".", which makes this method return null.
        return try {
            BigDecimal(withEnContinentalSeparator)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Deletes the digit recorded by beforeTextChanged. isUpdating is set around the delete so the
     * nested callbacks it triggers are ignored.
     */
    private fun removePendingRange(editable: Editable) {
        pendingRange?.let { range ->
            isUpdating = true
            editable.delete(range.first, pendingRange!!.endInclusive + 1)
            pendingRange = null
            isUpdating = false
        }
    }

    /**
     * Notify observer about a new amount
     * @param amount new control value
     */
    private fun notifyAmountChanged(amount: BigDecimal) {
        // Propagate only when the amount changes
        if (lastAmount == null
            || !amount.isEqualWithinEpsilon(
                lastAmount!!
            )
        ) {
            // Compared with isEqualWithinEpsilon, so amounts it treats as equal to the last one
            // are not reported again. The first call always reports.
            lastAmount = amount
            onAmountChanged(lastAmount!!)
        }
    }

    /**
     * Edits the text in place toward formatted, inserting or deleting grouping separators so typed
     * characters stay where they are. It falls back to replacing the whole text when the two
     * cannot be matched.
     */
    private fun applyFormattedText(editable: Editable, formatted: String) {
        val oldFilters = editable.filters
        // Filters are emptied during the edits and restored at the end, so they cannot reject the
        // separators inserted here.
        editable.filters = arrayOf()

        val groupSeparator = formatter.groupingSeparator()
        val decimal = formatter.decimalSeparator()

        // Normalized first so a typed '.' or ',' matches the formatter's separator in the
        // comparisons below.
        normalizeDecimalSeparator(editable)

        val affixStr = formatter.currencySymbol()
        var firstStringDifference: Int
        var firstEditableDifference: Int
        val lastStringDifference: Int

        var needToReset: Boolean

        // A symbol at index 0 of formatted means a prefix: matching starts just after it in both
        // strings. Otherwise the symbol is treated as a suffix and matching stops before it in
        // formatted. A missing or misplaced symbol sets needToReset.
        when {
            formatted.indexOf(affixStr) == 0 -> {
                // Prefix
                needToReset = !(editable.startsWith(affixStr) && formatted.startsWith(affixStr))
                firstEditableDifference = affixStr.length
                firstStringDifference = affixStr.length
                lastStringDifference = formatted.length
            }
            else -> {
                // Postfix
                needToReset = !(editable.endsWith(affixStr) && formatted.endsWith(affixStr))
                lastStringDifference = formatted.length - affixStr.length
                firstStringDifference = 0
                firstEditableDifference = 0
            }
        }

        var decimalCount = 0
        for (i in 0 until editable.length) {
            if (editable[i] == decimal) {
                decimalCount++
            }
        }

        // If there is more than one separator, collapse separators directly following the first one.
        // If separators still remain elsewhere, re-render
        if (decimalCount > 1) {
            // Separators directly after the first are removed, so "12,,5" becomes "12,5". "1,2,3"
            // still has two separators afterwards and is rebuilt from formatted.
            val firstIndex = editable.indexOf(decimal)
            while (firstIndex + 1 < editable.length && editable[firstIndex + 1] == decimal) {
                editable.delete(firstIndex + 1, firstIndex + 2)
            }
            var newDecimalCount = 0
            for (i in 0 until editable.length) {
                if (editable[i] == decimal) {
                    newDecimalCount++
                }
            }
            if (newDecimalCount > 1) {
                // If there are still more than 1 separators, re-render

                needToReset = true
            }
        }

        // Walks both strings in step; a grouping separator missing from editable is inserted, and
        // an extra one in editable is deleted. For "1234 ₽" against "1 234 ₽" with a space as
        // grouping separator, a space is inserted at index 1 and the rest matches.
        if (!needToReset) {
            while (true) {
                // Editable ran out before formatted did, so it cannot be patched in place.
                if (firstEditableDifference >= editable.length) {
                    needToReset = true
                    break
                }
                if (editable[firstEditableDifference] == formatted[firstStringDifference]) {
                    firstEditableDifference++
                    firstStringDifference++
                } else if (formatted[firstStringDifference] == groupSeparator) {
                    editable.insert(firstEditableDifference, groupSeparator.toString())
                    firstStringDifference++
                    firstEditableDifference++
                } else if (editable[firstEditableDifference] == groupSeparator) {
                    // Only editable shrinks here; neither index advances, so the character that
                    // moves into this position is compared next.
                    editable.delete(firstEditableDifference, firstEditableDifference + 1)
                } else {

                    // Any other mismatch is tolerated only when editable holds a decimal separator
                    // that formatted lacks.
                    if (editable[firstEditableDifference] != decimal) {
                        needToReset = true
                        break
                    }

                    // That separator is kept only if formatted has no digit before its last one
                    // from here on, i.e. the user has just typed a separator after the whole
                    // number.
                    if (firstStringDifference < formatted.indexOfLast {
                            it.isDigit()
                        }
                    ) {
                        needToReset = true
                        break
                    }

                    firstEditableDifference++
                }
                // Stops once the number part of formatted is consumed. For a suffix this is before
                // the symbol.
                if (firstStringDifference >= lastStringDifference) {
                    break
                }
            }
        }

        if (!needToReset) {
            // Drop digits exceeding the allowed number of fraction digits
            val firstDecimal = editable.indexOf(decimal)
            if (firstDecimal != -1) {
                // i stays fixed because each delete shifts the next character into place. With
                // maxFractionDigits 2, "1,234" loses its '4'.
                val i = firstDecimal + formatter.maxFractionDigits() + 1
                while (i < editable.length && Character.isDigit(editable[i])) {
                    editable.delete(i, i + 1)
                }
            }
        }

        // Reached when the symbol is not in place, separators remain, or the walk failed. The
        // whole text is then replaced with formatted.
        if (needToReset) {
            editable.clear()
            editable.append(formatted)
        }

        editable.filters = oldFilters
    }

    override fun afterTextChanged(s: Editable) {
        if (isUpdating) return

        // The recorded digit is removed before parsing, so the reported amount already reflects
        // it.
        removePendingRange(s)

        val asString = s.toString()

        val parsed = parseAmount(asString)

        // Unparsable text is reported as zero before the field is cleared.
        val amountNotNull = parsed ?: BigDecimal.ZERO

        notifyAmountChanged(amountNotNull)

        if (parsed == null) {
            // If parse back failed, there is no point in trying to format
            // As so we reset the input control value
            isUpdating = true
            // No formatting or cursor adjustment follows a clear.
            s.clear()
            isUpdating = false

            return
        }

        val formatted = formatter.format(amountNotNull)
        // Text already equal to formatted is not touched.
        if (asString != formatted) {
            isUpdating = true
            applyFormattedText(s, formatted)
            isUpdating = false

        }

        // Runs after every parsable change, including text that needed no reformatting.
        adjustCursor(s)
    }
}
