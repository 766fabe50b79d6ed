/*
 * Immutable set of alert settings that AlertBuilder produces and AlertDialogView reads through
 * package-private fields. show builds a new dialog from these values each time it is called.
 */
package ru.mibetec.base.ui.alerts;

import android.content.Context;
import android.content.DialogInterface;

import app.core.base.logging.Logger;

public class AlertParams {
    final CharSequence title;
    final CharSequence message;
    final AlertButton positiveButton;
    final AlertButton negativeButton;
    final AlertButton neutralButton;
    final boolean cancelable;
    final DialogInterface.OnCancelListener onCancelListener;
    final boolean hideButtonPanel;
    final boolean stackButtons;

    /**
     * Package-private, so code outside this package cannot construct params directly.
     */
    AlertParams(CharSequence title, CharSequence message, AlertButton positiveButton, AlertButton negativeButton, AlertButton neutralButton, boolean cancelable, DialogInterface.OnCancelListener onCancelListener, boolean hideButtonPanel, boolean stackButtons) {
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.cancelable = cancelable;
        this.onCancelListener = onCancelListener;
        this.hideButtonPanel = hideButtonPanel;
        this.stackButtons = stackButtons;
    }

    public void show(Context context) {
        try {
            new AlertDialogView(context, this).show();
        } catch (Exception e) {
            // A failure while creating or showing the dialog is logged and not rethrown, so the
            // alert is skipped.
            Logger.error("Cannot show alert", e);
        }
    }
}
