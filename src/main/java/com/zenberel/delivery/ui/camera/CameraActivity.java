/*
 * Captures one photo, lets the user review it, optionally collects a recipient's full name and
 * position, then writes the JPEG bytes to the path given in EXTRA_FILE_PATH and finishes with
 * RESULT_OK. The static start methods ask for CAMERA permission through Dexter and build the
 * launch intent. setState moves between three screen states, starting or stopping the camera and
 * swapping the main views, then calls updateViewsForState for the control bars. Three Fotoapparat
 * instances share one CameraView, and a FotoapparatSwitcher keeps exactly one of them active. A
 * photo comes either from Fotoapparat through onPhotoCaptured or from the system camera app
 * through a temp file read in onActivityResult. Both paths fill resultBitmap and photoBytes, which
 * submitPhoto later writes out.
 */
package com.zenberel.delivery.ui.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import br.delivery.R;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zenberel.delivery.ExecutorProvider;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.utils.SelectImageUtils;

import app.appconfig.AppConfigRepository;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.FotoapparatSwitcher;
import io.fotoapparat.hardware.CameraException;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.selector.FlashSelectors;
import io.fotoapparat.parameter.selector.FocusModeSelectors;
import io.fotoapparat.parameter.selector.LensPositionSelectors;
import io.fotoapparat.parameter.selector.SelectorFunction;
import io.fotoapparat.parameter.selector.Selectors;
import io.fotoapparat.parameter.selector.SizeSelectors;
import io.fotoapparat.view.CameraView;

import app.core.base.logging.CrashReporter;
import app.core.base.logging.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.utils.TextViewExtensionsKt;
import ru.mibetec.base.utils.AppSettingsOpener;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.PermissionEvents;
import ru.mibetec.model.analytics.events.PermissionsCameraRequestPopupTapEvent;
import ru.mibetec.model.analytics.screens.OtherScreen;

/**
 * Registers itself with OrientationSensor in onResume and removes itself in onPause, so only a
 * resumed screen rotates its control icons.
 */
public class CameraActivity extends BaseActivity implements OrientationSensor.OrientationListener
{
	/**
	 * Read for isRecipientCredentialsRequired in onAcceptClick, onSubmitClick and submitPhoto's
	 * result handling.
	 */
	@Inject
	AppConfigRepository appConfigRepository;

	/**
	 * All three instances render into the same cameraView, and only the one currently held by
	 * cameraController is started. backCameraTorch differs from backCamera only in its flash
	 * selector.
	 */
	private Fotoapparat frontCamera;
	private Fotoapparat backCamera;
	private Fotoapparat backCameraTorch;
	private FotoapparatSwitcher cameraController;

	/**
	 * Matched in onActivityResult to recognise the result of the system camera intent.
	 */
	private static final int REQUEST_CODE_USE_STANDARD_CAMERA = 578;

	/**
	 * Forward flow is TAKE_PHOTO, then REVIEW_PHOTO, then ENTER_RECIPIENT_CREDENTIALS.
	 * onBackPressed walks back one step at a time.
	 */
	private enum State
	{
		TAKE_PHOTO,
		REVIEW_PHOTO,
		ENTER_RECIPIENT_CREDENTIALS
	}

	/**
	 * Not passed to the camera directly. It only decides which back-lens instance the switcher
	 * uses in toggleFlash and switchCamera.
	 */
	private enum FlashState
	{
		FLASH_ON,
		FLASH_OFF
	}

	private CameraView cameraView;
	private CameraMaskView cameraMaskView;
	private ImageView resultPreview;
	private ViewGroup credentialsContainer;

	private EditText recipientPositionEdit;
	private EditText recipientFullNameEdit;

	private View sendButton;

	private View takePictureButton;
	private ImageView changeCameraButton;
	private ImageView flashButton;
	private ImageView openStandardCameraButton;
	private CameraTimerView cameraTimerView;

	private View photoControls;
	private View decisionControls;
	private View photoAcceptButton;
	private View photoCancelButton;
	private TextView hintTextView;

	/**
	 * onStart reads this to decide whether to start the preview, so it must already be set before
	 * the activity becomes visible.
	 */
	private State state = State.TAKE_PHOTO;
	private FlashState flashState = FlashState.FLASH_OFF;

	private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

	private OrientationSensor orientationSensor;
	/**
	 * Last target angle handed to RotationAnimator, always 0, 90 or -90. It becomes the start
	 * angle of the next animation.
	 */
	private float currentRotation = 0f;

	private PhotoTypeContract photoType;

	/**
	 * Both stay null until a photo arrives from onPhotoCaptured or onActivityResult. photoBytes is
	 * what submitPhoto writes, and resultBitmap is only shown in resultPreview.
	 */
	private Bitmap resultBitmap;
	private byte[] photoBytes;

	private RotationAnimator rotationAnimator;

	/**
	 * Undoes disableControls. Called after a capture finishes and from onPause, so a cancelled
	 * countdown does not leave the buttons locked.
	 */
	private void enableControls()
	{
		takePictureButton.setSelected(false);
		takePictureButton.setEnabled(true);

		changeCameraButton.setEnabled(true);
		flashButton.setEnabled(true);
		cameraTimerView.setEnabled(true);
		cameraView.setClickable(true);
	}

	private void updateFlashIcon()
	{
		switch (flashState)
		{
			case FLASH_OFF:
				flashButton.setImageResource(R.drawable.ic_flash_off_white);
				break;
			case FLASH_ON:
				flashButton.setImageResource(R.drawable.ic_flash_on_white);
				break;
		}
	}

	/**
	 * Adjusts only the control bars, hint and timer. setState handles the preview, result and
	 * credentials containers before calling this.
	 */
	private void updateViewsForState()
	{
		switch (state)
		{
			case TAKE_PHOTO:
				decisionControls.setVisibility(View.GONE);
				photoControls.setVisibility(View.VISIBLE);
				TextViewExtensionsKt.setTextResOrHide(hintTextView, photoType.getPreviewHint());
				cameraTimerView.setVisibility(View.VISIBLE);
				break;
			case REVIEW_PHOTO:
				decisionControls.setVisibility(View.VISIBLE);
				photoControls.setVisibility(View.GONE);
				TextViewExtensionsKt.setTextResOrHide(hintTextView, photoType.getConfirmationHint());
				cameraTimerView.setVisibility(View.GONE);
				break;
			case ENTER_RECIPIENT_CREDENTIALS:
				decisionControls.setVisibility(View.GONE);
				photoControls.setVisibility(View.GONE);
				hintTextView.setVisibility(View.GONE);
				cameraTimerView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Checked once, from updateSwitchButton in onCreate. Both lenses must report available and the
	 * photo type must not lock the camera.
	 */
	private boolean canSwitchCamera()
	{
		return !photoType.isCameraLockedToPreferred() && frontCamera.isAvailable() && backCamera.isAvailable();
	}

	/**
	 * The autofocus argument only affects flash. true picks the first available of torch, on, auto
	 * and off, which gives the torch instance; false forces flash off. The focus fallback order
	 * depends on the lens: back prefers continuous focus, while front prefers auto focus and adds
	 * edof as the last choice.
	 */
	private Fotoapparat createFotoapparat(LensPosition position, boolean autofocus)
	{
		return Fotoapparat.with(this)
				.into(cameraView)
				.previewScaleType(ScaleType.CENTER_CROP)
				.previewSize(new PreviewSizeSelector())
				.lensPosition(LensPositionSelectors.lensPosition(position))
				.flash(autofocus ? Selectors.firstAvailable(FlashSelectors.torch(), FlashSelectors.on(),
						FlashSelectors.autoFlash(), FlashSelectors.off()) : FlashSelectors.off())
				.logger(new FotoapparatLogger())
				.focusMode(position == LensPosition.BACK
						? Selectors.firstAvailable(FocusModeSelectors.continuousFocus(),
								FocusModeSelectors.autoFocus(), FocusModeSelectors.fixed(),
								FocusModeSelectors.infinity(), FocusModeSelectors.macro())
						: Selectors.firstAvailable(FocusModeSelectors.autoFocus(),
								FocusModeSelectors.continuousFocus(), FocusModeSelectors.fixed(),
								FocusModeSelectors.infinity(), FocusModeSelectors.macro(),
								FocusModeSelectors.edof()))
				.cameraErrorCallback(this::showCameraError)
				.build();
	}

	/**
	 * Writes photoBytes off the main thread on ExecutorProvider's executor while a progress dialog
	 * is shown. onPreExecute runs before doInBackground, so progressDialog is set before
	 * onPostExecute dismisses it. On failure the user sees an alert and the activity stays open
	 * for another try.
	 */
	private void submitPhoto()
	{
		new AsyncTask<Void, Void, Boolean>()
		{
			DProgressDialog progressDialog;

			@Override
			protected Boolean doInBackground(Void... params)
			{
				try
				{
					// Missing extras or a missing path throw here or inside savePhotoToFile. The
					// catch below turns that into a false result.
					Bundle extras = getIntent().getExtras();
					String filePath = extras.getString("EXTRA_FILE_PATH");
					savePhotoToFile(photoBytes, filePath);
				}
				catch (Exception e)
				{
					Logger.error("Couldn't accept image", e);
					Logger.reportError("Couldn't accept image", e);
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				progressDialog.dismiss();
				if (result)
				{
					Intent intent = new Intent();

					// The cast picks the Parcelable overload of putExtra. If the caller passed no
					// returnable intent, the extra is put as null.
					intent.putExtra("returnable_data", (Parcelable) getIntent().getParcelableExtra("returnable_data"));

					// The text is read as it stands. When onAcceptClick submits directly for a
					// type other than CHECKIN, the fields were never shown and the extras carry
					// whatever text they hold.
					if (appConfigRepository.getClientConfig().isRecipientCredentialsRequired())
					{
						intent.putExtra("INTENT_PARAM_RECIPIENT_POSITION", recipientPositionEdit.getText().toString());
						intent.putExtra("INTENT_PARAM_RECIPIENT_FULL_NAME", recipientFullNameEdit.getText().toString());
					}
					setResult(RESULT_OK, intent);
					finish();
				}
				else
				{
					AlertHelper.showResAlertWithTitle(R.string.error, R.string.photo_cannot_use_camera);
				}
			}

			@Override
			protected void onPreExecute()
			{
				progressDialog = DProgressDialog.showDialog(CameraActivity.this, getResources().getString(R.string.please_wait), getResources().getString(R.string.saving));
			}
		}.executeOnExecutor(ExecutorProvider.getExecutor());
	}

	/**
	 * Sizes the buffer from file.length() cast to int and issues one read call for that length.
	 * Returns null when opening or reading throws, and onActivityResult turns that null into an
	 * IOException.
	 */
	private byte[] readFileBytes(File file)
	{
		int size = (int) file.length();
		byte[] bytes = new byte[size];
		try
		{
			BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
			buf.read(bytes, 0, bytes.length);
			buf.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		return bytes;
	}

	/**
	 * Registered as the cameraErrorCallback of every instance built by createFotoapparat. It shows
	 * the exception text as a long toast.
	 */
	private void showCameraError(CameraException error)
	{
		Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show();
	}

	/**
	 * Handler for sendButton in the credentials state. Checking both fields first gives one
	 * combined message instead of two separate ones. When credentials are not required, it submits
	 * straight away.
	 */
	private void onSubmitClick(View view)
	{
		if (appConfigRepository.getClientConfig().isRecipientCredentialsRequired())
		{
			if (TextUtils.isEmpty(recipientFullNameEdit.getText()) && TextUtils.isEmpty(recipientPositionEdit.getText()))
			{
				AlertHelper.showResAlertWithTitle(R.string.error, R.string.signature_please_fill_full_name_and_position);
			}
			else if (TextUtils.isEmpty(recipientFullNameEdit.getText()))
			{
				AlertHelper.showResAlertWithTitle(R.string.error, R.string.signature_please_fill_name);
			}
			else if (TextUtils.isEmpty(recipientPositionEdit.getText()))
			{
				AlertHelper.showResAlertWithTitle(R.string.error, R.string.signature_please_fill_position);
			}
			else
			{
				submitPhoto();
			}
		}
		else
		{
			submitPhoto();
		}
	}

	/**
	 * Tapping the preview asks the active instance to autofocus. Failures are only logged as
	 * warnings. disableControls makes the preview unclickable while a capture is pending.
	 */
	private void onPreviewClick(View view)
	{
		try
		{
			cameraController.getCurrentFotoapparat().autoFocus();
		}
		catch (Exception e)
		{
			Logger.warning("Cannot autofocus", e);
		}
	}

	/**
	 * Locks the controls before anything else, so a second tap, a camera switch or a flash toggle
	 * cannot run during a countdown or capture. With the timer enabled, takePicture runs later
	 * from onCountdownComplete.
	 */
	private void onTakePictureClick(View view)
	{
		disableControls();

		if (cameraTimerView.isTimerEnabled())
		{
			cameraTimerView.startCountdown();
		}
		else
		{
			takePicture();
		}
	}

	private void onChangeCameraClick(View view)
	{
		switchCamera();
	}

	/**
	 * The IOException declared by showStandardCameraDialog is only printed here, and the screen
	 * stays in its current state.
	 */
	private void onOpenStandardCameraClick(View view)
	{
		try
		{
			showStandardCameraDialog();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private void onFlashClick(View view)
	{
		toggleFlash();
	}

	/**
	 * Only PhotoType.CHECKIN with the config flag set goes through the credentials step. Every
	 * other case saves the photo immediately.
	 */
	private void onAcceptClick(View view)
	{
		if (photoType == PhotoType.CHECKIN && appConfigRepository.getClientConfig().isRecipientCredentialsRequired())
		{
			setState(State.ENTER_RECIPIENT_CREDENTIALS);
		}
		else
		{
			submitPhoto();
		}
	}

	/**
	 * Returns to TAKE_PHOTO, which restarts the preview. photoBytes keeps the rejected photo until
	 * the next capture overwrites it.
	 */
	private void onCancelClick(View view)
	{
		setState(State.TAKE_PHOTO);
	}

	/**
	 * Paired with the timer started in onTakePictureClick. The controls are still disabled at this
	 * point.
	 */
	private void onCountdownComplete()
	{
		takePicture();
	}

	/**
	 * The result comes back to onActivityResult under REQUEST_CODE_USE_STANDARD_CAMERA. The intent
	 * is launched even when the output file could not be attached.
	 */
	private void launchStandardCamera(Context context, DialogInterface dialog, int which)
	{
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try
		{
			// This is the same file read back in onActivityResult, handed over through the app's
			// FileProvider with write access. If creating it throws, the intent is launched
			// without EXTRA_OUTPUT.
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
					context.getPackageName() + ".provider", SelectImageUtils.getTempFile(context)));
			captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		startActivityForResult(captureIntent, REQUEST_CODE_USE_STANDARD_CAMERA);
	}

	/**
	 * Scales the photo down so its larger side is at most 1280, rotates it upright, and compresses
	 * it to JPEG at quality 90. Entering REVIEW_PHOTO stops the camera before the controls are
	 * unlocked again.
	 */
	private void onPhotoCaptured(io.fotoapparat.result.BitmapPhoto photo)
	{
		Bitmap originalBitmap = photo.bitmap;

		// For a 4000x3000 photo, min(0.32, 0.4267) is 0.32, which gives 1280x960. For 1024x768 the
		// scale would be 1.25, so it is clamped to 1 and small photos are never enlarged.
		float scale = Math.min(1280 / (float) originalBitmap.getWidth(), 1280 / (float) originalBitmap.getHeight());
		if (scale >= 1) scale = 1;
		Matrix matrix = new Matrix();
		// The rotation is the photo's own rotationDegrees plus the sensor's screen rotation,
		// negated. It is applied before scaling in the same matrix.
		matrix.postRotate(-photo.rotationDegrees - orientationSensor.getScreenRotation());
		matrix.postScale(scale, scale);

		resultBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);

		photoBytes = output.toByteArray();

		Logger.info("BYTES COUNT:" + photoBytes.length);

		resultPreview.setImageBitmap(resultBitmap);

		setState(State.REVIEW_PHOTO);
		enableControls();
	}

	/**
	 * Mirrors enableControls. Setting the selected flag on the shutter button gives it a pressed
	 * look while the capture is pending.
	 */
	private void disableControls()
	{
		takePictureButton.setSelected(true);
		takePictureButton.setEnabled(false);

		changeCameraButton.setEnabled(false);
		flashButton.setEnabled(false);
		cameraTimerView.setEnabled(false);
		cameraView.setClickable(false);
	}

	/**
	 * The positive button hands off to launchStandardCamera. The negative button has no listener.
	 */
	private void showStandardCameraDialog() throws IOException
	{
		AlertBuilder builder = new AlertBuilder();
		builder.setTitle(R.string.open_standard_camera_title);
		builder.setMessage(R.string.open_standard_camera_message);
		builder.setPositiveButton(R.string.ok, (dialog, which) -> launchStandardCamera(CameraActivity.this, dialog, which));
		builder.setNegativeButton(R.string.cancel, null);
		builder.build().show(this);
	}

	/**
	 * Writes data to path in one call. Open and write failures are logged and rethrown as
	 * RuntimeException, so submitPhoto's doInBackground returns false. Errors on close are
	 * ignored.
	 */
	private void savePhotoToFile(byte[] data, String path)
	{
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(path);
			fos.write(data);
		}
		catch (Exception e)
		{
			Logger.error("Cannot save image to file", e);
			Logger.reportError("Cannot save image to file", e);
			throw new RuntimeException(e);
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	/**
	 * Stores the new state first, because updateViewsForState reads the field. TAKE_PHOTO starts
	 * the camera only once the lifecycle is at least STARTED. onCreate calls this before onStart,
	 * and onStart starts the camera later. ENTER_RECIPIENT_CREDENTIALS leaves the camera alone,
	 * since it is only reached from REVIEW_PHOTO, where the camera is already stopped.
	 */
	private void setState(State state)
	{
		this.state = state;
		switch (state)
		{
			case TAKE_PHOTO:
				if (getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED))
				{
					startCamera();
				}
				cameraView.setVisibility(View.VISIBLE);
				resultPreview.setVisibility(View.GONE);
				credentialsContainer.setVisibility(View.GONE);
				break;
			case REVIEW_PHOTO:
				stopCamera();
				cameraView.setVisibility(View.GONE);
				resultPreview.setVisibility(View.VISIBLE);
				credentialsContainer.setVisibility(View.GONE);
				break;
			case ENTER_RECIPIENT_CREDENTIALS:
				cameraView.setVisibility(View.GONE);
				resultPreview.setVisibility(View.GONE);
				credentialsContainer.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		updateViewsForState();
	}

	/**
	 * All three instances are built up front, and the switcher is seeded with one of them. The
	 * default is the back camera without flash.
	 */
	private void initCameras()
	{
		backCamera = createFotoapparat(LensPosition.BACK, false);
		backCameraTorch = createFotoapparat(LensPosition.BACK, true);
		frontCamera = createFotoapparat(LensPosition.FRONT, false);

		Fotoapparat initialCamera = backCamera;
		// Starts on the front camera only for SELFIE types when frontCamera.isAvailable() holds. Otherwise
		// it starts on the back camera.
		if (photoType.getPreferredCamera() == CameraType.SELFIE && frontCamera.isAvailable())
		{
			initialCamera = frontCamera;
		}

		cameraController = FotoapparatSwitcher.withDefault(initialCamera);
	}

	/**
	 * Hidden rather than disabled, so the layout has no switch control at all when switching is
	 * not possible.
	 */
	private void updateSwitchButton()
	{
		changeCameraButton.setVisibility(canSwitchCamera() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shown after the permission is refused, and not dismissable without choosing a button. The
	 * positive button opens the app's system settings through AppSettingsOpener.
	 */
	private static void showPermissionRationale(Activity activity)
	{
		AlertBuilder builder = new AlertBuilder();
		builder.setTitle(R.string.permissions_camera_rationale_title);
		builder.setMessage(R.string.permissions_camera_rationale);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.give_permission, (dialog, which) -> AppSettingsOpener.open(activity));
		builder.setNegativeButton(R.string.cancel, null);
		builder.build().show(activity);
	}

	/**
	 * The result is delivered to the given activity's onActivityResult with requestCode. The
	 * activity starts only if the camera permission is granted.
	 */
	public static void start(Activity activity, int requestCode, String title, PhotoTypeContract photoType, Intent returnableIntent)
	{
		requestCameraPermissionAndStart(activity, requestCode, title, photoType, returnableIntent, (Intent intent, Integer code) ->
			{
				activity.startActivityForResult(intent, code);
				return Unit.INSTANCE;
			}
		);
	}

	/**
	 * Both public start methods share this. The rationale callback continues the request without
	 * custom UI. When the permission is granted, it builds the intent and starts it through the
	 * callback. When it is refused, it records the refusal and shows the settings dialog.
	 * onSameThread delivers the listener callbacks on the calling thread, and any exception inside
	 * them is rethrown unchecked.
	 */
	private static void requestCameraPermissionAndStart(
			Activity activity,
			int requestCode,
			String title,
			PhotoTypeContract photoType,
			Intent returnableIntent,
			Function2<Intent, Integer, Unit> startActivityCallback
	)
	{
		Dexter.withContext(activity)
				.withPermissions(Manifest.permission.CAMERA)
				.withListener(new MultiplePermissionsListener()
				{
					@Override
					public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
					{
						token.continuePermissionRequest();
					}

					@Override
					public void onPermissionsChecked(MultiplePermissionsReport report)
					{
						try
						{
							if (report.areAllPermissionsGranted())
							{
								Analytics.trackEvent(new PermissionsCameraRequestPopupTapEvent(PermissionEvents.Status.GRANTED));
								Intent intent = new Intent(activity, CameraActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								// submitPhoto writes the accepted photo to this absolute path. The
								// caller reads the file from it after a RESULT_OK.
								intent.putExtra("EXTRA_FILE_PATH", SelectImageUtils.getTempFile(activity).getAbsolutePath());
								intent.putExtra("photo_type", photoType);
								if (title != null)
								{
									intent.putExtra("title", title);
								}
								if (returnableIntent != null)
								{
									intent.putExtra("returnable_data", returnableIntent);
								}
								startActivityCallback.invoke(intent, requestCode);
							}
							else
							{
								Analytics.trackEvent(new PermissionsCameraRequestPopupTapEvent(PermissionEvents.Status.NOT_GRANTED));
								showPermissionRationale(activity);
							}
						}
						catch (Exception e)
						{
							throw new RuntimeException(e);
						}
					}
				})
				.onSameThread()
				.check();
	}

	/**
	 * Routes the result to the fragment's onActivityResult. The fragment must be attached, since
	 * its activity is used for the permission check and the intent.
	 */
	public static void startFromFragment(Fragment fragment, int requestCode, String title, PhotoTypeContract photoType, Intent returnableIntent)
	{
		requestCameraPermissionAndStart(fragment.getActivity(), requestCode, title, photoType, returnableIntent, (Intent intent, Integer code) ->
			{
				fragment.startActivityForResult(intent, code);
				return Unit.INSTANCE;
			}
		);
	}

	/**
	 * Failures are logged and also sent to CrashReporter, while stopCamera only logs them.
	 */
	private void startCamera()
	{
		try
		{
			cameraController.start();
		}
		catch (Exception e)
		{
			Logger.debug("start fotoapparat exception: " + e.getMessage());
			CrashReporter.logException(e);
		}
	}

	private void stopCamera()
	{
		try
		{
			cameraController.stop();
		}
		catch (Exception e)
		{
			Logger.debug("stop fotoapparat exception: " + e.getMessage());
		}
	}

	/**
	 * Leaving the front camera goes to the torch instance when flash is on, so the flash setting
	 * carries over. Any back instance, with or without torch, switches to the front camera.
	 */
	private void switchCamera()
	{
		if (cameraController.getCurrentFotoapparat() == frontCamera)
		{
			cameraController.switchTo(flashState == FlashState.FLASH_ON ? this.backCameraTorch : this.backCamera);
		}
		else
		{
			cameraController.switchTo(this.frontCamera);
		}
	}

	/**
	 * Readings with magnitude below 3 count as upright. For example, x = 5 gives 90, x = -4.2
	 * gives -90 and x = 2.9 gives 0. Any running animation is cancelled before a new one starts
	 * from currentRotation.
	 */
	private void rotateViews(float x)
	{
		float targetRotation = 0;
		if (!(Math.abs(x) < 3))
		{
			if (x > 0)
			{
				targetRotation = 90;
			}
			else
			{
				targetRotation = -90;
			}
		}

		// Rebuilt on each call so that the timer's current views are included.
		List<View> viewsToRotate = new LinkedList<>();
		viewsToRotate.add(changeCameraButton);
		viewsToRotate.add(flashButton);
		viewsToRotate.add(photoAcceptButton);
		viewsToRotate.add(photoCancelButton);
		viewsToRotate.add(openStandardCameraButton);
		viewsToRotate.addAll(cameraTimerView.getViews());

		if (rotationAnimator != null && rotationAnimator.isAnimating())
		{
			rotationAnimator.cancelAnimation();
		}

		rotationAnimator = RotationAnimator.animateRotation(viewsToRotate, currentRotation, targetRotation);
		currentRotation = targetRotation;
	}

	/**
	 * Asynchronous. Fotoapparat hands the decoded bitmap to onPhotoCaptured once it is ready.
	 */
	private void takePicture()
	{
		cameraController.getCurrentFotoapparat().takePicture().toBitmap().whenAvailable(this::onPhotoCaptured);
	}

	/**
	 * Each toggle switches to a back-lens instance, so turning flash on or off while the front
	 * camera is active also moves the preview to the back camera. The icon is updated after the
	 * switch.
	 */
	private void toggleFlash()
	{
		if (this.flashState == FlashState.FLASH_OFF)
		{
			this.flashState = FlashState.FLASH_ON;
			cameraController.switchTo(backCameraTorch);
			updateFlashIcon();
		}
		else if (this.flashState == FlashState.FLASH_ON)
		{
			this.flashState = FlashState.FLASH_OFF;
			cameraController.switchTo(backCamera);
			updateFlashIcon();
		}
	}

	/**
	 * Handles only the system camera request. On RESULT_OK the temp file's bytes are used exactly
	 * as written by the camera app, without the scaling or recompression done in onPhotoCaptured.
	 * A read failure is logged and the state is left unchanged. Any other result code returns to
	 * TAKE_PHOTO.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_USE_STANDARD_CAMERA)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				try
				{
					File file = SelectImageUtils.getTempFile(this);
					photoBytes = readFileBytes(file);
					if (photoBytes == null)
					{
						throw new IOException("Cannot read image file");
					}

					resultBitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
					resultPreview.setImageBitmap(resultBitmap);
					setState(State.REVIEW_PHOTO);
				}
				catch (IOException e)
				{
					Logger.error("Cannot save image to file", e);
					Logger.reportError("Cannot save image to file", e);
				}
			}
			else
			{
				setState(State.TAKE_PHOTO);
			}
		}
	}

	/**
	 * Steps back one state. Only TAKE_PHOTO falls through to the default behaviour, which closes
	 * the screen without setting a result.
	 */
	@Override
	public void onBackPressed()
	{
		if (state == State.ENTER_RECIPIENT_CREDENTIALS)
		{
			setState(State.REVIEW_PHOTO);
		}
		else if (state == State.REVIEW_PHOTO)
		{
			setState(State.TAKE_PHOTO);
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * Expects the photo_type extra set by requestCameraPermissionAndStart, because photoType is
	 * used right away. The cameras are built before updateSwitchButton, which checks lens
	 * availability. setState runs last, and since the lifecycle is not yet STARTED, it does not
	 * start the camera.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_activity);

		takePictureButton = findViewById(R.id.take_picture);
		changeCameraButton = (ImageView) findViewById(R.id.change_camera);
		flashButton = (ImageView) findViewById(R.id.flash);
		photoControls = findViewById(R.id.photoControls);
		decisionControls = findViewById(R.id.decisionControls);
		photoAcceptButton = findViewById(R.id.photoAccept);
		photoCancelButton = findViewById(R.id.photoCancel);
		hintTextView = (TextView) findViewById(R.id.hintTextView);

		cameraTimerView = (CameraTimerView) findViewById(R.id.cameraTimerView);

		cameraView = (CameraView) findViewById(R.id.cameraPreview);
		cameraMaskView = (CameraMaskView) findViewById(R.id.cameraPreviewMask);

		resultPreview = (ImageView) findViewById(R.id.resultPreview);

		openStandardCameraButton = (ImageView) findViewById(R.id.openStandardCamera);

		credentialsContainer = (ViewGroup) findViewById(R.id.credentialsContainer);
		recipientPositionEdit = (EditText) findViewById(R.id.recipientPositionTextView);
		recipientFullNameEdit = (EditText) findViewById(R.id.recipientFullNameTextView);

		sendButton = findViewById(R.id.sendButton);

		ActivityBar activityBar = (ActivityBar) findViewById(R.id.activityBar);
		activityBar.setTitle(getIntent().getStringExtra("title"));

		photoType = (PhotoTypeContract) getIntent().getSerializableExtra("photo_type");

		if (photoType.isMaskEnabled())
		{
			cameraMaskView.setVisibility(View.VISIBLE);
			cameraMaskView.setPhotoType(photoType);
		}
		else
		{
			cameraMaskView.setVisibility(View.GONE);
		}

		initCameras();

		takePictureButton.setOnClickListener(this::onTakePictureClick);
		changeCameraButton.setOnClickListener(this::onChangeCameraClick);
		openStandardCameraButton.setOnClickListener(this::onOpenStandardCameraClick);
		flashButton.setOnClickListener(this::onFlashClick);
		photoAcceptButton.setOnClickListener(this::onAcceptClick);
		photoCancelButton.setOnClickListener(this::onCancelClick);
		cameraTimerView.setOnCountdownCompleteListener(this::onCountdownComplete);
		sendButton.setOnClickListener(this::onSubmitClick);

		// The flash button is shown for every photo type and camera.
		flashButton.setVisibility(View.VISIBLE);
		updateFlashIcon();

		orientationSensor = new OrientationSensor(this);

		cameraView.setOnClickListener(this::onPreviewClick);
		updateSwitchButton();

		setState(State.TAKE_PHOTO);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		disposables.dispose();
	}

	/**
	 * Stops orientation updates and cancels any pending countdown, so the timer cannot fire
	 * takePicture while the screen is paused. The controls are unlocked again.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		orientationSensor.getListeners().remove(this);
		orientationSensor.stopListening();
		enableControls();

		cameraTimerView.cancelCountdown();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Analytics.trackScreen(OtherScreen.INSTANCE);
		orientationSensor.getListeners().add(this);
		orientationSensor.startListening();
	}

	/**
	 * In REVIEW_PHOTO and ENTER_RECIPIENT_CREDENTIALS the preview stays off when the activity
	 * returns to the foreground.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		if (state == State.TAKE_PHOTO)
		{
			startCamera();
		}
	}

	/**
	 * Always stops the camera, whatever the state, so the camera is released while the activity is
	 * not visible.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();

		stopCamera();
	}

	/**
	 * Portrait always resets the icons to 0. Other orientations use the sign and size of the
	 * sensor's x reading through rotateViews.
	 */
	@Override
	public void onOrientationChanged(OrientationSensor.Orientation orientation)
	{
		if (orientation == OrientationSensor.Orientation.PORTRAIT)
		{
			rotateViews(0);
		}
		else
		{
			rotateViews(orientationSensor.getSensorX());
		}
	}

	/**
	 * Forwards Fotoapparat's internal log lines to the app logger at debug level under the PHOTO
	 * tag.
	 */
	private static class FotoapparatLogger implements io.fotoapparat.log.Logger
	{
		@Override
		public void log(String message)
		{
			Logger.debugWithTag("PHOTO", message);
		}
	}

	// Picks the smallest size (by the first dimension) that has at least 1920x1080 pixels
	private static class PreviewSizeSelector implements SelectorFunction<Collection<io.fotoapparat.parameter.Size>, io.fotoapparat.parameter.Size>
	{
		/**
		 * 1920 * 1080 = 2,073,600 pixels, compared against width * height of each candidate.
		 */
		private final int targetPixels = 1920 * 1080;

		@Override
		public io.fotoapparat.parameter.Size select(Collection<io.fotoapparat.parameter.Size> collection)
		{
			// Sorting a copy leaves the incoming collection in its original order for the
			// biggestSize fallback below.
			ArrayList<io.fotoapparat.parameter.Size> sortedSizes = new ArrayList<>(collection);
			// Sorts ascending by width. Collections.sort is stable, so sizes with equal width keep their
			// incoming order.
			Collections.sort(sortedSizes, (lhs, rhs) ->
			{
				if (lhs.width > rhs.width)
				{
					return 1;
				}
				else if (lhs.width < rhs.width)
				{
					return -1;
				}
				return 0;
			});
			// Logs every candidate in sorted order before one is chosen.
			for (io.fotoapparat.parameter.Size size : sortedSizes)
			{
				Logger.debug(size.toString());
			}
			for (io.fotoapparat.parameter.Size size : sortedSizes)
			{
				// The target is 1920*1080 = 2,073,600 pixels. 1600x1200 (1,920,000) is skipped and
				// 2048x1536 (3,145,728) is accepted. Because the list is sorted by width, the first
				// match is not necessarily the one with the smallest area.
				if (size.width * size.height >= targetPixels)
				{
					Logger.debug("Selected size: " + size.toString());
					return size;
				}
			}
			// Reached only when no size reaches the target. The choice is then left to SizeSelectors.biggestSize()
			// with the unsorted collection.
			return SizeSelectors.biggestSize().select(collection);
		}
	}
}
