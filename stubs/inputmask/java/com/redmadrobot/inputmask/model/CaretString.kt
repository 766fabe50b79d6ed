// Stand-in for the input-mask library (not served by Maven Central): a text with a caret position,
// written from this project's callers.
package com.redmadrobot.inputmask.model

class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {

    /** Which way the caret leans; FORWARD with autocomplete appends the mask's trailing constants. */
    sealed class CaretGravity {
        class FORWARD(val autocomplete: Boolean) : CaretGravity()
        class BACKWARD(val autoskip: Boolean) : CaretGravity()
    }
}
