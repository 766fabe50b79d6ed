/*
 * A vertical form for withdrawing money, with an amount field, a commission note, and withdraw and
 * cancel buttons. On construction it looks up the courier's withdrawal bank in the bank
 * repository's current data. If that bank charges a nonzero fee, the note is filled in and shown
 * while the entered amount is below the threshold. Pressing withdraw with a nonempty amount runs
 * WithdrawTask on the shared executor, which posts the amount to the server and reports to the
 * shared callback. The callback shows a result alert and closes the dialog passed through
 * setDialog, so the owner must set that dialog for the form to close.
 */
package com.zenberel.delivery.ui.statistics;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.ExecutorProvider;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.LoadCallback;
import com.zenberel.delivery.model.bank2.BankRepositoryImpl;
import com.zenberel.delivery.model.banks.local.BankInfo2;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.Response;
import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.utils.ButtonPlus;

import app.format.currency.CurrencyFormatProviderImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.ui.alerts.AlertDialogView;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.utils.JsonUtils;

public class WithdrawalView extends LinearLayout {
    private EditText amountEditText;
    private TextView commissionTextView;
    private AlertDialogView dialog;
    private final BigDecimal commissionThreshold;

    /**
     * One callback serves every task started from this view. Both outcomes end with dismissDialog,
     * so the form closes on success and on every error.
     */
    private final LoadCallback callback = new LoadCallback() {
        @Override
        public void onSuccess() {
            AlertHelper.showResAlert(R.string.vacs_withdrawal_success_message);
            dismissDialog();
        }

        @Override
        public void onError(Consts.Errors error) {
            // Six known error codes each map to their own message; any other code falls through to
            // the generic withdrawal error.
            if (error.equals(Consts.Errors.INCORRECT_AMOUNT)) {
                AlertHelper.showResAlert(R.string.error_vacs_incorrect_amount);
            } else if (error.equals(Consts.Errors.INCORRECT_AMOUNT_LESS_THAN_AVAILABLE)) {
                AlertHelper.showResAlert(R.string.error_vacs_incorrect_amount_less_than_available);
            } else if (error.equals(Consts.Errors.INCORRECT_AMOUNT_MORE_THAN_AVAILABLE)) {
                AlertHelper.showResAlert(R.string.error_vacs_incorrect_amount_more_than_available);
            } else if (error.equals(Consts.Errors.NO_ACCOUNT_NUMBER)) {
                AlertHelper.showResAlert(R.string.error_vacs_incorrect_no_account_number);
            } else if (error.equals(Consts.Errors.NO_BANK_ID)) {
                AlertHelper.showResAlert(R.string.error_vacs_incorrect_no_bank_id);
            } else if (error.equals(Consts.Errors.WITHDRAWAL_ATTEMPTS_LIMIT)) {
                AlertHelper.showResAlert(R.string.error_vacs_withdrawal_attempts_limit);
            } else {
                AlertHelper.showResAlert(R.string.vacs_withdrawal_error_message);
            }
            dismissDialog();
        }
    };

    private void dismissDialog() {
        // Does nothing until setDialog has been called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Set once in setupViews and read on every text change. It stays false when no bank matches or
     * the fee is zero.
     */
    private boolean commissionApplicable = false;

    public WithdrawalView(Context context, BigDecimal commissionThreshold) {
        super(context);
        // Only the whole part is ever used, because both the message and the comparison call
        // longValue: 1000.9 acts as 1000.
        this.commissionThreshold = commissionThreshold;

        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vacs_withdrawal_view, this);

        this.setOrientation(VERTICAL);

        amountEditText = (EditText) this.findViewById(R.id.vacsAmountEditText);
        commissionTextView = (TextView) this.findViewById(R.id.vacsCommissionEditText);

        // Находим банк курьера
        BankInfo2 selectedBankInfo = null;
        // Linear search for the first bank whose id equals the courier's withdrawal bank id as an
        // int. If none matches, selectedBankInfo stays null.
        for (BankInfo2 bankInfo : (List<BankInfo2>) BankRepositoryImpl.requireInstance().getBanks().getCurrentData()) {
            if (bankInfo.getId() == AuthorizationManager.getInstance().getCourier().getModel().getWithdrawalBankId().intValue()) {
                selectedBankInfo = bankInfo;
                break;
            }
        }
        // compareTo ignores scale, so a fee of 0.00 counts as zero and turns the note off.
        commissionApplicable = selectedBankInfo != null && selectedBankInfo.getCourierWithdrawalFee().compareTo(BigDecimal.ZERO) != 0;

        if (commissionApplicable) {
            CurrencyFormatUtils currencyFormatUtils = CurrencyFormatProviderImpl.getCurrentFormatUtils();
            // The note gets the threshold as a whole number and the fee in the current currency
            // format. Without a fee, the note keeps the layout's text and is never shown.
            commissionTextView.setText(getResources().getString(
                    R.string.vacs_withdrawal_comission,
                    String.format("%d", commissionThreshold.longValue()),
                    currencyFormatUtils.format(selectedBankInfo.getCourierWithdrawalFee())));
        }

        // Applies the rule once to the field's starting text, since the listener added below only
        // reacts to later edits.
        updateCommissionVisibility(amountEditText.getText().toString());

        amountEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                updateCommissionVisibility(s.toString());
            }
        });

        ButtonPlus withdrawButton = (ButtonPlus) this.findViewById(R.id.withdrawButton);
        withdrawButton.setOnClickListener(this::onWithdrawClicked);

        ButtonPlus cancelButton = (ButtonPlus) this.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void onWithdrawClicked(View view) {
        String amountStr = amountEditText.getText().toString();

        // Only emptiness is checked here. Any other text is sent as typed, and amount problems
        // come back as server error codes that the callback handles.
        if (TextUtils.isEmpty(amountStr)) {
            AlertHelper.showResAlert(R.string.vacs_withdrawal_enter_amount);
        } else {
            startWithdrawal(amountStr);
        }
    }

    private void onCancelClicked(View view) {
        dismissDialog();
    }

    private void updateCommissionVisibility(String amountStr) {
        if (TextUtils.isEmpty(amountStr)) {
            commissionTextView.setVisibility(INVISIBLE);
        } else {
            // With a threshold of 1000 and a fee, typing 500 shows the note and typing 1500 hides
            // it. Without a fee, the note is always hidden.
            if ((JsonUtils.getDouble(amountStr) < commissionThreshold.longValue()) && commissionApplicable) {
                commissionTextView.setVisibility(VISIBLE);
            } else {
                commissionTextView.setVisibility(INVISIBLE);
            }
        }
    }

    private void startWithdrawal(String amountStr) {
        // Each click starts a separate task on the shared executor, and every task reports to the
        // same callback.
        new WithdrawTask(getContext(), amountStr, callback).executeOnExecutor(ExecutorProvider.getExecutor(), new Void[0]);
    }

    public void setDialog(AlertDialogView dialog) {
        this.dialog = dialog;
    }

    /**
     * A task that sends a withdrawal request to the server
     *
     */
    public static class WithdrawTask extends AsyncTask<Void, Void, Response> {
        private final Context context;
        private DProgressDialog progressDialog;
        private final String amount;
        private final LoadCallback callback;

        public WithdrawTask(Context context, String amount, LoadCallback callback) {
            this.context = context;
            this.callback = callback;
            this.amount = amount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the request and kept so that onPostExecute can close
            // it.
            progressDialog = DProgressDialog.showDialog(context, null, context.getString(R.string.please_wait));
        }

        @Override
        protected Response doInBackground(Void... params) {
            // The request parameters form a flat key-then-value list, here amount followed by the
            // entered text.
            ArrayList<String> list = new ArrayList<>();
            list.add("amount");
            list.add(amount);
            return ApiClient.postRequestWithList(Consts.Methods.WITHDRAW_MONEY, list);
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // The progress dialog is closed before the callback runs, whatever the outcome.
            progressDialog.dismiss();
            // An empty response means success; otherwise only the first error is passed on.
            // Nothing is reported when callback is null.
            if (response.isEmpty()) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onError(response.getFirstError());
                }
            }
        }
    }
}
