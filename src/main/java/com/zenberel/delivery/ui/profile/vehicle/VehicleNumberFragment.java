/*
 * Shows a form for a vehicle's registration plate, region, color, brand and registration
 * certificate photo, then adds or edits that vehicle on the server or removes it. The vehicle type
 * comes from the fragment arguments or, when they hold none, from the vehicle the hosting
 * SelectVehicleActivity is editing. Plate text is checked as it is typed: Vietnam uses a mask, and
 * other countries use isValidNumber through validationWatcher, which drops the last character when
 * the text stops matching. The certificate bitmap comes from the camera, the gallery or a download
 * of the existing image. SaveVehicleTask sends it with the form once onSaveClick has checked the
 * required fields. Removal goes through vehicleService and, on success, refreshes the courier and
 * closes the activity.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.delivery.R;

import com.zenberel.delivery.ExecutorProvider;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.profile.requisites.VietnamProfileRequisites;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;
import com.zenberel.delivery.model.server.Response;
import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.camera.PhotoType;
import com.zenberel.utils.BitmapUtils;
import com.zenberel.utils.BitmapUtils2;
import com.zenberel.utils.PicassoFactory;
import com.zenberel.utils.SelectImageUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.core.base.logging.Logger;
import app.core.RxSchedulers;
import app.appconfig.AppConfigRepository;
import app.ui.di.VehicleProviderContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PreferenceCountryProvider;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.MethodsUrlKt;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogView;
import ru.mibetec.base.ui.alerts.AlertParams;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.ui.base.BaseRoutingFragment;
import ru.mibetec.base.ui.views.PlainTextInputLayout;
import ru.mibetec.base.utils.MaskTextWatcher;
import ru.mibetec.base.utils.ViewUtils;
import ru.mibetec.model.analytics.screens.OtherScreen;
import ru.mibetec.model.analytics.screens.Screen;
import ru.mibetec.model.courier.local.models.Vehicle;
import ru.mibetec.model.vehicle.local.VehicleModel;
import ru.mibetec.model.vehicle.local.VehicleModelContract;

public class VehicleNumberFragment extends BaseRoutingFragment {
	/**
	 * Key under which newInstance stores the vehicle type and onCreateView reads it back.
	 */
	private static final String ARGS_VEHICLE_MODEL = "ARGS_VEHICLE_MODEL";

	/**
	 * Package-private so VehicleNumberFragmentFieldSetter can assign these three fields; settings
	 * must be set before onCreate, which reads the allowed letters from it.
	 */
	AppConfigRepository settings;
	Country country;
	VehicleProviderContract vehicleService;
	/**
	 * Holds either the Parcelable type passed to newInstance or, when editing without one, an
	 * adapter over the selected vehicle built in onCreateView.
	 */
	private VehicleModelContract vehicleModel;

	/**
	 * Photo sent with the save request; it stays null until the camera, the gallery or the
	 * download of the existing certificate provides one, and onSaveClick refuses to save while it
	 * is null if the config requires a certificate.
	 */
	private Bitmap registrationCertificate = null;
	private PlainTextInputLayout numberInput;
	private PlainTextInputLayout regionInput;
	private PlainTextInputLayout colorInput;
	private PlainTextInputLayout brandInput;
	private TextView certificateButton;
	/**
	 * Character sets used by isValidNumber, filled in onCreate.
	 */
	private String digits, allowedLetters;
	/**
	 * Picasso keeps only a weak reference to its Target, so holding it in a field keeps the
	 * download callback reachable until it fires.
	 */
	private Target certificateTarget;

	@Override
	public Screen getScreen() {
		return OtherScreen.INSTANCE;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for the two request codes started in onPhotoSourceSelected are handled:
		// 1023 for the camera and 1024 for the gallery picker. A cancelled result leaves the
		// current certificate as it is.
		if (resultCode != Activity.RESULT_OK || (requestCode != 1023 && requestCode != 1024)) {
			return;
		}
		if (requestCode == 1023) {
			// Фото. Готово, разбираем
			try {
				// The camera result is read from the shared temp file and decoded with its
				// rotation applied.
				registrationCertificate = BitmapUtils2.decodeRotated(SelectImageUtils.getTempFile(getActivity()));
			} catch (IOException e) {
				Logger.error("Не смог сделать фото", e);
				AlertHelper.showResAlertWithTitle(R.string.error, R.string.error_unknown);
				return;
			}
		} else if (requestCode == 1024) {
			// Выбрали фото из Галереи, или прочую программку с изображением
			try {
				Uri uri = data.getData();
				// The picked content is first copied into the same temp file, so both sources are
				// decoded the same way.
				SelectImageUtils.copyUriToTempFile(getActivity(), uri);

				registrationCertificate = BitmapUtils2.decodeRotated(SelectImageUtils.getTempFile(getActivity()));
			} catch (Exception e) {
				Logger.error("Не смог выбрать фото", e);
				AlertHelper.showResAlertWithTitle(R.string.error, R.string.error_unknown);
				return;
			}
		}

		// The checkmark shows that a certificate is ready; this line runs only after decoding
		// succeeds, because both failure paths return first.
		certificateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
																		  R.drawable.ic_checkmark_circle, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		digits = "0123456789";
		// Plate letters come from the client config, so settings must already be injected when
		// onCreate runs.
		allowedLetters = settings.getClientConfig().getVehicleNumberLetters();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.select_vehicle_number_fragment, container, false);

		vehicleModel = requireArguments().getParcelable(ARGS_VEHICLE_MODEL);
		// A missing argument or a null model falls back to the selected vehicle; if there is
		// neither, the screen cannot work and fails at once.
		if (vehicleModel == null) {
			Vehicle selectedVehicle = getSelectedVehicle();
			if (selectedVehicle == null) {
				throw new RuntimeException("Fragment must have args \"ARGS_TRANSPORT_TYPE\"");
			}

			// The adapter exposes the edited vehicle's name, volume and tonnage, so
			// SaveVehicleTask sends them the same way as for a new type; it is not a VehicleModel,
			// so no type_id is sent.
			vehicleModel = new VehicleModelContract() {
				@Override
				public Integer getTonnage() {
					// Returns null when the stored tonnage is absent or not a whole number.
					// onPreExecute calls this on the UI thread.
					try {
						return Integer.parseInt(selectedVehicle.getTonnage());
					} catch (NumberFormatException e) {
						return null;
					}
				}

				@Override
				public String getVolume() {
					return selectedVehicle.getVolume();
				}

				@Override
				public String getName() {
					return selectedVehicle.getName();
				}
			};
		}

		numberInput = view.findViewById(R.id.inputNumber);
		regionInput = view.findViewById(R.id.inputRegion);
		colorInput = view.findViewById(R.id.colorField);
		brandInput = view.findViewById(R.id.brandField);

		View backButton = view.findViewById(R.id.backNavigationButton);
		View saveButton = view.findViewById(R.id.action);
		certificateButton = view.findViewById(R.id.getCertificateButton);

		certificateButton.setOnClickListener(__ -> onCertificateClick(certificateButton));
		// Brand and color fields appear only when the config requires them, which matches the
		// checks in onSaveClick.
		ViewUtils.setVisible(brandInput, settings.getClientConfig().isVehicleBrandRequired());
		ViewUtils.setVisible(colorInput, settings.getClientConfig().isVehicleColorRequired());

		// Vietnamese plates are shaped by a mask. Other countries get upper-casing plus
		// validationWatcher, so isValidNumber only ever checks their input.
		if (country == Country.VN) {
			numberInput.addTextWatcher(new MaskTextWatcher(
					VietnamProfileRequisites.INSTANCE.getVehicleRegistrationPlate().getMask()
			));
		} else {
			// Upper-casing is applied before the watcher runs, so lowercase typing is compared
			// against allowedLetters as capitals.
			numberInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
			numberInput.addTextWatcher(validationWatcher);
		}

		backButton.setOnClickListener(__ -> onBackClick(backButton));

		Vehicle vehicle = getSelectedVehicle();
		Button deleteVehicleButton = view.findViewById(R.id.deleteVehicleButton);
		// The delete button appears only for an existing vehicle; onDeleteClick relies on this and
		// fails on null.
		deleteVehicleButton.setVisibility(vehicle == null ? View.GONE : View.VISIBLE);
		deleteVehicleButton.setOnClickListener(__ -> onDeleteClick(vehicle, deleteVehicleButton));

		saveButton.setOnClickListener(__ -> onSaveClick(saveButton));

		// Если редактируемый то заполнить данные
		Vehicle editedVehicle = getSelectedVehicle();
		if (editedVehicle != null) {
			numberInput.setText(editedVehicle.getRegistrationPlate());
			// A null region or color becomes empty text, so the length checks in onSaveClick and
			// SaveVehicleTask treat it as not entered.
			regionInput.setText(editedVehicle.getRegion() != null ? editedVehicle.getRegion() : "");
			colorInput.setText(editedVehicle.getColor() != null ? editedVehicle.getColor() : "");
			brandInput.setText(editedVehicle.getName());

			String imageUrl = MethodsUrlKt.buildMethodUrl(Consts.Methods.IMAGE_VEHICLE_REGISTRATION, requireContext(),
											 PreferenceCountryProvider.requireInstance().getCurrentCountry());
			// Memory and disk caching are both turned off, so each time the screen opens it
			// fetches the current image from the server.
			PicassoFactory.createPicasso(getActivity())
					.load(imageUrl + "?vehicle_id=" + editedVehicle.getId() + "&v=1.156")
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
					.into(certificateTarget = new Target() {
						@Override
						public void onPrepareLoad(Drawable placeHolderDrawable) {
						}

						@Override
						public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
							// A downloaded image counts as the certificate, so saving an edit
							// without a new photo sends the downloaded bitmap again.
							registrationCertificate = bitmap;
							certificateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
									0, 0, R.drawable.ic_checkmark_circle, 0);
						}

						@Override
						public void onBitmapFailed(Drawable errorDrawable) {
						}
					});
		}

		updateViewVisibility();

		return view;
	}

	private final TextWatcher validationWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// isValidNumber accepts empty text, so a failing string has at least one character and
			// the range below is valid.
			if (!isValidNumber(s.toString())) {
				// Removing the last character runs this watcher again, which checks the shorter
				// text; under RU, "A123BC7" becomes "A123BC" and is accepted.
				s.replace(s.length() - 1, s.length(), "");
			}
		}
	};

	// Checks that the typed plate still fits the registration plate format of the country
	private boolean isValidNumber(@NonNull String string) {
		// Empty text is always accepted, so a cleared field is never trimmed further.
		if (string.length() == 0) {
			return true;
		}

		// The RU and fallback checks test every character, so pasted text and mid-field edits
		// are checked too.

		if (country == Country.ID) {
			// Indonesian format: one or two letters, then one to four digits, then up to three
			// letters, each group filled in order. Example: "B1234XYZ" passes; "B12345" fails at
			// the fifth digit; "1B" fails because a digit needs a letter before it.
			List<String> lettersPart1 = new ArrayList<>();
			List<String> digitsPart1 = new ArrayList<>();
			List<String> lettersPart2 = new ArrayList<>();

			for (int i = 0; i < string.length(); i++) {
				String ch = string.substring(i, i + 1);

				boolean isDigit = digits.contains(ch);
				boolean isLetter = allowedLetters.contains(ch);

				if (isDigit) {
					// A digit is refused before any letter, or once the trailing letters have
					// started.
					if (lettersPart1.isEmpty() || !lettersPart2.isEmpty()) {
						return false;
					}

					if (digitsPart1.size() == 4) {
						return false;
					}

					digitsPart1.add(ch);
				} else if (isLetter) {
					// A letter joins the first group until a digit appears; after that it joins
					// the trailing group.
					if (digitsPart1.isEmpty()) {
						if (lettersPart1.size() == 2) {
							return false;
						}

						lettersPart1.add(ch);
					} else {
						if (lettersPart2.size() == 3) {
							return false;
						}

						lettersPart2.add(ch);
					}
				} else {
					return false;
				}
			}

			return true;
		}

		if (country == Country.IN) {
			// Indian format: exactly two letters, two digits, up to three letters, then up to four
			// digits. Example "MH12AB1234": M and H fill lettersPart1, 1 and 2 fill digitsPart1, A
			// and B go to lettersPart2, and 1, 2, 3, 4 go to digitsPart2; a fifth trailing digit
			// returns false. A third digit with no letters before it goes straight to the last
			// group, so "MH1234" also passes.
			List<String> lettersPart1 = new ArrayList<>();
			List<String> digitsPart1 = new ArrayList<>();
			List<String> lettersPart2 = new ArrayList<>();
			List<String> digitsPart2 = new ArrayList<>();

			for (int i = 0; i < string.length(); i++) {
				String ch = string.substring(i, i + 1);

				boolean isDigit = digits.contains(ch);
				boolean isLetter = allowedLetters.contains(ch);

				if (isDigit) {
					// Once the middle letters or the last digit group exist, a digit can only join
					// the last group, which is capped at four.
					if (!lettersPart2.isEmpty() || !digitsPart2.isEmpty()) {
						if (digitsPart2.size() == 4) {
							return false;
						} else {
							digitsPart2.add(ch);
						}
					} else if (lettersPart1.size() < 2) {
						return false;
					} else if (digitsPart1.size() == 2) {
						digitsPart2.add(ch);
					} else {
						digitsPart1.add(ch);
					}
				} else if (isLetter) {
					if (digitsPart1.isEmpty()) {
						if (lettersPart1.size() == 2) {
							return false;
						}

						lettersPart1.add(ch);
					} else {
						if (lettersPart2.size() == 3) {
							return false;
						}

						lettersPart2.add(ch);
					}
				} else {
					return false;
				}
			}

			return true;
		}

		if (country == Country.RU) {
			// Russian format by position: a letter, three digits, two letters, and nothing after
			// six characters. Example: "A123BC" passes, while "A12B" fails at position 3, which
			// needs a digit.
			for (int position = 0; position < string.length(); position++) {
				String ch = string.substring(position, position + 1);
				boolean valid;
				if (position == 0) {
					valid = allowedLetters.contains(ch);
				} else if (position < 4) {
					valid = digits.contains(ch);
				} else if (position < 6) {
					valid = allowedLetters.contains(ch);
				} else {
					valid = false;
				}
				if (!valid) {
					return false;
				}
			}
			return true;
		}

		// Other countries only restrict which characters may appear, not their order or count.
		for (int i = 0; i < string.length(); i++) {
			if (!(allowedLetters + digits).contains(string.substring(i, i + 1))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds or edits a vehicle in three steps. onPreExecute reads the form on the UI thread,
	 * doInBackground attaches the certificate and sends the request, and onPostExecute shows the
	 * outcome.
	 */
	private class SaveVehicleTask extends AsyncTask<Void, Void, Response> {

		@NonNull
		HttpRequest request;
		@NonNull
		DProgressDialog progressDialog;
		/**
		 * Set only at the end of onPreExecute; doInBackground sends nothing while it is false.
		 */
		boolean canSubmit = false;
		@Nullable
		Vehicle vehicle;

		SaveVehicleTask() {
			// An edit sends the existing id to the edit method; otherwise the add method is used.
			vehicle = ((SelectVehicleActivity) requireActivity()).getVehicle();
			if (vehicle != null) {
				request = new HttpRequest(Consts.Methods.EDIT_VEHICLE);
				request.addParam("id", vehicle.getId());
			} else {
				request = new HttpRequest(Consts.Methods.ADD_VEHICLE);
			}
		}

		private void finishAfterSuccess(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Confirming the success dialog closes the hosting activity.
			getActivity().finish();
		}

		@Nullable
		@Override
		protected Response doInBackground(Void... params) {
			if (!canSubmit) {
				return null;
			}

			// Отправляем её
			if (registrationCertificate != null) {
				// The bitmap is encoded here on the background thread, just before the request is
				// sent.
				request.addPart(new HttpRequest.BytesPart("registration",
														  BitmapUtils.toPngBytes(registrationCertificate),
														  "image/jpg", "picture.jpeg"));
			}

			return ApiClient.execute(request);
		}

		@Override
		protected void onPostExecute(Response result) {
			progressDialog.dismiss();
			// The task can outlive the fragment; without an activity there is nowhere to show the
			// result.
			if (getActivity() == null) {
				return; // Looks like this Fragment was already detached
			}

			// An empty response means success: the courier data is reloaded, and a non-cancelable
			// dialog closes the activity once confirmed.
			if (result != null && result.isEmpty()) {
				// Обновляем данные курьера
				AuthorizationManager.getInstance().getCourier().update();

				AlertParams alert = new AlertBuilder()
						.setMessage(R.string.add_vehicle_success)
						.setPositiveButton(R.string.ok, this::finishAfterSuccess)
						.setCancelable(false)
						.build();

				new AlertDialogView(getActivity(), alert).show();

				return;
			}

			// Показать ошибку
			Consts.Errors errorCode = Consts.Errors.UNKNOWN_ERROR;
			// Only the first server error picks the message; a null result or an empty error list
			// shows the generic error.
			if (result != null && result.getErrors().size() > 0) {
				errorCode = result.getErrors().get(0);
			}

			int messageCode;
			// Any error other than these four vehicle codes shows the generic message.
			switch (errorCode) {
				case INVALID_VEHICLE_VOLUME: {
					messageCode = R.string.add_vehicle_error_invalid_volume;
					break;
				}
				case INVALID_VEHICLE_TONNAGE: {
					messageCode = R.string.add_vehicle_error_invalid_tonnage;
					break;
				}
				case INVALID_VEHICLE_REGISTRATION_PLATE: {
					messageCode = R.string.add_vehicle_error_invalid_registration_plate;
					break;
				}
				case INVALID_VEHICLE_REGION: {
					messageCode = R.string.add_vehicle_error_invalid_region;
					break;
				}
				default: {
					messageCode = R.string.error_unknown;
				}
			}

			AlertParams alert = new AlertBuilder()
					.setMessage(messageCode)
					.setPositiveButton(R.string.ok, null)
					.setCancelable(true)
					.build();

			new AlertDialogView(getContext(), alert).show();
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, which is why the input views are read
			// here.
			progressDialog = DProgressDialog.showDialog(getActivity(),
														null, getString(R.string.please_wait));

			request.setHttpMethod("POST");
			request.addParam("name", vehicleModel.getName());
			// Volume and tonnage are sent only when the model has them; getTonnage returns null
			// for a value that is not a whole number, so such a tonnage is left out.
			if (vehicleModel.getVolume() != null) {
				request.addParam("volume_m3", vehicleModel.getVolume());
			}
			if (vehicleModel.getTonnage() != null) {
				request.addParam("tonnage_kg", vehicleModel.getTonnage().toString());
			}

			// The plate is sent as the field shows it, already upper-cased or masked by the
			// watchers.
			request.addParam("registration_plate", numberInput.getText().toString());
			// Optional fields are sent only when filled, so an empty region or color is left out
			// rather than sent blank.
			if (regionInput.getTextLength() > 0) {
				request.addParam("region", regionInput.getText().toString());
			}
			if (colorInput.getTextLength() > 0) {
				request.addParam("color", colorInput.getText().toString());
			}
			if (brandInput.getTextLength() > 0) {
				request.addParam("name", brandInput.getText().toString());
			}
			// Only a type chosen as a VehicleModel carries a type id; the adapter built for an
			// edited vehicle does not.
			if (vehicleModel instanceof VehicleModel) {
				int typeId = ((VehicleModel) vehicleModel).getId();
				request.addParam("type_id", Integer.toString(typeId));
			}

			canSubmit = true;
		}

	}

	/**
	 * Asks the vehicle service to remove the vehicle and registers the subscription with
	 * addDisposable. Results are handled on the main scheduler because both outcomes touch the
	 * activity: success refreshes the courier and closes it, and failure offers a retry that calls
	 * this method again.
	 */
	private void updateVehicle(@NonNull Vehicle vehicle) {

		addDisposable(vehicleService.removeVehicle(vehicle.getId())
				.observeOn(RxSchedulers.getMainScheduler())
				.subscribe(
						this::refreshCourierAndFinish,
						throwable -> showUpdateError(vehicle, throwable)
				));
	}

	@Nullable
	private Vehicle getSelectedVehicle() {
		// Assumes the host is SelectVehicleActivity, since the cast throws for any other host;
		// null means a new vehicle is being added.
		return ((SelectVehicleActivity) requireActivity()).getVehicle();
	}

	private void refreshCourierAndFinish() throws Exception {
		CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
		// requireNonNull fails at once if no courier is available.
		Objects.requireNonNull(courier).update();

		requireActivity().finish();
	}

	/**
	 * Every failure shows the same generic message; the throwable is not inspected.
	 */
	private void showUpdateError(Vehicle vehicle, Throwable throwable) throws Exception {
		AlertParams alert = new AlertBuilder()
				.setTitle(R.string.error)
				.setMessage(R.string.error_unknown)
				.setPositiveButton(R.string.retry, (dialog, which) -> onRetryUpdate(vehicle, dialog, which))
				.setNegativeButton(R.string.close, null)
				.build();
		new AlertDialogView(requireContext(), alert).show();
	}

	private void onRemoveConfirmed(@NonNull Vehicle vehicle, DialogInterface dialog, int which) {
		updateVehicle(vehicle);
	}

	private void onRetryUpdate(@NonNull Vehicle vehicle, DialogInterface dialog, int which) {
		updateVehicle(vehicle);
	}

	private void onCertificateClick(View view) {
		showPhotoSourceDialog();
	}

	private void onBackClick(View view) {
		requireActivity().onBackPressed();
	}

	/**
	 * The vehicle comes from onCreateView and is non-null whenever this button is visible. Its
	 * plate titles the confirmation, and only the positive button removes it.
	 */
	private void onDeleteClick(Vehicle vehicle, View view) {
		AlertParams alert = new AlertBuilder()
				.setTitle(Objects.requireNonNull(vehicle).getRegistrationPlate())
				.setMessage(R.string.profile_settings_vehicles_remove_dialog_message)
				.setPositiveButton(R.string.profile_settings_vehicles_remove_dialog_btn_positive,
				   (dialog, which) -> onRemoveConfirmed(vehicle, dialog, which))
				.setNegativeButton(R.string.profile_settings_vehicles_remove_dialog_btn_negative, null)
				.build();
		new AlertDialogView(requireContext(), alert).show();
	}

	private void onSaveClick(View view) {
		// The checks run in this order and stop at the first failure, each showing its own
		// message; the task starts only when all of them pass.
		if (numberInput.getTextLength() == 0) {
			AlertHelper.showResAlertWithTitle(R.string.error, R.string.transport_number_note);
			return;
		}

		if (settings.getClientConfig().isVehicleRegionRequired() && regionInput.getTextLength() == 0) {
			AlertHelper.showResAlertWithTitle(R.string.error, R.string.add_vehicle_error_invalid_region);
			return;
		}

		if (settings.getClientConfig().isVehicleColorRequired() && colorInput.getTextLength() == 0) {
			AlertHelper.showResAlertWithTitle(R.string.error, R.string.add_vehicle_invalid_color);
			return;
		}

		if (settings.getClientConfig().isVehicleBrandRequired() && brandInput.getTextLength() == 0) {
			AlertHelper.showResAlertWithTitle(R.string.error, R.string.add_vehicle_invalid_brand);
			return;
		}

		// This check uses the required flag, while updateViewVisibility shows the certificate
		// button from the enabled flag.
		if (registrationCertificate == null && settings.getClientConfig().isVehicleRegistrationCertificateRequired()) {
			AlertHelper.showResAlertWithTitle(R.string.error, R.string.add_vehicle_registration_certificate_required);
			return;
		}

		// Runs on the shared executor instead of AsyncTask's default serial one.
		new SaveVehicleTask().executeOnExecutor(ExecutorProvider.getExecutor());
	}

	private void onPhotoSourceSelected(DialogInterface dialog, int which) {
		// which is the index into the options built in showPhotoSourceDialog: 0 for the camera and
		// 1 for the gallery. The request codes here must match those checked in onActivityResult.
		switch (which) {
			case 0: // Из камеры
				CameraActivity.startFromFragment(VehicleNumberFragment.this,
												 1023, null, PhotoType.OTHER, null);
				break;
			case 1: // Из галереи
				BitmapUtils2.startPicker(VehicleNumberFragment.this, false,
										 1024);
				break;
		}
		dialog.dismiss();
	}

	/**
	 * The model must implement Parcelable or the cast throws; a null model is stored as null, and
	 * onCreateView then uses the selected vehicle.
	 */
	public static VehicleNumberFragment newInstance(VehicleModelContract vehicleModel) {
		VehicleNumberFragment fragment = new VehicleNumberFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARGS_VEHICLE_MODEL, (Parcelable) vehicleModel);
		fragment.setArguments(args);
		return fragment;
	}

	private void showPhotoSourceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(R.string.photo_source_title);

		String[] options = new String[]{
				getString(R.string.photo_source_camera),
				getString(R.string.photo_source_gallery),
		};
		// With -1 no option is preselected; tapping one calls onPhotoSourceSelected at once, and
		// that method also dismisses the dialog.
		builder.setSingleChoiceItems(options, -1, this::onPhotoSourceSelected);

		AlertDialog alert = builder.create();
		alert.show();
	}

	private void updateViewVisibility() {
		// The certificate button follows the enabled flag, while the region field is shown only
		// when the config requires it.
		boolean camera = settings.getClientConfig().isVehicleRegistrationCertificateEnabled();
		certificateButton.setVisibility(camera ? View.VISIBLE : View.GONE);
		regionInput.setVisibility(!settings.getClientConfig().isVehicleRegionRequired() ? View.GONE : View.VISIBLE);
	}
}
