/*
 * Draws a row of underlined cells for a numeric verification code and takes digits straight from
 * the soft keyboard, with no EditText. Keyboard input goes through CodeInputConnection, which
 * edits the view's single Editable. A TextChangedWatcher span on that Editable copies its text
 * into code, redraws, and tells listener whether all codeLength digits are present. Assigning code
 * from outside goes the other way, feeding digits through the same connection so the watcher
 * fires. onSizeChanged must run before onDraw, since it sets the baseline and line position that
 * drawing uses.
 */
package com.zenberel.delivery.ui.authorization.verify

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.Spanned
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import br.delivery.R
import ru.mibetec.base.utils.TextChangedWatcher
import ru.mibetec.base.utils.contextDpToPx
import ru.mibetec.base.utils.getColor

/**
 * Custom view where user input his verification code
 */
internal class VerifyCodeView(context: Context, attrs: AttributeSet) : View(context, attrs), View.OnClickListener {
    /**
     * Called after every edit with the full current text; complete is true when its length equals
     * codeLength.
     */
    interface CodeListener {
        fun onCodeChanged(code: String, complete: Boolean)
    }

    inner class CodeInputConnection(targetView: View, fullEditor: Boolean, textLength: Int) :
        BaseInputConnection(targetView, fullEditor) {
        /**
         * The cast only succeeds for a VerifyCodeView target, and the connection then edits that
         * view's own Editable.
         */
        private val editable: Editable = (targetView as VerifyCodeView).editable
        private val maxLength: Int = textLength

        override fun getEditable(): Editable {
            return editable
        }

        /**
         * A commit that would push the text past maxLength is refused with false; otherwise only
         * its first character is committed. For example, committing "1234" into an empty four-cell
         * field adds just "1". The minOf also handles empty text.
         */
        override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
            return if (editable.length + text.length > maxLength) false else super.commitText(
                text.subSequence(
                    0,
                    minOf(1, text.length)
                ), newCursorPosition
            )
        }

        /**
         * On key down, digit keys become a one-character commit and delete removes the character
         * before the cursor; the event is then still passed to the default handling.
         */
        override fun sendKeyEvent(event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (event.keyCode >= KeyEvent.KEYCODE_0 && event.keyCode <= KeyEvent.KEYCODE_9) {
                    // getNumber turns the key code into its digit character.
                    commitText(event.keyCharacterMap.getNumber(event.keyCode).toString(), 1)
                } else if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteSurroundingText(1, 0)
                }
            }
            return super.sendKeyEvent(event)
        }

        override fun setComposingText(text: CharSequence, newCursorPosition: Int): Boolean {
            // Composing text longer than maxLength is cut to its first maxLength characters, so
            // with four cells "123456" composes as "1234".
            val sourceText = if (text.length > maxLength) text.subSequence(0, maxLength) else text
            return super.setComposingText(sourceText, newCursorPosition)
        }
    }

    private val textSize: Float
    private val thickStrokeWidth: Int
    private val thinStrokeWidth: Int
    private val padding: Int
    private val horizontalOffset: Int
    private val cellWidth: Float
    private val cellSpacing: Int
    /**
     * Used as the reference glyph for measuring digits, so every digit is centered on the width of
     * "0".
     */
    private val zeroDigit = "0"
    private val nonDigitRegex = "[^0-9]"
    private var textWidth = 0f
    private var textBaseline = 0f
    private var lineY = 0f
    private var typefaceStyle = Typeface.NORMAL
    private val textBounds = Rect()

    // Colors
    @ColorInt
    private val textColor = getContext().getColor(R.color.text_primary)

    @ColorInt
    private val secondaryTextColor = getContext().getColor(R.color.text_secondary)

    @ColorInt
    private val accentColor = getContext().getColor(R.color.primary)
    private val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    private val editable = Editable.Factory.getInstance().newEditable("")
    private val textPaint: Paint = Paint()
    private val linePaint: Paint = Paint()
    private val accentPaint: Paint = Paint()

    /**
     * Outside assignments are pushed through the connection rather than written to the Editable
     * directly, so the watcher and listener see them like typed input.
     */
    var code: String = ""
        set(value) {
            // The watcher assigns code after the editable has changed, so this check only stores
            // that value and prevents re-entry.
            if (editable.toString() == value) {
                field = value
                return
            }
            if (value.isEmpty()) {
                // The first codeLength characters are marked as composing so that empty composing
                // text replaces them.
                connection.setComposingRegion(0, codeLength)
                connection.setComposingText("", 0)
                connection.finishComposingText()
            } else {
                // Non-digits are dropped first, so "ab12" becomes "12"; setComposingText then cuts
                // the result to maxLength.
                val sourceText = value.replace(nonDigitRegex.toRegex(), "")
                connection.setComposingText(sourceText, 1)
                connection.finishComposingText()
            }
            field = value
        }
    private var codeLength = 4
    /**
     * This must be the same object that onCreateInputConnection hands to the keyboard; setLength
     * replaces it.
     */
    private var connection: CodeInputConnection
    var listener: CodeListener? = null

    /**
     * Each digit is centered in its cell at x = cellWidth*i + cellWidth/2 - textWidth/2 +
     * i*cellSpacing + horizontalOffset. With 32dp cells, 8dp spacing and a 2dp offset, cell 1
     * starts at 42dp.
     */
    private fun drawDigits(canvas: Canvas) {
        run {
            var i = 0
            val length = editable.length
            while (i < length) {
                val digit = charArrayOf(editable[i])
                val spacing = if (i == 0) 0 else i * cellSpacing
                canvas.drawText(
                    digit,
                    0, 1,
                    cellWidth * i + cellWidth / 2 - textWidth / 2 + spacing + horizontalOffset, textBaseline,
                    textPaint
                )
                i += 1
            }
        }
    }

    private fun drawCellLines(canvas: Canvas) {
        for (i in 0 until codeLength) {
            val spacing = if (i == 0) 0 else i * cellSpacing
            val start = cellWidth * i + spacing + horizontalOffset
            val stop = start + cellWidth
            // The cell at index editable.length, the next one to fill, gets the thick accent line.
            // Once every cell is filled, no cell is accented.
            if (i == editable.length) {
                canvas.drawLine(start, lineY, stop, lineY, accentPaint)
            } else {
                canvas.drawLine(start, lineY, stop, lineY, linePaint)
            }
        }
    }

    private fun updateMetrics(h: Int) {
        textWidth = textPaint.measureText(zeroDigit)
        textPaint.getTextBounds(zeroDigit, 0, 1, textBounds)
        // The line sits padding above the bottom padding.
        lineY = h - paddingBottom - padding.toFloat()
        // The baseline puts the vertical middle of the "0" bounds at h/2 - padding; h/2 is integer
        // division.
        textBaseline = h / 2 + textBounds.height() / 2f - padding
    }

    private fun showKeyboard() {
        inputMethodManager.showSoftInput(this, 0)
    }

    /**
     * Lengths above 8 throw. A new length gets a fresh connection with the new limit, empties the
     * input, and restarts the keyboard so it asks for the new connection.
     */
    private fun setLength(value: Int) {
        if (value > 8) {
            throw RuntimeException("verification code length must be less then 8")
        } else if (value == codeLength) return
        codeLength = value
        this.connection = CodeInputConnection(this, true, codeLength)
        editable.clear()
        inputMethodManager.restartInput(this)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMetrics(h)
    }

    override fun onClick(v: View) {
        showKeyboard()
    }

    override fun onDraw(canvas: Canvas) {
        // Lines are drawn first so the digits paint over them.
        drawCellLines(canvas)
        drawDigits(canvas)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // Asks the keyboard for numeric, password-style input.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        outAttrs.initialSelStart = 0
        return connection
    }

    /**
     * Pixel sizes are computed from dp once here, and connection must be assigned here because it
     * has no initializer.
     */
    init {
        textSize = context.contextDpToPx(24).toFloat()
        thickStrokeWidth = context.contextDpToPx(2)
        thinStrokeWidth = context.contextDpToPx(1)
        padding = context.contextDpToPx(2)
        horizontalOffset = context.contextDpToPx(2)
        cellWidth = context.contextDpToPx(32).toFloat()
        cellSpacing = context.contextDpToPx(8)
        // The span covers the whole empty Editable with INCLUSIVE_INCLUSIVE flags, so text
        // inserted at either end falls inside it and keeps triggering it.
        editable.setSpan(TextChangedWatcher {
            this.code = it
            invalidate()
            listener?.onCodeChanged(it, it.length == codeLength)
        }, 0, editable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // The cursor starts at 0, so the first input lands in the first cell.
        Selection.setSelection(editable, 0)
        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, typefaceStyle)
        textPaint.isAntiAlias = true
        linePaint.color = secondaryTextColor
        linePaint.strokeWidth = thinStrokeWidth.toFloat()
        accentPaint.color = accentColor
        accentPaint.strokeWidth = thickStrokeWidth.toFloat()
        // A click reopens the keyboard, and focus is needed for the view to receive input.
        setOnClickListener(this)
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocusFromTouch()
        connection = CodeInputConnection(this, true, codeLength)
    }
}
