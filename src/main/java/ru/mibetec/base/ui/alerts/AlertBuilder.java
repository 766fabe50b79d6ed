/*
 * Fluent builder that collects an alert's title, message, up to three buttons, cancel behaviour
 * and layout flags, then freezes them into an AlertParams. Each setter overwrites the earlier
 * value and returns the builder for chaining. The int overloads resolve the string resource
 * immediately through the builder's Context, so the resource must exist when the setter is called.
 * build can be called more than once, and each call takes the values set so far.
 */
package ru.mibetec.base.ui.alerts;

import android.content.Context;
import android.content.DialogInterface;

import app.core.BaseApplication;

public class AlertBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private AlertButton positiveButton;
    private AlertButton neutralButton;
    private AlertButton negativeButton;
    private DialogInterface.OnCancelListener onCancelListener;
    private boolean stackButtons;
    /**
     * Defaults: the dialog can be cancelled, the button panel is shown, and buttons lie side by
     * side.
     */
    private boolean cancelable = true;
    private boolean hideButtonPanel = false;

    @Deprecated
    public AlertBuilder() {
        // Falls back to the application context, so resource lookups use that context's resources.
        this(BaseApplication.getAppContext());
    }

    public AlertParams build() {
        // The argument order here is positive, negative, neutral, matching the AlertParams
        // constructor rather than the field order above.
        return new AlertParams(title, message, positiveButton, negativeButton, neutralButton, cancelable, onCancelListener, hideButtonPanel, stackButtons);
    }

    public AlertBuilder setStackButtons(boolean stack) {
        this.stackButtons = stack;
        return this;
    }

    public AlertBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertBuilder setHideButtonPanel(boolean hideButtonPanel) {
        this.hideButtonPanel = hideButtonPanel;
        return this;
    }

    public AlertBuilder setMessage(int message) {
        // Looks the string up now; an unknown id makes getString throw
        // Resources.NotFoundException.
        this.message = context.getString(message);
        return this;
    }

    public AlertBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        this.negativeButton = new AlertButton(context.getString(text), listener);
        return this;
    }

    public AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeButton = new AlertButton(text, listener);
        return this;
    }

    public AlertBuilder setNeutralButton(int text, DialogInterface.OnClickListener listener) {
        this.neutralButton = new AlertButton(context.getString(text), listener);
        return this;
    }

    public AlertBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.neutralButton = new AlertButton(text, listener);
        return this;
    }

    public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public AlertBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        this.positiveButton = new AlertButton(context.getString(text), listener);
        return this;
    }

    public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveButton = new AlertButton(text, listener);
        return this;
    }

    public AlertBuilder setTitle(int title) {
        this.title = context.getString(title);
        return this;
    }

    public AlertBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertBuilder(Context context) {
        this.context = context;
    }
}
