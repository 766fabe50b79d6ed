/*
 * Queues courier actions that must reach the server (code, place-photo and signature check-ins,
 * plus payment photos), keeps each one in a local SQLite table so it survives restarts, and
 * retries it until the server accepts it or finally refuses it. Each queue method saves the action
 * with its payload, adds it to the in-memory list and runs it on a single worker thread, where
 * BaseAction.run calls the subtype's doSync. doSync builds the request and reports through
 * succeed, failCritically or failWithException. Those post to the main-thread handler, where
 * onActionCompleted, onActionRejected or onActionSyncFailed update the table and list, call the
 * one-shot callback and notify listeners. A main-thread runnable reruns the stored actions 3
 * seconds after construction, when the connection returns and 15 minutes after a failed attempt. A
 * static helper picks the location to attach to a check-in.
 */
package com.zenberel.delivery.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.location.LocationTrackingController;
import com.zenberel.delivery.model.order.OrderCompletionTracker;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;
import com.zenberel.delivery.model.server.Response;
import com.zenberel.utils.ObserverList;

import app.core.base.logging.CrashReporter;
import app.core.base.logging.Logger;
import app.time.DateFormats;
import app.data.room.provider.ServerClock;
import app.appconfig.AppConfigRepositoryImpl;

import io.reactivex.Single;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts.Errors;
import ru.mibetec.base.model.network.Consts.Methods;
import ru.mibetec.base.model.network.legacy_error.LegacyApiException;
import ru.mibetec.base.utils.GeoUtils;
import ru.mibetec.base.utils.InternetConnection;
import ru.mibetec.base.utils.OptionalValue;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.LocationUpdateBeforeCheckinEvent;
import ru.mibetec.model.analytics.events.LocationUpdateFailedEvent;
import ru.mibetec.model.analytics.events.LocationUpdateHelpedEvent;
import ru.mibetec.model.analytics.events.OrderBackpaymentCheckUploadedEvent;
import ru.mibetec.model.analytics.events.OrderPointCheckInServerRespFailed;
import ru.mibetec.model.analytics.events.OrderSelfCollectionCheckUploaded;
import ru.mibetec.model.analytics.events.OrderPointCheckInSucceed;
import ru.mibetec.model.appconfig.client.local.CheckinLocationCheckType;
import ru.mibetec.model.location.BaseLocator;
import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrderExtensionsKt;

public class ActionManager implements InternetConnection.Listener {
	private static final String TAG = "ActionManager";

	/**
	 * Main-thread handler. Outcome handling, listener notification and the periodic pass are all
	 * posted here, so the list and table updates that follow an attempt happen on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * A single worker thread runs every action, so at most one doSync is active at a time, and
	 * actions submitted together are attempted in submission order.
	 */
	private final Executor executor = Executors.newSingleThreadExecutor();
	/**
	 * Gets the point id of each code checkin the server accepted and is read by
	 * wasRecentlyCompleted. Nothing removes its entries.
	 */
	private final ArrayList<String> completedOrderIds = new ArrayList<>();
	/**
	 * Holds actions not yet accepted or finally refused. The queue methods and
	 * restorePendingActions add to it, and the outcome handlers remove from it on the main thread.
	 */
	private final ArrayList<BaseAction> actions = new ArrayList<>();
	// Runs every pending action and schedules the next attempt in 15 minutes
	private final Runnable syncRunnable = new Runnable() {
		@Override
		public void run() {
			// With nothing queued, the runnable returns without reposting itself, so the periodic
			// loop stays stopped until a failure or a reconnection starts it again.
			if (actions.size() == 0)
				return;
			// Any queued copy is dropped first, so a direct call such as the one from
			// onConnectionChanged does not leave two periodic runs pending.
			handler.removeCallbacks(this);
			// Actions that are finished or already marked in progress return at once inside
			// BaseAction.run, so resubmitting the whole list only retries the open ones.
			for (BaseAction action : actions) {
				executor.execute(action);
			}
			handler.postDelayed(syncRunnable, 15 * 60 * 1000);
		}
	};

	/**
	 * Uploads a cash-on-delivery payment photo for a whole order: pointId is empty, sequence is -1
	 * and the address coordinates are 0. Because tracksAnalytics is false, succeed and
	 * failCritically skip their checkin events, and only the upload event below is sent.
	 */
	private class CodPhotoAction extends BaseAction {
	    protected CodPhotoAction(Cursor c) {
	        super(c);
	    }

	    protected CodPhotoAction(String orderId, Location location) {
	        super(orderId, "", -1, 0, 0, location);
	    }

	    @Override
	    protected void doSync() {
	        // The action's creation time, not the send time, goes out as checkin_datetime, passed
	        // through ServerClock.applyDelta. A retry hours later therefore still carries the
	        // moment the action was queued.
	        DateTime checkinDate = new DateTime(getCreatedAt(), DateTimeZone.getDefault());
	        // This is a flat alternating key, value list for ApiClient.uploadImage, so coordinates
	        // must always be added as pairs.
	        List<String> params = new ArrayList<>(6);
	        params.add("checkin_datetime");
	        params.add(DateFormats.formatIsoDateTime(ServerClock.INSTANCE.applyDelta(checkinDate)));
	        params.add("order_id");
	        params.add(getOrderId());
	        if(hasLocation()) {
		        params.add("latitude");
		        params.add(Double.toString(getLatitude()));
		        params.add("longitude");
		        params.add(Double.toString(getLongitude()));
	        }
	        // A null blob means the action was saved without an image, because a null Bitmap
	        // compresses to null. Retrying cannot help, so the action is rejected with no error
	        // code, and onActionRejected deletes it because it is not a code checkin.
	        byte[] image = database.loadActionData(this);
	        if(image == null) {
		        failCritically(null);
		        return;
	        }
	        Methods method = getMethod();

			Response response = ApiClient.uploadImage(method, "courier_cod_payment_photo", image, params.toArray(new String[0]));
	        if (response.isEmpty()) {
		        Analytics.trackEvent(new OrderSelfCollectionCheckUploaded(getOrderId()));
	            handleOrderResponse(this, response.getJsonObject());
	        } else {
	            // Errors in SILENT_ERRORS end the action for good. Anything else, including a lost
	            // connection, keeps the action for the next pass.
	            if (isSilentError(response.getFirstError())) {
	                failCritically(response.getFirstError());
	            } else {
	                lastAttemptAt = System.currentTimeMillis();
	                failWithException(new LegacyApiException(response.getErrors()));
	            }
	        }
	    }

	    @Override
	    public Methods getMethod() {
	        return Methods.UPLOAD_COD_PAYMENT_PHOTO;
	    }

	    @Override
	    public boolean tracksAnalytics() {
	        return false;
	    }
	}

	/**
	 * Uploads a back-payment receipt photo under the part name picture. Unlike the COD upload, it
	 * reports each non-connectivity server failure to crash reporting. hasPendingAction and
	 * isActionInProgress skip it.
	 */
	private class BackpaymentPhotoAction extends BaseAction {
		protected BackpaymentPhotoAction(Cursor c) {
			super(c);
		}

		protected BackpaymentPhotoAction(String orderId, Location location) {
			super(orderId, "", -1, 0, 0, location);
		}

		@Override
		protected void doSync() {
			DateTime checkinDate = new DateTime(getCreatedAt(), DateTimeZone.getDefault());
			List<String> params = new ArrayList<>(6);
			params.add("checkin_datetime");
			params.add(DateFormats.formatIsoDateTime(ServerClock.INSTANCE.applyDelta(checkinDate)));
			params.add("order_id");
			params.add(getOrderId());
			if (hasLocation()) {
				params.add("latitude");
				params.add(Double.toString(getLatitude()));
				params.add("longitude");
				params.add(Double.toString(getLongitude()));
			}
			byte[] image = database.loadActionData(this);
			if (image == null) {
				failCritically(null);
				return;
			}

			Methods method = getMethod();
			Response response = ApiClient.uploadImage(method, "picture", image, params.toArray(new String[0]));
			if (response.isEmpty()) {
				Analytics.trackEvent(new OrderBackpaymentCheckUploadedEvent(getOrderId()));
				handleOrderResponse(this, response.getJsonObject());
			} else {
				// Lost connectivity is only retried. Any other error is first logged as
				// breadcrumbs (server time, order id, response body, error), and then a separate
				// exception per error kind is reported so reports group by cause.
				if (response.getFirstError() != Errors.NO_INTERNET) {
					FirebaseCrashlytics.getInstance().log("Server time: " + ServerClock.INSTANCE.now());
					FirebaseCrashlytics.getInstance().log("Order id: " + this.getOrderId());
					if (response.getJsonObject() != null) {
						FirebaseCrashlytics.getInstance().log("Response: " + response.getJsonObject().toString());
					} else {
						FirebaseCrashlytics.getInstance().log("Response unknown");
					}
					FirebaseCrashlytics.getInstance().log("Error: " + response.getFirstError());

					switch (response.getFirstError()) {
						case COURIER_IS_BANNED:
							CrashReporter.report(new Exception("Failed to send backpayment - Courier is banned"));
							break;
						case PHOTO_DOES_NOT_DEPICT_RECEIPT:
							CrashReporter.report(new Exception("Failed to send backpayment - Photo does not depict receipt"));
							break;
						case ACTION_DENIED:
							CrashReporter.report(new Exception("Failed to send backpayment - Action denied"));
							break;
						case UNKNOWN_ERROR:
							CrashReporter.report(new Exception("Failed to send backpayment - Unknown error"));
							break;
						default:
							CrashReporter.report(new Exception("Failed to send backpayment - other reason"));
							break;
					}
				}
				// The crash report does not change the outcome: the same split as the other
				// uploads follows, where silent errors are final and everything else is retried.
				if (isSilentError(response.getFirstError())) {
					failCritically(response.getFirstError());
				} else {
					lastAttemptAt = System.currentTimeMillis();
					failWithException(new LegacyApiException(response.getErrors()));
				}
			}
		}

		@Override
		public Methods getMethod() {
			return Methods.CONFIRM_BACKPAYMENT;
		}

		@Override
		public boolean tracksAnalytics() {
			return true;
		}
	}

	/**
	 * Sends a typed or scanned checkin code for one address point; the code itself is the stored
	 * blob. A refused code marks the action with logicError and keeps it stored, so hasAction
	 * stops counting it and isCheckinLogicError reports the refusal.
	 */
	private class CodeCheckinAction extends BaseAction {
		/**
		 * Selects CHECKIN_QR_CODE or CHECKIN_CODE in getMethod.
		 */
		private boolean qrCode;

		protected CodeCheckinAction(Cursor c) {
			super(c);
		}

		/**
		 * Unlike the other actions, the callback is set here by the constructor rather than by the
		 * queue method.
		 */
		public CodeCheckinAction(String orderId, Address address, boolean qrCode, Location location, Integer paidWaitMinutes, ActionCallback c) {
			super(orderId, address.getId(), address.getSequence(), address.getLat(), address.getLon(), location);

			this.qrCode = qrCode;
			this.paidWaitMinutes = paidWaitMinutes;
			callback = c;
		}

		private Response sendRequest(HttpRequest request) {
			return ApiClient.execute(request);
		}

		@Override
		protected void doSync() {
			// A code the server already refused is not resent on later passes. The action waits
			// until queueCodeCheckin replaces it with a new code. No callback or finish
			// notification fires on this path, although onSyncStarted was already posted.
			if (logicError) {
				lastAttemptAt = System.currentTimeMillis();
				Logger.debug(TAG, "Skipping code checkin");
				return;
			}
			DateTime checkinDate = new DateTime(getCreatedAt(), DateTimeZone.getDefault());
			HttpRequest request = new HttpRequest(getMethod());
			request.setHttpMethod("POST");
			request.addParam("checkin_datetime", DateFormats.formatIsoDateTime(ServerClock.INSTANCE.applyDelta(checkinDate)));
			request.addParam("order_id", getOrderId());
			request.addParam("point_id", getPointId());
			if (hasLocation()) {
				request.addParam("latitude", Double.toString(getLatitude()));
				request.addParam("longitude", Double.toString(getLongitude()));
			}
			// The blob holds the bytes from String.getBytes in queueCodeCheckin, so it is decoded
			// here with the same default charset.
			request.addParam("checkin_code", new String(database.loadActionData(this)));
			if (paidWaitMinutes != null) {
				request.addParam("paid_wait_compensation_minutes", paidWaitMinutes.toString());
			}

			Response response = sendRequest(request);
			// The flag is set before the success check, so it is already on the action when
			// failCritically posts the rejection. onActionRejected then persists it with
			// updateLogicError.
			if (response.getFirstError() == Errors.INVALID_CODE) {
				logicError = true;
			}
			if (response.isEmpty()) {
				logicError = false;
				completedOrderIds.add(getPointId());
				handleOrderResponse(this, response.getJsonObject());
			} else {
				lastAttemptAt = System.currentTimeMillis();
				// INVALID_CODE is rejected with a null error. Null is not in onActionRejected's
				// final list, so the row stays with logic_error set to 1. CHECKIN_PICTURE_REQUIRED
				// is in that list, so the row is deleted and the callback gets that error. Any
				// other error, including those in SILENT_ERRORS, leaves the action for the next
				// pass.
				if (response.getFirstError() == Errors.INVALID_CODE) {
					failCritically(null);
				} else if (response.getFirstError() == Errors.CHECKIN_PICTURE_REQUIRED) {
					failCritically(response.getFirstError());
				} else {
					failWithException(new LegacyApiException(response.getErrors()));
				}
			}
		}

		public boolean isLogicError() {
			return logicError;
		}

		@Override
		public Methods getMethod() {
			if (qrCode) {
				return Methods.CHECKIN_QR_CODE;
			} else {
				return Methods.CHECKIN_CODE;
			}
		}

		@Override
		public boolean tracksAnalytics() {
			return true;
		}

	}

	/**
	 * Checks in at a point with a photo of the place, optionally naming the recipient. point_id is
	 * sent only when present, and the photo is attached last, just before sending.
	 */
	private class PlacePhotoCheckinAction extends BaseAction {
		protected PlacePhotoCheckinAction(Cursor c) {
			super(c);
		}

		protected PlacePhotoCheckinAction(String orderId, Address address, String recipientPosition, String recipientFullName, Location location, Integer paidWaitMinutes) {
			super(orderId, address.getId(), address.getSequence(), address.getLat(), address.getLon(), location);

			this.recipientPosition = recipientPosition;
			this.recipientFullName = recipientFullName;
			this.paidWaitMinutes = paidWaitMinutes;
		}

		@Override
		protected void doSync() {
			HttpRequest request = new HttpRequest(getMethod());

			DateTime checkinDate = new DateTime(getCreatedAt(), DateTimeZone.getDefault());
			request.addParam("checkin_datetime", DateFormats.formatIsoDateTime(ServerClock.INSTANCE.applyDelta(checkinDate)));
			request.addParam("order_id", getOrderId());
			if (!TextUtils.isEmpty(getPointId())) {
				request.addParam("point_id", getPointId());
			}
			if (hasLocation()) {
				request.addParam("latitude", Double.toString(getLatitude()));
				request.addParam("longitude", Double.toString(getLongitude()));
			}
			if (!TextUtils.isEmpty(recipientPosition)) {
				request.addParam("recipient_position", recipientPosition);
			}
			if (!TextUtils.isEmpty(recipientFullName)) {
				request.addParam("recipient_full_name", recipientFullName);
			}
			if (paidWaitMinutes != null) {
				request.addParam("paid_wait_compensation_minutes", paidWaitMinutes.toString());
			}
			request.setHttpMethod("POST");
			try {
				Response response = attachPhotoAndSend(request);

				if (response.isEmpty()) {
					handleOrderResponse(this, response.getJsonObject());
				} else {
					if (isSilentError(response.getFirstError())) {
						failCritically(response.getFirstError());
					} else {
						lastAttemptAt = System.currentTimeMillis();
						failWithException(new LegacyApiException(response.getErrors()));
					}
				}
			} catch (NoDataException e) {
				failCritically(null);
			}
		}

		/**
		 * Loads the JPEG blob saved by saveActionWithBitmap and sends it as the multipart part
		 * named picture. Throws NoDataException rather than sending the request without it.
		 */
		protected Response attachPhotoAndSend(HttpRequest request) throws NoDataException {
			byte[] image = database.loadActionData(this);
			if (image == null) {
				throw new NoDataException();
			}
			request.addPart(new HttpRequest.BytesPart("picture", image, "image/jpg", "picture.jpeg"));
			return ApiClient.execute(request);
		}


		@Override
		public Methods getMethod() {
			return Methods.CHECKIN_PLACE_PHOTO;
		}

		@Override
		public boolean tracksAnalytics() {
			return true;
		}
	}

	/**
	 * Same flow as the place-photo checkin, but the picture is the bitmap passed to
	 * queueCheckinSignature and the request goes to CHECKIN_SIGNATURE.
	 */
	private class SignatureCheckinAction extends BaseAction {
		protected SignatureCheckinAction(Cursor c) {
			super(c);
		}

		protected SignatureCheckinAction(String orderId, Address address, String recipientPosition, String recipientFullName, Location location, Integer paidWaitMinutes) {
			super(orderId, address.getId(), address.getSequence(), address.getLat(), address.getLon(), location);

			this.recipientPosition = recipientPosition;
			this.recipientFullName = recipientFullName;
			this.paidWaitMinutes = paidWaitMinutes;
		}

		@Override
		protected void doSync() {
			DateTime checkinDate = new DateTime(getCreatedAt(), DateTimeZone.getDefault());
			HttpRequest request = new HttpRequest(getMethod());
			request.setHttpMethod("POST");
			request.addParam("checkin_datetime", DateFormats.formatIsoDateTime(ServerClock.INSTANCE.applyDelta(checkinDate)));
			request.addParam("order_id", getOrderId());
			// Sent even when empty, unlike in the place-photo checkin.
			request.addParam("point_id", getPointId());
			if (hasLocation()) {
				request.addParam("latitude", Double.toString(getLatitude()));
				request.addParam("longitude", Double.toString(getLongitude()));
			}
			if (!TextUtils.isEmpty(recipientPosition)) {
				request.addParam("recipient_position", recipientPosition);
			}
			if (!TextUtils.isEmpty(recipientFullName)) {
				request.addParam("recipient_full_name", recipientFullName);
			}
			if (paidWaitMinutes != null) {
				request.addParam("paid_wait_compensation_minutes", paidWaitMinutes.toString());
			}
			try {
				Response response = attachSignatureAndSend(request);

				if (response.isEmpty()) {
					handleOrderResponse(this, response.getJsonObject());
				} else {
					if (isSilentError(response.getFirstError())) {
						failCritically(response.getFirstError());
					} else {
						lastAttemptAt = System.currentTimeMillis();
						failWithException(new LegacyApiException(response.getErrors()));
					}
				}
			} catch (NoDataException e) {
				failCritically(null);
			}
		}

		protected Response attachSignatureAndSend(HttpRequest request) throws NoDataException {
			byte[] image = database.loadActionData(this);
			if (image == null) {
				throw new NoDataException();
			}
			request.addPart(new HttpRequest.BytesPart("picture", image, "image/jpg", "picture.jpeg"));
			return ApiClient.execute(request);
		}

		@Override
		public Methods getMethod() {
			return Methods.CHECKIN_SIGNATURE;
		}

		@Override
		public boolean tracksAnalytics() {
			return true;
		}
	}

	/**
	 * Observers of every action's start and finish. All their notifications are delivered on the
	 * main thread through handler.
	 */
	private final ObserverList<ActionListener> listeners = new ObserverList<>();

	private final AuthorizationManager authManager;
	private final ActionDatabase database;

	/**
	 * Keeps using an existing per-session database file and otherwise names the file after
	 * serverId. For example, with sessionId s1 and serverId 42, the name is actionss1.db if that
	 * file exists, else actions42.db. Pending actions load at once, and the first pass is posted 3
	 * seconds later.
	 */
	public ActionManager(AuthorizationManager authManager, String sessionId, int serverId) {
		String dbName;
		File database = DApplication.getInstance().getDatabasePath("actions" + sessionId + ".db");
		if (!database.exists()) {
			dbName = String.valueOf(serverId);
		} else {
			dbName = sessionId;
		}
		this.database = new ActionDatabase("actions" + dbName + ".db");
		this.authManager = authManager;
		InternetConnection.addListener(this);
		restorePendingActions();
	}

	private boolean isSilentError(Errors error) {
		return SILENT_ERRORS.contains(error);
	}

	/**
	 * Replaces the in-memory list with the table's rows. Restored actions carry no callback, so
	 * their outcomes reach only listeners.
	 */
	private void restorePendingActions() {
		actions.clear();
		actions.addAll(database.loadActions());
		handler.postDelayed(syncRunnable, 3000);
	}

	/**
	 * Handles a final refusal on the main thread: refreshes the courier's active orders, drops the
	 * action unless it is a code checkin with a non-final error, passes the error to the one-shot
	 * callback and reports the sync as finished to listeners.
	 */
	private void onActionRejected(BaseAction action, Errors error) {
		CourierWrapper courier = authManager.getCourier();
		if (courier != null) {
			courier.getActiveOrders().update();
		}
		// Only these errors make a code checkin final. INVALID_CODE arrives here as null, so such
		// a checkin stays stored and pending.
		boolean logicError = error == Errors.CHECKIN_PICTURE_REQUIRED || error == Errors.ACTION_DENIED
			|| error == Errors.INVALID_CHECKIN_METHOD || error == Errors.INVALID_ISO_DATE_FORMAT
			|| error == Errors.PHOTO_DOES_NOT_DEPICT_RECEIPT;
		// Code checkins stay stored after a rejection unless the error is final
		if ((action instanceof CodeCheckinAction) == false || logicError) {
			database.deleteAction(action);
			actions.remove(action);
		}
		// Written for code checkins whether kept or deleted. For a deleted row, the update matches
		// nothing.
		if (action instanceof CodeCheckinAction) {
			database.updateLogicError(action, action.logicError);
		}

		if (action.callback != null) {
			action.callback.onError(error, action.orderId, action.pointId, action.getMethod(), action.tracksAnalytics());
			// Cleared so a later outcome of the same action, such as a success after a retry,
			// cannot call it a second time.
			action.callback = null;
		}
		for (ActionListener l : listeners.snapshot()) {
			l.onSyncFinished(action.orderId, action.pointId);
		}
	}

	/**
	 * Retryable failure: the action stays in the list and the table, the callback hears of it
	 * once, and another pass is posted in 15 minutes.
	 */
	private void onActionSyncFailed(BaseAction action) {
		if (action.callback != null) {
			action.callback.onFailed();
			action.callback = null;
		}
		for (ActionListener l : listeners.snapshot()) {
			l.onSyncFinished(action.orderId, action.pointId);
		}
		handler.postDelayed(syncRunnable, 15 * 60 * 1000);
	}

	/**
	 * The action leaves the table and the list before callbacks run, so checks such as
	 * hasPendingAction already see it gone. order is null if the response could not be parsed.
	 */
	private void onActionCompleted(BaseAction action, Order order) {
		CourierWrapper courier = authManager.getCourier();
		if (courier != null) {
			courier.getActiveOrders().update();
		}
		database.deleteAction(action);
		actions.remove(action);

		if (action.callback != null) {
			action.callback.onSucceeded(action.orderId, action.pointId, order, action.getMethod(), action.tracksAnalytics());
			action.callback = null;
		}
		for (ActionListener l : listeners.snapshot()) {
			l.onOrderSynced(action.orderId, action.pointId, order, action.tracksAnalytics());
		}
	}

	/**
	 * Chooses the courier location for a check-in at lat, lon. With check type NONE, the last
	 * known fix is returned as is, possibly empty. Otherwise, a last fix within
	 * getMaxCheckinDistanceMeters of the address is used at once. For example, with a limit of
	 * 200, a fix 150 away is used, while one 350 away, or no fix at all, leads to a fresh request.
	 */
	public static Single<OptionalValue<Location>> prepareCheckInLocation(double lat, double lon) {
		CheckinLocationCheckType checkType = AppConfigRepositoryImpl.instance().getClientConfig().getCheckinLocationCheckType();
		if (checkType == CheckinLocationCheckType.NONE) {
			return Single.just(new OptionalValue<>(BaseLocator.getInstance().getLocation()));
		}

		long maxAllowedDistance = AppConfigRepositoryImpl.instance().getServerConfig().getMaxCheckinDistanceMeters();
		Location lastKnownLocation = BaseLocator.getInstance().getLocation();
		if (lastKnownLocation != null) {
			double distance = GeoUtils.distance(lat, lon, lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
			if (distance <= maxAllowedDistance) {
				return Single.just(new OptionalValue<>(lastKnownLocation));
			}
		}

		Analytics.trackEvent(LocationUpdateBeforeCheckinEvent.INSTANCE);
		// Requests a fresh fix with the client-config timeout in seconds. Under REQUIRED, a
		// request error propagates; under other types, the last known fix, possibly empty, is used
		// instead.
		return LocationTrackingController.requestLocation(
			300L,
			2000L,
			AppConfigRepositoryImpl.instance().getClientConfig().getCheckinLocationTimeout().getSeconds(),
			TimeUnit.SECONDS).map(OptionalValue::new).onErrorResumeNext(error -> {
			if (checkType != CheckinLocationCheckType.REQUIRED) {
				// silently fail
				return Single.just(new OptionalValue<>(BaseLocator.getInstance().getLocation()));
			} else {
				return Single.error(error);
			}
		}).doOnSuccess(result -> {
			if (checkType == CheckinLocationCheckType.REQUIRED) {
				if (result.getValue() == null) {
					throw new InvalidCheckInLocation();
				}
				Location loc = result.getValue();
				double distance = GeoUtils.distance(lat, lon, loc.getLatitude(), loc.getLongitude());
				if (distance > maxAllowedDistance) {
					throw new InvalidCheckInLocation.TooFarLocationException(loc, distance);
				}
			}
			Analytics.trackEvent(LocationUpdateHelpedEvent.INSTANCE);
		}).doOnError(error -> {
			Analytics.trackEvent(LocationUpdateFailedEvent.INSTANCE);
		});
	}

	/**
	 * Instance entry point for the same static logic.
	 */
	public Single<OptionalValue<Location>> requestLocationForCheckin(double lat, double lon) {
		return prepareCheckInLocation(lat, lon);
	}

	/**
	 * Shared success path for every action type. The response goes to OrderCompletionTracker when
	 * a courier is logged in, and then its order object is parsed. A missing or malformed order is
	 * only logged, and the action still succeeds with a null order.
	 */
	private void handleOrderResponse(BaseAction action, JSONObject jsonResponse) {
		CourierWrapper courier = authManager.getCourier();
		if (courier != null) {
			OrderCompletionTracker.INSTANCE.trackOrderCompletion(
				jsonResponse,
				String.valueOf(courier.getModel().getId()));
		}

		Order order = null;
		try {
			order = Order.getOrder(jsonResponse.getJSONObject("order"));
		} catch (Exception e) {

			Logger.logException("Cannot parse order", e);
		}
		action.succeed(order);
	}

	/**
	 * Null-safe cursor readers. NULL becomes an empty string, -1 or null, matching the markers
	 * used for actions saved without a point id or location.
	 */
	private static String readString(Cursor cursor, int column) {
		if (cursor.isNull(column))
			return "";
		return cursor.getString(column);
	}

	private static double readDouble(Cursor cursor, int column) {
		if (cursor.isNull(column))
			return -1;
		return cursor.getDouble(column);
	}

	private static Integer readInteger(Cursor cursor, int column) {
		if (cursor.isNull(column))
			return null;
		return cursor.getInt(column);
	}

	private static long readLong(Cursor cursor, int column) {
		if (cursor.isNull(column))
			return -1;
		return cursor.getLong(column);
	}

	/**
	 * Returns the first code checkin for the order and point, including one marked with
	 * logicError. queueCodeCheckin removes an earlier match before adding a new one.
	 */
	private CodeCheckinAction findCodeCheckin(String orderId, String pointId) {
		for (BaseAction action : this.actions) {
			if (!(action instanceof CodeCheckinAction))
				continue;

			boolean matchOrder = action.orderId.equals(orderId);
			boolean matchPoint = action.pointId.equals(pointId);
			if (matchOrder && matchPoint)
				return (CodeCheckinAction) action;
		}
		return null;
	}

	/**
	 * True while any backpayment upload for the order is still in the list, whether it is running
	 * or waiting for a retry.
	 */
	public boolean hasPendingBackpayment(Order order) {
		for (BaseAction action : this.actions) {
			if (!(action instanceof BackpaymentPhotoAction))
				continue;

			if (action.orderId.equals(order.getId()))
				return true;
		}
		return false;
	}

	public boolean hasPendingCodPhoto(Order order) {
		for (BaseAction action : this.actions) {
			if (action instanceof CodPhotoAction && action.orderId.equals(order.getId()))
				return true;
		}
		return false;
	}

	public boolean hasCheckin(String orderId, String pointId) {
		return findCodeCheckin(orderId, pointId) != null;
	}

	/**
	 * True only while a non-backpayment action for the order is inside run on the worker thread.
	 * The inProgress flag is written on that thread and read here from the caller's thread.
	 */
	public boolean isActionInProgress(Order order) {
		for (BaseAction action : this.actions) {
			if (action instanceof BackpaymentPhotoAction) {
				continue;
			}

			if (!action.orderId.equals(order.getId())) {
				continue;
			}

			if (action.isPending() && action.isInProgress()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Case-insensitive match against the stored ids.
	 */
	public boolean wasRecentlyCompleted(String orderId) {
		for (String completedId : completedOrderIds) {
			boolean done = completedId.equalsIgnoreCase(orderId);
			if (done) {
				return true;
			}
		}
		return false;
	}

	/**
	 * False when no code checkin exists for the pair. True after the server refused its code,
	 * until a new code replaces it.
	 */
	public boolean isCheckinLogicError(String orderId, String pointId) {
		CodeCheckinAction action = findCodeCheckin(orderId, pointId);
		if (action == null)
			return false;
		return action.isLogicError();
	}

	/**
	 * Retries every stored action for the order right away on the worker thread. Finished or
	 * running actions return at once.
	 */
	public void runActionsForOrder(Order order) {
		for (BaseAction action : this.actions) {
			boolean sameOrder = action.orderId.equals(order.getId());
			if (sameOrder)
				this.executor.execute(action);
		}
	}

	/**
	 * Location is the last known fix at queue time, possibly none. The bitmap is compressed and
	 * inserted before the action is run, so doSync finds its row id already set.
	 */
	public void queueBackpaymentPhoto(String orderId, Bitmap image, ActionCallback callback) {
		Location location = BaseLocator.getInstance().getLocation();
		BackpaymentPhotoAction action = new BackpaymentPhotoAction(orderId, location);
		action.callback = callback;
		this.database.saveActionWithBitmap(action, image);
		this.actions.add(action);
		this.executor.execute(action);
	}

	public void queueCheckinPlacePhoto(String orderId, Address address, Bitmap image,
	                                   String recipientPosition, String recipientFullName,
	                                   Location location, Integer paidWaitMinutes, ActionCallback callback) {

		PlacePhotoCheckinAction action = new PlacePhotoCheckinAction(orderId, address, recipientPosition, recipientFullName,
			location, paidWaitMinutes);
		action.callback = callback;
		this.database.saveActionWithBitmap(action, image);
		this.actions.add(action);
		this.executor.execute(action);
	}

	public void queueCodPaymentPhoto(String orderId, Bitmap image, ActionCallback callback) {
		Location location = BaseLocator.getInstance().getLocation();
		CodPhotoAction action = new CodPhotoAction(orderId, location);
		action.callback = callback;
		this.database.saveActionWithBitmap(action, image);
		this.actions.add(action);
		this.executor.execute(action);
	}

	/**
	 * Replaces any earlier code checkin for the same order and point, including a refused one,
	 * with the new code. A failure anywhere in this block is only logged, and the callback is not
	 * called.
	 */
	public void queueCodeCheckin(String orderId, Address address, String code, boolean qrCode,
	                             Location location, Integer paidWaitMinutes, ActionCallback callback) {
		Logger.debug(TAG, "Action manager sendCodeCheckin orderId: " + orderId + " addressId:  " + address.getId() + "with qr: " + qrCode);
		try {
			CodeCheckinAction action = new CodeCheckinAction(orderId, address, qrCode, location, paidWaitMinutes, callback);
			CodeCheckinAction prev = findCodeCheckin(orderId, address.getId());
			if (prev != null) {
				Logger.debug(TAG, "Action manager sendCodeCheckin already have checkin for this point");
				actions.remove(prev);
				database.deleteAction(prev);
			}
			this.database.insertAction(action, code.getBytes());
			this.actions.add(action);
			this.executor.execute(action);
		} catch (Exception e) {

			Logger.logException("Cannot send code checkin", e);
		}
	}

	public void queueCheckinSignature(String orderId, Address address,
	                                  String recipientPosition, String recipientFullName, Bitmap image,
	                                  Location location, Integer paidWaitMinutes, ActionCallback callback) {

		SignatureCheckinAction action = new SignatureCheckinAction(orderId, address,
			recipientPosition, recipientFullName, location, paidWaitMinutes);
		action.callback = callback;
		this.database.saveActionWithBitmap(action, image);
		this.actions.add(action);
		this.executor.execute(action);
	}

	@Override
	public void onConnectionChanged(boolean online) {
		if (online) {
			syncRunnable.run();
		}
	}

	/**
	 * Returns the code last queued for the point, decoded from its stored bytes, or null when no
	 * code checkin exists.
	 */
	public String getCheckinCode(String orderId, String pointId) {
		CodeCheckinAction action = findCodeCheckin(orderId, pointId);
		if (action != null) {
			return new String(this.database.loadActionData(action));
		}
		return null;
	}

	public ObserverList<ActionListener> getListeners() {
		return this.listeners;
	}

	/**
	 * Matches any action type. Photo-only actions carry an empty point id, so they match only an
	 * empty pointId.
	 */
	public boolean hasAction(String orderId, String pointId) {
		for (BaseAction action : this.actions) {
			boolean matchOrder = action.orderId.equals(orderId);
			boolean matchPoint = action.pointId.equals(pointId);
			// A refused code (logicError) holds its point no more: the code is asked for again
			if (matchOrder && matchPoint && !action.logicError) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Pending means not yet succeeded, so an action waiting after a failure counts. Backpayment
	 * uploads never count.
	 */
	public boolean hasPendingAction(Order order) {
		for (BaseAction action : actions) {
			if (action instanceof BackpaymentPhotoAction) {
				continue;
			}

			boolean hasAction = action.orderId.equals(order.getId()) && action.isPending();
			if (hasAction) {
				return true;
			}
		}
		return false;
	}

	// Server errors after which an action is not retried
	private static final Set<Errors> SILENT_ERRORS = new HashSet<Errors>() {
		{
			// Consulted only by the payment-photo, place-photo and signature actions. Code
			// checkins decide on their own errors.
			this.add(Errors.ACTION_DENIED);
			this.add(Errors.TOO_FAR_CHECKIN);
			this.add(Errors.PHOTO_DOES_NOT_DEPICT_RECEIPT);
			this.add(Errors.COURIER_IS_BANNED);
		}
	};

	/**
	 * All three are called on the main thread. onSyncStarted is posted before every doSync.
	 * onSyncFinished follows a rejection or retryable failure, and onOrderSynced follows a
	 * success.
	 */
	public interface ActionListener {
		void onSyncStarted(String orderId, String pointId);

		void onSyncFinished(String orderId, String pointId);

		void onOrderSynced(String orderId, String pointId, Order order, boolean tracksAnalytics);
	}

	/**
	 * At most one of these runs per queued action, on the main thread, after which the action
	 * drops its reference.
	 */
	public interface ActionCallback {
		void onFailed();

		void onSucceeded(String orderId, String pointId, Order order, Methods method, boolean tracksAnalytics);

		void onError(Errors error, String orderId, String pointId, Methods method, boolean tracksAnalytics);
	}

	/**
	 * One table named actions, with one row per queued action and its payload blob. Every method
	 * is synchronized on the helper.
	 */
	private class ActionDatabase extends SQLiteOpenHelper {
		public ActionDatabase(String databaseName) {
			super(DApplication.getInstance(), databaseName, null, 7);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Creates 18 columns. bindTo's indexes follow the column list in insertAction, and the
			// cursor constructor's positions follow the loadActions projection, so those two lists
			// must keep this same order.
			db.execSQL(String.format("create table %s (%s integer PRIMARY KEY, %s text, %s text, %s text, %s integer, %s integer, %s integer, %s blob, %s integer, %s text, %s text, %s integer, %s integer, %s integer, %s real, %s real, %s integer,%s real)", "actions", "action_id", "type", "order_id", "address_id", "time", "lat", "lon", "data", "logic_error", "recipient_position", "recipient_full_name", "paid_wait_minutes", "issue_id", "courier_location_timestamp", "address_location_lat", "address_location_lon", "address_sequence", "address_accuracy"));
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Steps are cumulative. For example, a version 3 database runs the 3, 4, 5 and 6
			// blocks, adding paid_wait_minutes, issue_id, the four location columns and
			// address_accuracy. The -1 defaults match the markers the readers use for absent
			// values.
			if (oldVersion <= 1) {
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0", "actions", "logic_error"));
			}
			if (oldVersion <= 2) {
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT NULL", "actions", "recipient_position"));
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT NULL", "actions", "recipient_full_name"));
			}
			if (oldVersion <= 3) {
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT NULL", "actions", "paid_wait_minutes"));
			}
			if (oldVersion <= 4) {
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT NULL", "actions", "issue_id"));
			}
			if (oldVersion <= 5) {
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT -1", "actions", "courier_location_timestamp"));
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s REAL DEFAULT -1", "actions", "address_location_lat"));
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s REAL DEFAULT -1", "actions", "address_location_lon"));
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT -1", "actions", "address_sequence"));
			}
			if (oldVersion <= 6) {
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s REAL DEFAULT -1", "actions", "address_accuracy"));
			}
		}

		/**
		 * INSERT OR REPLACE binds action_id only when it is already known. A new action leaves it
		 * NULL, SQLite picks a fresh rowid, and executeInsert's result becomes actionId, which
		 * loadActionData, deleteAction and updateLogicError key on. An exception is logged, the
		 * transaction is not marked successful, and actionId keeps its old value.
		 */
		public synchronized void insertAction(BaseAction action, byte[] data) {
			SQLiteDatabase database = getWritableDatabase();
			try {
				database.beginTransaction();
				String sql = String.format("INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "actions", "action_id", "type", "order_id", "address_id", "time", "lat", "lon", "data", "logic_error", "recipient_position", "recipient_full_name", "paid_wait_minutes", "issue_id", "courier_location_timestamp", "address_location_lat", "address_location_lon", "address_sequence", "address_accuracy");
				SQLiteStatement statement = database.compileStatement(sql);
				statement.clearBindings();
				action.bindTo(statement, data);
				action.actionId = statement.executeInsert();
				database.setTransactionSuccessful();
			} catch (Exception ex) {

				Logger.error("ActionManager", ex.toString(), ex);
			} finally {
				database.endTransaction();
				database.close();
			}
		}

		/**
		 * Deletes by actionId. An action whose insert failed still has -1 and matches no row.
		 */
		public synchronized void deleteAction(BaseAction action) {
			try (SQLiteDatabase database = getWritableDatabase()) {
				database.beginTransaction();
				database.delete("actions", "action_id = " + action.actionId, null);
				database.setTransactionSuccessful();
				database.endTransaction();
			}
		}

		public synchronized void saveActionWithBitmap(BaseAction action, Bitmap bitmap) {
			insertAction(action, compressBitmap(bitmap));
		}

		/**
		 * Compresses to JPEG at quality 80. A null bitmap gives null data, which is stored as NULL
		 * and later rejected by doSync.
		 */
		private byte[] compressBitmap(Bitmap bitmap) {
			if (bitmap == null) {
				return null;
			}
			try (ByteArrayOutputStream bos = new ByteArrayOutputStream();) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				return bos.toByteArray();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		/**
		 * Returns the payload blob, or null when the row is gone or its data is NULL. The blob is
		 * read on demand rather than being kept with the action in memory.
		 */
		public synchronized byte[] loadActionData(BaseAction action) {
			SQLiteDatabase database = getReadableDatabase();
			try (Cursor c = database.query("actions", new String[]{"data"}, "action_id = " + action.actionId, null, null, null, null)) {
				if (!c.moveToNext() || c.isNull(0)) {
					return null;
				}
				return c.getBlob(0);
			} finally {
				database.close();
			}
		}

		/**
		 * Rows of type RestaurantCheckin are never loaded. A row that readAction cannot restore is
		 * logged and skipped, but it stays in the table.
		 */
		public synchronized List<BaseAction> loadActions() {
			SQLiteDatabase database = getReadableDatabase();
			try (Cursor c = database.query("actions", new String[]{"action_id", "type", "order_id", "address_id", "time", "lat", "lon", "data", "logic_error", "recipient_position", "recipient_full_name", "paid_wait_minutes", "issue_id", "courier_location_timestamp", "address_location_lat", "address_location_lon", "address_sequence", "address_accuracy"}, "type != 'RestaurantCheckin'", null, null, null, null);) {
				ArrayList<BaseAction> result = new ArrayList<>();
				while (c.moveToNext()) {
					try {
						result.add(readAction(c));
					} catch (Exception ex) {

						Logger.error("ActionManager", "Cannot restore action", ex);
					}
				}
				return result;
			} finally {
				database.close();
			}
		}

		// The stored type is the simple class name of the action
		private BaseAction readAction(Cursor c) {
			BaseAction action;
			String className = c.getString(1);
			if (className.equalsIgnoreCase(PlacePhotoCheckinAction.class.getSimpleName())) {
				action = new PlacePhotoCheckinAction(c);
			} else if (className.equalsIgnoreCase(SignatureCheckinAction.class.getSimpleName())) {
				action = new SignatureCheckinAction(c);
			} else if (className.equalsIgnoreCase(BackpaymentPhotoAction.class.getSimpleName())) {
				action = new BackpaymentPhotoAction(c);
			} else if (className.equalsIgnoreCase(CodeCheckinAction.class.getSimpleName())) {
				action = new CodeCheckinAction(c);
			} else if (className.equalsIgnoreCase(CodPhotoAction.class.getSimpleName())) {
				action = new CodPhotoAction(c);
			} else {
				throw new RuntimeException("Unknown class: " + className);
			}
			return action;
		}

		/**
		 * Sets logic_error to 1 or 0 on this action's row. A missing row means zero rows are
		 * updated.
		 */
		public synchronized void updateLogicError(BaseAction action, boolean logicError) {
			String sql = String.format("UPDATE %s SET %s = %s WHERE %s = %s", "actions", "logic_error",
				logicError ? "1" : "0", "action_id", action.actionId);

			getWritableDatabase().compileStatement(sql).executeUpdateDelete();
		}
	}

	/**
	 * Common state and lifecycle of one queued action. run guards against re-entry and finished
	 * actions and calls doSync. Subclasses report through succeed, failCritically or
	 * failWithException, each of which posts to the main thread.
	 */
	private abstract class BaseAction implements Runnable {
		protected ActionCallback callback;
		/**
		 * Stays -1 until insertAction stores the row id, which links the action to its table row.
		 */
		protected long actionId = -1;

		private final String orderId;
		private final String pointId;
		/**
		 * Creation time in milliseconds, sent as checkin_datetime on every attempt.
		 */
		private final long actionTime;

		/**
		 * Courier fix at queue time, or -1 on both axes when there was none.
		 */
		private final double latitude;
		private final double longitude;
		protected long lastAttemptAt;

		/**
		 * Only code checkins set this at runtime, but hasAction tests it for every type.
		 */
		protected boolean logicError;

		private boolean inProgress;
		/**
		 * Set only by succeed. Once it is true, run refuses to start the action again.
		 */
		private boolean finished;

		protected String recipientPosition;
		protected String recipientFullName;
		protected Integer paidWaitMinutes;
		private final Integer issueId;

		/**
		 * Fix time in milliseconds, or 0 when queued without a location. Gives the data-age field
		 * in failure analytics.
		 */
		private final long actualLocationTime;
		private final double addressLatitude;
		private final double addressLongitude;
		private final long addressSequence;
		private final float accuracy;

		/**
		 * Column 1, the type, is read by readAction, and column 7, the data, is loaded later by
		 * loadActionData. After a restore, lastAttemptAt starts at 0 and inProgress and finished
		 * are false.
		 */
		protected BaseAction(Cursor cursor) {
			this(
				cursor.getLong(0),
				cursor.getString(2),
				readString(cursor, 3),
				cursor.getLong(4),
				readDouble(cursor, 5),
				readDouble(cursor, 6),
				0,
				cursor.getInt(8) != 0L,
				false,
				false,
				cursor.getString(9),
				cursor.getString(10),
				readInteger(cursor, 11),
				readInteger(cursor, 12),
				readLong(cursor, 13),
				readDouble(cursor, 14),
				readDouble(cursor, 15),
				readLong(cursor, 16),
				cursor.getFloat(17)
			);
		}

		/**
		 * For a new action: actionId is -1 until inserted, time is now, and without a location,
		 * latitude, longitude and accuracy are -1 and fix time is 0, the markers that hasLocation
		 * and trackAnalytics test. Address coordinates and sequence come from the target point.
		 */
		protected BaseAction(String orderId, String pointId, int addressSequence, double latitude, double longitude, Location location) {
			this(-1, orderId, pointId, new Date().getTime(),
				location == null ? -1 : location.getLatitude(), location == null ? -1 : location.getLongitude(), 0,
				false, false, false, null, null, null,
				null, location == null ? 0 : location.getTime(), latitude, longitude, addressSequence, location == null ? -1 : location.getAccuracy());
		}

		private BaseAction(long actionId, String orderId, String pointId, long actionTime, double gpsLatitude,
		                   double gpsLongitude, long lastAttemptAt, boolean logicError, boolean inProgress, boolean finished,
		                   String recipientPosition, String recipientFullName, Integer paidWaitMinutes, Integer issueId,
		                   long courierLocationTimestamp, double addressLatitude, double addressLongitude, long addressSequence,
		                   float locationAccuracy) {
			this.actionId = actionId;
			this.orderId = orderId;
			this.pointId = pointId;
			this.actionTime = actionTime;
			this.latitude = gpsLatitude;
			this.longitude = gpsLongitude;

			this.lastAttemptAt = lastAttemptAt;
			this.logicError = logicError;
			this.inProgress = inProgress;
			this.finished = finished;
			this.recipientPosition = recipientPosition;
			this.recipientFullName = recipientFullName;
			this.paidWaitMinutes = paidWaitMinutes;
			this.issueId = issueId;

			this.actualLocationTime = courierLocationTimestamp;
			this.addressLatitude = addressLatitude;
			this.addressLongitude = addressLongitude;
			this.addressSequence = addressSequence;
			this.accuracy = locationAccuracy;
		}

		protected abstract void doSync();

		protected boolean hasLocation() {
			// A coordinate of exactly 0.0 on either axis, or -1 on both axes as stored without a
			// location, counts as no location, and then no latitude/longitude parameters are sent.
			return !(this.latitude == 0.0 || this.longitude == 0.0 || (this.latitude == -1 && this.longitude == -1));
		}

		/**
		 * Returns at once for a finished action or one marked in progress. Any exception from
		 * doSync is treated as a retryable failure, and inProgress is always reset afterwards.
		 */
		@Override
		public final synchronized void run() {
			if (isPending() == false || inProgress) {
				Logger.debug(TAG, "Cannot perform action synchronization for " + describe() + " (" + finished + ")");
				return;
			}
			Logger.debug(TAG, "Starting action synchronization for " + describe());
			try {
				inProgress = true;
				// Posted before doSync, so listeners see the start before any outcome that doSync
				// posts later.
				ActionManager.this.handler.post(() -> BaseAction.this.notifyStarted());
				doSync();
			} catch (Exception ex) {

				failWithException(ex);
			} finally {
				inProgress = false;
			}
		}

		private void reportError(Errors error) {
			ActionManager.this.onActionRejected(this, error);
		}

		private void reportFailed() {
			ActionManager.this.onActionSyncFailed(this);
		}

		private void reportSucceeded(Order order) {
			ActionManager.this.onActionCompleted(this, order);
		}

		private void notifyStarted() {
			for (ActionListener l : listeners.snapshot()) {
				l.onSyncStarted(orderId, pointId);
			}
		}

		public boolean isPending() {
			return this.finished == false;
		}

		public boolean isInProgress() {
			return this.inProgress;
		}

		/**
		 * Final refusal: the outcome goes to onActionRejected, and for tracked types a failure
		 * event with distance and fix age is sent. finished stays false, so a kept code checkin
		 * remains pending.
		 */
		protected void failCritically(Errors error) {
			Logger.debug(TAG, "Synchronization critically failed for " + describe());
			inProgress = false;
			lastAttemptAt = System.currentTimeMillis();
			ActionManager.this.handler.post(() -> BaseAction.this.reportError(error));
			if (tracksAnalytics()) {
				trackAnalytics(error, getMethod(), pointId);
			}
		}

		/**
		 * Retryable failure. Only exceptions other than NoInternetException and LegacyApiException
		 * go to crash reporting. onActionSyncFailed then schedules the next pass.
		 */
		protected void failWithException(Exception ex) {
			Logger.error(TAG, "Synchronization failed for " + describe(), ex);
			if (ex instanceof NoInternetException == false && ex instanceof LegacyApiException == false) {
				CrashReporter.report(ex);
			}
			inProgress = false;
			ActionManager.this.handler.post(() -> BaseAction.this.reportFailed());
		}

		/**
		 * finished is set before posting, so a pass that reaches the action before
		 * onActionCompleted removes it returns at once.
		 */
		protected void succeed(Order order) {
			Logger.debug(TAG, "Synchronization succeeded for " + describe());
			finished = true;
			inProgress = false;
			lastAttemptAt = System.currentTimeMillis();
			ActionManager.this.handler.post(() -> BaseAction.this.reportSucceeded(order));
			if (tracksAnalytics()) {
				Analytics.trackEvent(new OrderPointCheckInSucceed(orderId, pointId, OrderExtensionsKt.getAddressSequence(order, pointId), getMethod()));
			}
		}

		/**
		 * Distance is computed only when all four coordinates are positive; otherwise -1 is sent.
		 * Fix age is in whole seconds, for example a fix 90,500 ms old gives 90, and it is -1 when
		 * no fix time was stored.
		 */
		private void trackAnalytics(Errors error, Methods method, String pointId) {
			float addrDistance = -1;
			if (latitude > 0 && longitude > 0 && addressLatitude > 0 && addressLongitude > 0) {
				addrDistance = (float) GeoUtils.distance(
					latitude, longitude,
					addressLatitude, addressLongitude
				);
			}
			long courierDataAgeSec = -1;
			if (actualLocationTime > 0) {
				long now = System.currentTimeMillis();
				courierDataAgeSec = (now - actualLocationTime) / 1000;
			}
			Analytics.trackEvent(new OrderPointCheckInServerRespFailed(orderId, pointId, addressSequence, method, error, addrDistance, courierDataAgeSec, latitude, longitude, accuracy));
		}

		public abstract Methods getMethod();

		/**
		 * Indexes 1 to 18 follow the column list in insertAction. An empty point id is stored as
		 * NULL and reads back as an empty string through readString. The simple class name bound
		 * second is what readAction matches on.
		 */
		void bindTo(SQLiteStatement statement, byte[] data) {
			if (actionId != -1)
				statement.bindLong(1, actionId);
			statement.bindString(2, this.getClass().getSimpleName());
			statement.bindString(3, orderId);
			if (TextUtils.isEmpty(pointId)) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, pointId);
			}
			statement.bindLong(5, actionTime);
			statement.bindDouble(6, latitude);
			statement.bindDouble(7, longitude);
			if (data == null) {
				statement.bindNull(8);
			} else {
				statement.bindBlob(8, data);
			}
			statement.bindLong(9, logicError ? 1 : 0);
			if (this.recipientPosition != null) {
				statement.bindString(10, this.recipientPosition);
			} else {
				statement.bindNull(10);
			}
			if (this.recipientFullName != null) {
				statement.bindString(11, this.recipientFullName);
			} else {
				statement.bindNull(11);
			}
			if (this.paidWaitMinutes != null) {
				statement.bindLong(12, this.paidWaitMinutes);
			} else {
				statement.bindNull(12);
			}
			if (issueId != null) {
				statement.bindLong(13, issueId);
			} else {
				statement.bindNull(13);
			}
			statement.bindLong(14, actualLocationTime);
			statement.bindDouble(15, addressLatitude);
			statement.bindDouble(16, addressLongitude);
			statement.bindLong(17, addressSequence);
			statement.bindDouble(18, accuracy);
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public String getOrderId() {
			return this.orderId;
		}

		public long getCreatedAt() {
			return this.actionTime;
		}

		protected String describe() {
			return this.getClass().getSimpleName() + ":" + orderId + ":" + pointId;
		}

		public abstract boolean tracksAnalytics();

		public String getPointId() {
			return pointId;
		}
	}

	/**
	 * Signals a missing image blob inside the place-photo and signature checkins, which catch it
	 * and turn it into a final refusal.
	 */
	private static class NoDataException extends Exception {
		private static final long serialVersionUID = -6257667106447855482L;
	}

	/**
	 * Excluded from crash reporting in failWithException.
	 */
	public static class NoInternetException extends RuntimeException {
	}

	/**
	 * Raised by prepareCheckInLocation under REQUIRED when no fix is available. The subclass
	 * covers a fix outside the allowed distance.
	 */
	public static class InvalidCheckInLocation extends Exception {
		public static class TooFarLocationException extends InvalidCheckInLocation {

			final private double distance;
			final private double lat;
			final private double lon;
			final private long timestamp;

			/**
			 * Keeps only the fix's latitude, longitude and time, plus the measured distance.
			 */
			public TooFarLocationException(Location lastTrackedLocation, double distance) {
				lat = lastTrackedLocation.getLatitude();
				lon = lastTrackedLocation.getLongitude();
				timestamp = lastTrackedLocation.getTime();
				this.distance = distance;
			}

			public double getDistance() {
				return this.distance;
			}

			/**
			 * Builds a new Location from the kept values on every call. Fields other than position
			 * and time keep their defaults.
			 */
			public Location getLocation() {
				Location result = new Location("TMP");
				result.setLatitude(this.lat);
				result.setLongitude(this.lon);
				result.setTime(this.timestamp);
				return result;
			}
		}
	}
}
