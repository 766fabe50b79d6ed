/*
 * Base class that validates one EditText remotely and mirrors the outcome in its input layout. A
 * text watcher re-runs onInputChanged when the field's digits change. That method cancels any
 * earlier work, checks the format locally, and after a 500 ms main-thread delay starts an
 * AsyncTask that calls the subclass's validate. The task's result then moves the state to
 * VERIFIED, INVALID or UNKNOWN, and updateView applies the enabled flag and the error text.
 */
package com.zenberel.delivery.ui.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zenberel.delivery.ExecutorProvider;

import app.core.base.logging.Logger;

import ru.mibetec.base.ui.views.CustomTextInputLayout;

public abstract class Checker {
	public enum State {
		UNKNOWN, VALIDATING, VERIFIED, INVALID
	};

	private State state;
	private AsyncTask<Void, Void, Boolean> validationTask;
	/**
	 * Only digits are compared, so typing or removing mask separators does not trigger a new
	 * check.
	 */
	private String lastDigits;
	private final EditText editText;
	private final Context context;
	private final CustomTextInputLayout inputLayout;
	private final int errorResId;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable pendingRunnable = null;

	public Checker(EditText editText, CustomTextInputLayout inputLayout, int errorResId) {
		state = State.UNKNOWN;
		validationTask = null;
		context = editText.getContext();
		this.editText = editText;
		this.inputLayout = inputLayout;
		this.errorResId = errorResId;
		lastDigits = editText.getText().toString().replaceAll("\\D", "");

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String newDigits = s.toString().replaceAll("\\D", "");
				if (!lastDigits.equals(newDigits)) {
					lastDigits = newDigits;
					onInputChanged();
				}
			}
		});

		updateView();
	}

	/**
	 * Called on an executor thread, not on the main thread.
	 */
	public abstract boolean validate(String value) throws Exception;
	public abstract boolean isFormatValid(String value);

	private class ValidationTask extends AsyncTask<Void, Void, Boolean> {

		private final String input;

		private ValidationTask(String input) {
			this.input = input;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				return validate(input);
			} catch (Exception e) {
				Logger.error("Cannot check value " + input, e);
			}
			// null signals a thrown exception and maps to UNKNOWN, while false maps to INVALID.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			validationTask = null;
			if (result == null) {
				setState(State.UNKNOWN);
			} else if (result == true)
				setState(State.VERIFIED);
			else
				setState(State.INVALID);
		}
	}

	private void cancelPending() {
		if (validationTask != null) {
			// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a stale result
			// cannot overwrite the state.
			validationTask.cancel(true);
			validationTask = null;
		}
		if (pendingRunnable != null) {
			handler.removeCallbacks(pendingRunnable);
			pendingRunnable = null;
		}
	}

	private void reset() {
		setState(State.UNKNOWN);
		cancelPending();
	}

	private void startValidation(String value) {
		validationTask = new ValidationTask(value).executeOnExecutor(ExecutorProvider.getExecutor());
	}

	private void updateView() {
		switch (state) {
		case UNKNOWN:
		case VERIFIED:
			editText.setEnabled(true);
			inputLayout.setError(null);
			break;
		case VALIDATING:
			// The field stays disabled until the task's result arrives, and any earlier error text
			// remains shown.
			editText.setEnabled(false);
			break;
		case INVALID:
			editText.setEnabled(true);
			inputLayout.setError(context.getString(errorResId));
			break;
		default:
			break;
		}
	}

	private void setState(State state) {
		this.state = state;
		updateView();
	}

	public void onInputChanged() {
		// reset clears the state to UNKNOWN and cancels any queued or running check before the new
		// value is judged.
		reset();

		String value = editText.getText().toString();

		if (value.length() == 0) {
			setState(State.UNKNOWN);
		} else if (isFormatValid(value)) {
			setState(State.VALIDATING);

			cancelPending();
			// Debounce the remote check
			Runnable action = () -> startValidation(value);
			// Debounce: each new edit removes the queued runnable, so only a value left unchanged
			// for 500 ms is sent.
			handler.postDelayed(action, 500);
			pendingRunnable = action;
		} else if (!editText.isFocused()) {
			setState(State.INVALID);
		}
	}
}
