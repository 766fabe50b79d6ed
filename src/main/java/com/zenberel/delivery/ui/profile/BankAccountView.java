/*
 * A vertical compound view with a bank id field and a masked bank account field. Each field is
 * paired with a Checker whose validate method calls BankApi synchronously on the Checker's
 * background task. Checking runs on focus loss, after digit edits and once after inflation.
 * getBankInfo reads both fields back into the held BankInfo, stripping separators from the
 * account.
 */
package com.zenberel.delivery.ui.profile;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.delivery.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.zenberel.delivery.model.BankInfo;
import com.zenberel.delivery.model.bank.remote.BankApi;
import com.zenberel.delivery.model.bank.remote.BankRequisitesResponse;
import com.zenberel.delivery.model.bank.remote.ValidateBankAccountRequest;
import com.zenberel.delivery.model.bank.remote.ValidateBankAccountResponse;
import com.zenberel.delivery.ui.alerts.AlertHelper;

import app.format.EditTextFormatKt;

import java.util.Objects;

import kotlin.Unit;
import retrofit2.Response;
import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.RetrofitApiProvider;
import ru.mibetec.base.ui.views.CustomTextInputLayout;
import ru.mibetec.base.utils.ViewUtils;

public class BankAccountView extends LinearLayout {

	/**
	 * Wraps any failure from the bank id lookup so that it is recorded to Crashlytics under its
	 * own type.
	 */
	static class BicValidationException extends RuntimeException {
		BicValidationException(Throwable e) {
			super(e);
		}
	}

	private EditText bankIdField;
	private CustomTextInputLayout bankAccountLayout;
	private EditText bankAccountField;
	private Checker accountChecker;
	private CustomTextInputLayout bankIdLayout;
	private Checker bankIdChecker;

	/**
	 * Written from the bank id check's background task when a lookup succeeds.
	 */
	private String bankName;
	private String bankCode;

	private BankInfo bankInfo = new BankInfo();

	public BankAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflater = LayoutInflater.from(context);

		inflater.inflate(R.layout.bank_account_view, this);
	}

	private void onBankIdFocusChanged(View v, boolean hasFocus) {
		// Validation runs only when the field loses focus. Checker's own text watcher also runs it
		// after digit changes.
		if (hasFocus) return;
		bankIdChecker.onInputChanged();
	}

	private void onAccountFocusChanged(View v, boolean hasFocus) {
		if (hasFocus) return;
		accountChecker.onInputChanged();
	}

	private void fillFields() {
		bankIdField.setText(bankInfo.getBankId());
		bankAccountField.setText(bankInfo.getBankAccount());
	}

	public BankInfo getBankInfo() {
		bankInfo.setBankId(bankIdField.getText().toString());
		// Spaces and dashes are removed, so "123-45-678-9-0123-4567890" becomes
		// "12345678901234567890".
		bankInfo.setBankAccount(bankAccountField.getText().toString().replaceAll("[\\s-]", ""));
		return bankInfo;
	}

	public void setFieldsEnabled(boolean isBankIdEnabled, boolean isBankAccountEnabled) {
		// Shows or hides the two layouts rather than enabling or disabling the fields.
		ViewUtils.setVisible(bankIdLayout, isBankIdEnabled);
		ViewUtils.setVisible(bankAccountLayout, isBankAccountEnabled);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();


		// In the layout editor it returns before any field is looked up, so every field stays null
		// there.
		if (this.isInEditMode()) return;

		bankAccountField = findViewById(R.id.bankAccountField);
		bankIdField = findViewById(R.id.bankIdField);

		// The mask groups 3+2+3+1+4+7 = 20 digits, which matches the 20-digit rule in the account
		// checker's isFormatValid.
		EditTextFormatKt.attachFormatter(bankAccountField, "[000]-[00]-[000]-[0]-[0000]-[0000000]", (maskedRawText, rawText, complete) -> Unit.INSTANCE);

		// A single BankApi instance serves both checkers.
		final BankApi bankApi = RetrofitApiProvider.requireInstance().createApi(BankApi.class, ApiType.NEW_2_x, new GsonBuilder(), "BankApi");

		bankIdLayout = findViewById(R.id.bankIdLayout);
		bankIdLayout.setHint(getContext().getString(R.string.bank_id_hint));
		bankIdChecker = new Checker(bankIdField, bankIdLayout, R.string.profile_bank_id_invalid) {
			@Override
			public boolean validate(String value)  {
				try {
					// This is a blocking call, which is acceptable because Checker runs validate
					// on a background executor.
					Response<BankRequisitesResponse> response = bankApi.getBankRequisites(value).execute();
					BankRequisitesResponse body = response.body();
					if (response.isSuccessful() && body != null && body.isSuccessful() && body.getBankRequisites() != null) {
						bankName = body.getBankRequisites().getName();
						bankCode = body.getBankRequisites().getCode();
						return true;
					} else {
						return false;
					}
				} catch (Throwable e) {
					FirebaseCrashlytics.getInstance().recordException(new BicValidationException(e));
				}

				return false;
			}

			@Override
			public boolean isFormatValid(String value) {
				// Counts every character, not only digits.
				return value.length() == 9;
			}
		};

		bankAccountLayout = findViewById(R.id.bankAccountLayout);
		bankAccountLayout.setHint(getContext().getString(R.string.bank_account_hint));
		accountChecker = new Checker(bankAccountField, bankAccountLayout, R.string.profile_bank_account_invalid) {
			@Override
			public boolean validate(String account) {
				try {
					Editable idEditable = bankIdField.getText();
					// Non-digits are stripped from the bank id before it is sent with the account.
					String id = idEditable != null ? idEditable.toString().replaceAll("\\D", "") : "";
					ValidateBankAccountRequest req = new ValidateBankAccountRequest(id, account);
					Response<ValidateBankAccountResponse> response = bankApi.validateBankAccount(req).execute();
					if (response.isSuccessful()) {
						// A successful response with a null body throws, is caught below, and
						// yields false.
						return Objects.requireNonNull(response.body()).isValid;
					}
				} catch (Exception e) {
				}
				return false;
			}

			@Override
			public boolean isFormatValid(String value) {
				// Both fields must pass. The regex allows any separators around exactly 20 digits,
				// so the masked text passes as typed.
				return bankIdChecker.isFormatValid(bankIdField.getText().toString()) && value.matches("^\\D*(?:\\d\\D*){20}$");
			}
		};

		bankIdField.setOnFocusChangeListener((v, hasFocus) -> {
			// The BIC description alert appears every time the field gains focus.
			if (hasFocus) AlertHelper.showResAlertWithTitle(R.string.dialog_bic_description_title, R.string.dialog_bic_description_text);
			onBankIdFocusChanged(v, hasFocus);
		});

		bankAccountField.setOnFocusChangeListener((v, hasFocus) -> onAccountFocusChanged(v, hasFocus));

		// Sets each field's initial state from any text that is already present.
		bankIdChecker.onInputChanged();
		accountChecker.onInputChanged();
	}

	public void setBankInfo(BankInfo bankInfo) {
		if (bankInfo == null)
			bankInfo = new BankInfo();
		// The field holds its own new BankInfo, so getBankInfo writes into that instance and not
		// into the argument. Filling the fields also fires the Checkers' text watchers.
		this.bankInfo = new BankInfo(bankInfo);
		fillFields();
	}

}
