package ru.mibetec.base.ui.alerts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import br.delivery.R;

import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * Dialog that renders an AlertParams into the alertDialog layout. The constructor applies the
 * cancel settings, and onCreate inflates the layout, fills the title, the content and the buttons
 * in turn through overridable setup methods, then sets the layout as content. A button tap calls
 * the matching listener from the params with its DialogInterface button constant and then closes
 * the dialog. When a custom view is given, it takes the place of the message text. The protected
 * views are only assigned once onCreate has run, so subclasses should use them from the setup
 * methods.
 */
public class AlertDialogView extends AppCompatDialog {
    protected TextView titleView;
    protected ViewGroup contentContainer;
    protected TextView messageView;
    protected LinearLayout buttonPanel;
    protected Button negativeButton;
    protected Button neutralButton;
    protected Button positiveButton;
    protected AlertParams params;
    private final View customView;

    public AlertDialogView(Context context, AlertParams params) {
        this(context, params, null);
    }

    public AlertDialogView(Context context, AlertParams params, View customView) {
        super(context);

        this.params = params;
        this.setCancelable(params.cancelable);
        // One flag drives both the back key and touches outside the window.
        this.setCanceledOnTouchOutside(params.cancelable);
        if (params.onCancelListener != null) {
            this.setOnCancelListener(params.onCancelListener);
        }

        this.customView = customView;
    }

    private String formatButtonText(CharSequence text) {
        Locale defaultLocale = Locale.getDefault();
        // Lower-cases the whole label and then upper-cases its first character in the default
        // locale, so "CANCEL" and "cANCEL" both become "Cancel".
        return StringsKt.capitalize(
                text.toString().toLowerCase(defaultLocale),
                defaultLocale
        );
    }

    private void onDefaultClick(View v) {
        dismiss();
    }

    private void onNegativeClick(View v) {
        if (params.negativeButton.getListener() != null) {
            // The listener runs before dismiss, so it sees the dialog still showing; a button
            // without a listener just closes the dialog.
            params.negativeButton.getListener().onClick(AlertDialogView.this, android.content.DialogInterface.BUTTON_NEGATIVE);
        }
        dismiss();
    }

    private void onNeutralClick(View v) {
        if (params.neutralButton.getListener() != null) {
            params.neutralButton.getListener().onClick(AlertDialogView.this, android.content.DialogInterface.BUTTON_NEUTRAL);
        }
        dismiss();
    }

    private void onPositiveClick(View v) {
        if (params.positiveButton.getListener() != null) {
            params.positiveButton.getListener().onClick(AlertDialogView.this, android.content.DialogInterface.BUTTON_POSITIVE);
        }
        dismiss();
    }

    /**
     * Replaces the message of a dialog that is already shown; before onCreate it does nothing.
     */
    public void setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // Any exception from super.dismiss is swallowed and the call returns normally, so callers
        // never see a failure from closing.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the root's layout params are not applied until
        // setContentView attaches it.
        ViewGroup dialogLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.alertDialog, null);
        this.titleView = dialogLayout.findViewById(R.id.title);
        this.contentContainer = dialogLayout.findViewById(R.id.contentContainer);
        this.messageView = dialogLayout.findViewById(R.id.message);
        this.buttonPanel = dialogLayout.findViewById(R.id.buttonPanel);
        this.positiveButton = dialogLayout.findViewById(R.id.positiveButton);
        this.neutralButton = dialogLayout.findViewById(R.id.neutralButton);
        this.negativeButton = dialogLayout.findViewById(R.id.negativeButton);
        // Lets links in the message text respond to taps.
        this.messageView.setMovementMethod(LinkMovementMethod.getInstance());

        // The view fields must be assigned first, since each setup step reads them; setContentView
        // runs last, after the views are filled.
        setupTitle();
        setupContent();
        setupButtons();

        setContentView(dialogLayout);
    }

    protected void setupButtons() {
        if (params.hideButtonPanel) {
            this.buttonPanel.setVisibility(View.GONE);
        } else {
            // Buttons are customised only when a positive or negative button is set; a neutral
            // button alone falls to the default branch, which hides it.
            if (params.positiveButton != null || params.negativeButton != null) {
                if (params.positiveButton != null) {
                    this.positiveButton.setText(formatButtonText(params.positiveButton.getText()));
                    this.positiveButton.setOnClickListener(this::onPositiveClick);
                } else {
                    this.positiveButton.setVisibility(View.GONE);
                }
                if (params.negativeButton != null) {
                    this.negativeButton.setText(formatButtonText(params.negativeButton.getText()));
                    this.negativeButton.setOnClickListener(this::onNegativeClick);
                } else {
                    this.negativeButton.setVisibility(View.GONE);
                }
                if (params.neutralButton != null) {
                    this.neutralButton.setText(formatButtonText(params.neutralButton.getText()));
                    this.neutralButton.setOnClickListener(this::onNeutralClick);
                } else {
                    this.neutralButton.setVisibility(View.GONE);
                }
                // The weight sum equals the number of buttons shown: positive plus negative gives
                // 2, and all three give 3.
                int weight = 0;
                if (params.positiveButton != null) {
                    weight += 1;
                }
                if (params.neutralButton != null) {
                    weight += 1;
                }
                if (params.negativeButton != null) {
                    weight += 1;
                }
                this.buttonPanel.setWeightSum(weight);
            } else {
                // No positive or negative button given: show a single default button that only closes the dialog
                this.negativeButton.setVisibility(View.GONE);
                this.neutralButton.setVisibility(View.GONE);
                this.buttonPanel.setWeightSum(1);
                this.positiveButton.setText(getContext().getString(R.string.ok));
                this.positiveButton.setOnClickListener(this::onDefaultClick);
            }
        }
        // Applied even when the button panel is hidden.
        if (params.stackButtons) {
            this.buttonPanel.setOrientation(LinearLayout.VERTICAL);
        }
    }

    protected void setupContent() {
        if (this.customView != null) {
            this.messageView.setVisibility(View.GONE);
            // -1 is MATCH_PARENT for both width and height, so the custom view fills the
            // container.
            this.contentContainer.addView(this.customView, -1, -1);
        } else if (TextUtils.isEmpty(this.params.message)) {
            this.messageView.setVisibility(View.GONE);
        } else {
            this.messageView.setText(this.params.message);
        }
    }

    protected void setupTitle() {
        // A null or empty title hides the title view rather than leaving an empty line.
        if (TextUtils.isEmpty(this.params.title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(this.params.title);
        }
    }
}
