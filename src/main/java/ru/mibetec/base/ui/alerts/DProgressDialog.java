/*
 * Non-cancelable dialog that shows a spinning progress bar next to its message, built on
 * AlertDialogView with the button panel hidden. The static show methods build the params, show the
 * dialog unless the context is a finishing Activity, and always return it so the caller can
 * dismiss it later. setupContent moves the message view out of the content container into a
 * horizontal row after the progress bar.
 */
package ru.mibetec.base.ui.alerts;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.core.base.logging.CrashReporter;
import br.delivery.R;

import ru.mibetec.base.utils.DimensionsKt;

@Deprecated
public class DProgressDialog extends AlertDialogView {
    private DProgressDialog(Context context, AlertParams params) {
        super(context, params);
    }

    private static DProgressDialog buildDialog(Context context, CharSequence title, CharSequence message) {
        // Uses the deprecated builder constructor, so the builder holds the application context;
        // the dialog itself uses the context passed in.
        AlertBuilder builder = new AlertBuilder();
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        return new DProgressDialog(context, builder.build());
    }

    public static DProgressDialog showDefault(Context context) {
        // Zero for both ids selects the default progress title and message strings.
        return showWithResources(context, 0, 0);
    }

    public static DProgressDialog showWithResources(Context context, int titleRes, int messageRes) {
        return showDialog(
                context,
                context.getString(titleRes == 0 ? R.string.progressTitle : titleRes),
                context.getString(messageRes == 0 ? R.string.progressMessage : messageRes)
        );
    }

    public static DProgressDialog showDialog(Context context, CharSequence title, CharSequence message) {
        final DProgressDialog dialog = buildDialog(context, title, message);
        // A finishing Activity is skipped, and a BadTokenException from show is reported instead
        // of thrown. The dialog is returned in either case, even if it never appeared.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing())
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                CrashReporter.report(new ShowProgressDialogException(e));
            }
        return dialog;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void setupButtons() {
        super.setupButtons();
        // Hides the panel after the parent has filled it, whatever buttons the params hold.
        buttonPanel.setVisibility(View.GONE);
    }

    @Override
    protected void setupContent() {
        // Runs first so the message text is set, or the view hidden when the message is empty,
        // before the view is moved.
        super.setupContent();

        LinearLayout progressPanel = new LinearLayout(getContext());
        progressPanel.setOrientation(LinearLayout.HORIZONTAL);
        progressPanel.setWeightSum(1);
        // The value hostDpToPxInt computes from 8 serves as the row's padding on all sides and as
        // the message's left margin.
        int padding = DimensionsKt.hostDpToPxInt(this, 8);
        progressPanel.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        // -2 is WRAP_CONTENT for both dimensions.
        progressPanel.addView(progressBar, -2, -2);
        // The message view must leave its current parent before it is added to the new row, or
        // addView would throw.
        contentContainer.removeView(messageView);

        messageView.setGravity(Gravity.CENTER_VERTICAL);

        // Weight 1 lets the message take the width left over after the progress bar.
        LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        messageLayoutParams.leftMargin = padding;
        messageLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        progressPanel.addView(messageView, messageLayoutParams);
        contentContainer.addView(progressPanel, -1, -1);

    }

    /**
     * Wraps the BadTokenException so the crash report marks it as a failed progress dialog show.
     */
    static class ShowProgressDialogException extends RuntimeException {

        ShowProgressDialogException(Throwable cause) {
            super(cause);
        }
    }
}
