/*
 * An EditText that ignores soft-keyboard input. It wraps the connection given to the input method
 * so that key events, committed and composing text, and deletions are acknowledged but never
 * passed to the real connection, which leaves the text unchanged.
 */
package com.zenberel.delivery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class EditTextNonEditable extends androidx.appcompat.widget.AppCompatEditText {

    public EditTextNonEditable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextNonEditable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // The wrapper keeps the superclass connection as its target, so calls not overridden
        // below, such as cursor and selection queries, still reach it.
        return new NonEditableInputConnection(inputConnection, true);
    }

    private class NonEditableInputConnection extends InputConnectionWrapper {
        public NonEditableInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Returning true reports success to the input method while the event is dropped.
            return true;
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            return true;
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            return true;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            return true;
        }
    }
}
