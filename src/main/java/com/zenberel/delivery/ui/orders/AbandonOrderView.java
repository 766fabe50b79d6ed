/*
 * Presents a form for abandoning an order: a spinner of abandon reasons, a free-text comment, and
 * send and cancel buttons, laid out as a vertical linear layout. The static showAbandonDialog is
 * the entry point. It refreshes the reasons list, and only after a successful refresh does
 * openDialog wrap a new instance in a dialog whose dismissal is wired to this view's close
 * listener. The spinner callback writes selectedReason, which the send handler reads. Sending
 * posts an abandon request, shows a progress dialog while it runs and ends in a success or failure
 * alert. Confirming success refreshes the courier's active orders, closes the form and sends a
 * back press to the current activity.
 */
package com.zenberel.delivery.ui.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.delivery.R;

import com.google.gson.GsonBuilder;
import com.zenberel.delivery.model.AbandonReason;
import com.zenberel.delivery.model.AbandonReasonsList;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.model.order.abandon.AbandonOrderApi;
import com.zenberel.delivery.model.order.abandon.AbandonOrderRequest;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.alerts.AlertHelper;

import app.core.RxSchedulers;

import java.util.List;
import java.util.Objects;

import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.RetrofitApiProvider;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogView;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.DimensionsKt;

public class AbandonOrderView extends LinearLayout {

    private final String orderId;
    private final AbandonReasonsList abandonReasonsList;
    private EditText commentEditText;
    /**
     * Stays null until the spinner reports a selection; with an empty reasons list it never
     * changes, so pressing send only shows the select-a-reason error.
     */
    private AbandonReason selectedReason = null;
    private AbandonReasonAdapter reasonAdapter;

    /**
     * Optional; openDialog sets it to dismiss the hosting dialog, and closeView does nothing while
     * it is null.
     */
    private OnViewCloseListener closeListener;

    /**
     * Runs on the send button: it requires a selected reason, reads the comment as typed (an empty
     * comment is sent as an empty string) and passes the logged-in courier to abandonOrder.
     */
    View.OnClickListener sendClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedReason == null) {
                AlertHelper.showResAlertWithTitle(R.string.error, R.string.please_select_abandon_reason);
                return;
            }
            String comment = commentEditText.getText().toString();
            // requireNonNull throws before any request or progress dialog when
            // AuthorizationManager has no courier.
            CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
            abandonOrder(AbandonOrderView.this.getContext(),
                    orderId, selectedReason.getId(), comment,
                    Objects.requireNonNull(courier));
        }
    };

    private void closeView() {
        if (closeListener != null) {
            closeListener.onViewClosed();
        }
    }

    public AbandonOrderView(Context context, String orderId, AbandonReasonsList abandonReasonsList) {
        super(context);
        this.orderId = orderId;
        this.abandonReasonsList = abandonReasonsList;
        init(context);
    }

    /**
     * Inflation must come before the findViewById calls, which only find the buttons, spinner and
     * field once the layout resource is attached to this view.
     */
    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        int paddingValue = DimensionsKt.contextDpToPx(context, 8);
        this.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.abandon_order_view, this, true);

        this.setBackgroundColor(ContextUtilsKt.getColor(this.getContext(), R.color.white));
        Button sendButton = (Button) findViewById(R.id.sendButton);
        Button cancelButton = (Button) findViewById(R.id.cancelButton);
        Spinner abandonReasonView = (Spinner) findViewById(R.id.abandonReasonView);
        commentEditText = (EditText) findViewById(R.id.commentEditText);

        reasonAdapter = new AbandonReasonAdapter(getContext(), abandonReasonsList.getAbandonReasons());
        abandonReasonView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Overwritten on every selection change, so send uses the reason currently shown
                // in the spinner.
                selectedReason = reasonAdapter.getItem(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        abandonReasonView.setAdapter(reasonAdapter);

        sendButton.setOnClickListener(sendClickListener);
        // Cancel only closes the view; no request is sent.
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View ignored) {
        closeView();
    }

    /**
     * Runs when the success alert's OK button is pressed; requireNonNull throws if the courier has
     * no active-orders object, and the form's dialog is closed before the back press reaches the
     * activity.
     */
    private void onCancelOrderConfirmed(CourierWrapper courier, DialogInterface dialog, int which) {
        Objects.requireNonNull(courier.getActiveOrders()).update();
        closeView();
        BaseActivity.getCurrentActivity().onBackPressed();
    }

    private void showCancelSuccessDialog(CourierWrapper courier, Context context) throws Exception {
        AlertBuilder alertBuilder = new AlertBuilder();
        alertBuilder.setTitle(R.string.cancel_order);
        alertBuilder.setPositiveButton(R.string.ok, (dialog, which) -> onCancelOrderConfirmed(courier, dialog, which));
        alertBuilder.setMessage(R.string.abandon_order_success);
        new AlertDialogView(context, alertBuilder.build()).show();
    }

    /**
     * The Disposable returned by subscribe is not kept, which the lint suppression covers; nothing
     * here disposes the request.
     */
    @SuppressLint("CheckResult")
    private void abandonOrder(Context context, String orderId,
                              int abandonReasonId, String comment,
                              CourierWrapper courier) {
        AbandonOrderRequest req = new AbandonOrderRequest(orderId, abandonReasonId, comment);

        // Shown before the request starts; the doFinally below dismisses it on both success and
        // error.
        DProgressDialog dialog = DProgressDialog.showWithResources(
                context,
                R.string.please_wait,
                R.string.order_reject_title
        );

        // Builds the API on each call and observes results on the main scheduler, so the alerts
        // are shown from the UI thread; subscribe takes a success action and an error consumer.
        RetrofitApiProvider.requireInstance()
                .createApi(AbandonOrderApi.class, ApiType.NEW_2_x, new GsonBuilder(), "OrderAbandonApi")
                .abandon(req)
                .observeOn(RxSchedulers.getMainScheduler())
                .doFinally(dialog::dismiss)
                .subscribe(
                        () -> showCancelSuccessDialog(courier, context),
                        throwable -> {
                            // On any error the form stays open, so the courier can change the
                            // reason or comment and send again.
                            AlertBuilder alertBuilder = new AlertBuilder();
                            alertBuilder.setTitle(R.string.cancel_order);
                            alertBuilder.setPositiveButton(R.string.ok, null);
                            alertBuilder.setMessage(R.string.abandon_order_fail);
                            new AlertDialogView(context, alertBuilder.build()).show();
                        }
                );
    }

    /**
     * The form opens only after a fresh update of the reasons list succeeds; a failed update shows
     * an error alert instead.
     */
    public static void showAbandonDialog(Context context,
                                         String orderId, AbandonReasonsList reasons) {
        reasons.addStrongOnUpdateListener(new Updatable.UpdateListener() {
            // Created in onUpdateStarted, and the completion and failure callbacks dismiss it, so
            // they depend on onUpdateStarted having run first.
            DProgressDialog progressDialog;

            @Override
            public void onUpdateStarted(Updatable sender) {
                progressDialog = DProgressDialog.showWithResources(context,
                                R.string.loading,
                                R.string.updating_abandon_reasons_list);
                progressDialog.show();
            }

            @Override
            public void onUpdateCompleted(Updatable sender) {
                // One-shot: removed after the first result, so later refreshes of the shared list
                // do not reach it.
                sender.removeOnUpdateListener(this);
                progressDialog.dismiss();
                AbandonOrderView.openDialog(context, orderId, reasons);
            }

            @Override
            public void onUpdateFailed(Updatable sender, Consts.Errors error) {
                // Removed here too, so a failed load also ends this listener and no form is
                // opened.
                sender.removeOnUpdateListener(this);
                progressDialog.dismiss();
                AlertBuilder alertBuilder = new AlertBuilder();
                alertBuilder.setTitle(R.string.error);
                alertBuilder.setMessage(R.string.abandon_reasons_list_update_fail);
                new AlertDialogView(context, alertBuilder.build()).show();
            }
        });
        // The listener is registered before update() so that the start, completion or failure
        // callbacks of this refresh reach it.
        reasons.update();
    }

    private static void openDialog(Context context, String orderId, AbandonReasonsList reasons) {
        AbandonOrderView abandonOrderView = new AbandonOrderView(context, orderId, reasons);

        AlertBuilder builder = new AlertBuilder();
        // The button panel is hidden, leaving the form's own send and cancel buttons as the only
        // actions.
        builder.setHideButtonPanel(true);
        AlertDialogView alertDialog = new AlertDialogView(
                context,
                builder.build(),
                abandonOrderView
        );
        // Both cancel and the success path go through closeView, which therefore dismisses this
        // dialog.
        abandonOrderView.setOnViewCloseListener(alertDialog::dismiss);
        alertDialog.show();
        // Back can still cancel the dialog, but a tap outside it does not.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        // Let the dialog take focus so the comment field can bring up the keyboard
        alertDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        );
    }

    /**
     * Adapter for the reasons spinner; each row's text is the reason string of its item.
     */
    private static class AbandonReasonAdapter extends ArrayAdapter<AbandonReason> {

        public AbandonReasonAdapter(Context context, List<AbandonReason> items) {
            // The closed spinner uses the ellipsized layout, and the open drop-down uses the plain
            // one.
            super(context, R.layout.simple_list_item_elipsized, items);
            setDropDownViewResource(R.layout.simple_list_item);
        }

        private CharSequence getReasonText(int pos) {
            AbandonReason abandonReason = getItem(pos);

            // A null item yields empty text instead of failing.
            return abandonReason == null ? "" : abandonReason.getReason();
        }

        @Override
        public View getDropDownView(int pos, View convertView, ViewGroup parent) {
            // The cast requires the root of the drop-down layout to be a TextView.
            TextView v = (TextView) super.getDropDownView(pos, convertView, parent);
            v.setText(getReasonText(pos));
            // Caps each row at the drop-down's width, so long reasons do not exceed the list
            // width.
            v.setMaxWidth(parent.getWidth());
            return v;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getView(pos, convertView, parent);
            // Left padding becomes 9 dp; top, right and bottom keep the layout's values.
            v.setPadding(
                    DimensionsKt.contextDpToPx(parent.getContext(), 9),
                    v.getPaddingTop(),
                    v.getPaddingRight(),
                    v.getPaddingBottom()
            );
            v.setTextColor(ContextUtilsKt.getColor(parent.getContext(), R.color.gray));
            v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            v.setText(getReasonText(pos));
            return v;
        }

    }

    public void setOnViewCloseListener(OnViewCloseListener listener) {
        this.closeListener = listener;
    }

    public interface OnViewCloseListener {
        void onViewClosed();
    }
}
