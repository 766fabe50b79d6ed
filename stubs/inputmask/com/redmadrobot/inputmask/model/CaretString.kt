// Stand-in for the input-mask library (com.redmadrobot:input-mask-android, not served by Maven
// Central): only what the phone formats call. Written from how the project uses it.
package com.redmadrobot.inputmask.model

/**
 * A text with a caret position; the gravity says whether masks may complete past the caret.
 */
data class CaretString(
    val string: String,
    val caretPosition: Int,
    val caretGravity: CaretGravity
) {
    sealed class CaretGravity {
        /** Typing forward; with [autocomplete] the constant characters after the input are added. */
        class FORWARD(val autocomplete: Boolean) : CaretGravity()
    }
}
