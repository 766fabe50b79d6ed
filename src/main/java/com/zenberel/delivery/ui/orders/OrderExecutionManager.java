/*
 * Runs a courier's order actions from the UI: accepting an order, marking arrival and departure at
 * a point, check-ins by code, photo or signature, cash-on-delivery and backpayment photos, and
 * rejecting an order. The public methods either act at once or start an activity with a request
 * code and a packed "returnable data" Intent. onActivityResult later unpacks those results and
 * hands them to private send methods, which queue the work on the courier's current ActionManager.
 * Each send shows a progress dialog, and its callback dismisses it, shows an alert and may update
 * the registered OrderDetailsView listeners. Network tasks run on ExecutorProvider's executor, or
 * as an Rx call observed on the main scheduler.
 */
package com.zenberel.delivery.ui.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.ExecutorProvider;
import com.zenberel.delivery.model.AbandonReasonsList;
import com.zenberel.delivery.model.ActionManager;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.LoadCallback;
import com.zenberel.delivery.model.ObserverList;
import com.zenberel.delivery.model.OrdersCacheManager;
import com.zenberel.delivery.model.order.OrderIdRequest;
import com.zenberel.delivery.model.order.abandon.AbandonOrderApi;
import com.zenberel.delivery.model.order.abandon.AutoCancelResponse;
import com.zenberel.delivery.model.server.ApiClient;
import com.zenberel.delivery.model.server.HttpRequest;
import com.zenberel.delivery.model.server.Response;
import com.zenberel.delivery.model.intercom.IntercomService;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.camera.PhotoType;
import com.zenberel.delivery.ui.lateness.AddressLatenessDialog;
import com.zenberel.delivery.ui.messages.chat.ChatManager;
import com.zenberel.delivery.ui.order_bottom_button.AddressAction;
import com.zenberel.delivery.ui.orders.detail.QrScannerActivity;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.utils.BitmapUtils2;
import com.zenberel.utils.LinkUtils;
import com.zenberel.utils.SelectImageUtils;

import app.core.base.logging.Logger;
import app.core.RxSchedulers;
import app.data.room.provider.ServerClock;
import app.time.DateFormats;
import app.appconfig.AppConfigRepository;
import app.appconfig.AppConfigRepositoryImpl;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.base.AbstractInstant;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.RetrofitApiProvider;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogView;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.utils.AutoclickerDetector;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.OrderEvents;
import ru.mibetec.model.analytics.events.OrderPointArrivalServerFailedEvent;
import ru.mibetec.model.analytics.events.OrderPointArrivalSucceedEvent;
import ru.mibetec.model.appconfig.client.local.ChatType;
import ru.mibetec.model.courier.local.models.CourierWithRelations;
import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.ui.checkin_issues.CheckInIssuesActivity;

/**
 * The OrderDetailsView observers come from ObserverList and are reached through getListeners();
 * most async results are pushed to them rather than returned.
 */
public class OrderExecutionManager extends ObserverList<OrderDetailsView> {

    /**
     * Read in handleAbandonResponse to decide whether Intercom handles the follow-up after an
     * abandon request.
     */
    private final AppConfigRepository config;
    /**
     * Only Country.RU triggers the vehicle-required check in acceptOrderWithCallback.
     */
    private final Country country;

    /**
     * Both values are kept for the lifetime of the manager; nothing in this class changes them
     * later.
     */
    public OrderExecutionManager(AppConfigRepository config, Country country) {
        Logger.log("AndroidRuntime", "OrderExecutionManager#Constructor");
        this.config = config;
        this.country = country;
    }

    /**
     * Each of the three ActionCallback methods forwards its arguments unchanged to the delegate,
     * so the delegate alone decides how a result is handled.
     */
    private static class CallbackWrapper implements ActionManager.ActionCallback {

        private final ActionManager.ActionCallback delegate;
        private final Order order;
        private final Location location;

        private CallbackWrapper(ActionManager.ActionCallback delegate, Order order, Location location) {
            this.delegate = delegate;
            this.order = order;
            this.location = location;
        }

        @Override
        public void onFailed() {
            delegate.onFailed();
        }

        @Override
        public void onSucceeded(String orderId, String addressId, Order order, Consts.Methods method, boolean sent) {
            delegate.onSucceeded(orderId, addressId, order, method, sent);
        }

        @Override
        public void onError(Consts.Errors error, String orderId, String addressId, Consts.Methods methods, boolean connectivity) {
            delegate.onError(error, orderId, addressId, methods, connectivity);
        }
    }

    /**
     * Positive-button handler of the first-order warning; acceptance proceeds with
     * openOrdersOnFinish set to true, unlike the taking-mode path.
     */
    private void onFirstOrderAcceptConfirmed(final Activity activity, final Order order,
                                             final OrderEvents.Source source, final OrderChangeListener listener,
                                             DialogInterface dialog, int which) {
        runOrderExecution(activity, order, true, source, listener);
    }

    /**
     * Negative-button handler of the too-far dialog; it sends the user to the system screen for
     * this app so location access can be changed.
     */
    private void onEnableLocationsClicked(Context context, DialogInterface dialog, int which) {
        openAppSettings(context);
    }

    /**
     * The "package" Uri with this app's package name makes ACTION_APPLICATION_DETAILS_SETTINGS
     * open the details page of this app rather than a generic settings list.
     */
    private void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Shared final step of every accept path; openOrdersOnFinish is false only when it comes from
     * the taking-mode confirmation.
     */
    private void runOrderExecution(Context activity, Order order, boolean openOrdersOnFinish, OrderEvents.Source source,
                                   OrderChangeListener listener) {
        AutoclickerDetector instance = AutoclickerDetector.INSTANCE;
        // The accept request is marked as a possible autoclick only when an accessibility service
        // is on and the detector is currently detecting; both must hold.
        boolean potentialAutoclick = instance.isAccessibilityServiceEnabled(DApplication.getInstance()) && instance.isDetecting();
        // The task gets the caller's listener, so the accept result reaches whoever started
        // acceptOrderWithCallback.
        AcceptOrderBidTask task = new AcceptOrderBidTask(activity, order, openOrdersOnFinish, potentialAutoclick, source, listener);
        task.executeOnExecutor(ExecutorProvider.getExecutor());
    }

    /**
     * Queues a backpayment receipt photo; results 102 (camera) and 103 (gallery) both end here.
     */
    private void sendBackpaymentPhoto(final Context context, Order order, Bitmap bitmap) {
        final Dialog progress = DProgressDialog.showDialog(context, null, context.getString(R.string.please_wait));
        // Every callback path dismisses the progress dialog first, so the spinner never outlives
        // the request whatever the outcome.
        ActionManager.ActionCallback callback = new ActionManager.ActionCallback() {

            @Override
            public void onFailed() {
                progress.dismiss();
                final AlertBuilder builder = new AlertBuilder();
                builder.setTitle(R.string.error);
                builder.setMessage(R.string.backpayment_queued);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, null);
                builder.build().show(context);

                for (OrderDetailsView view : getListeners()) {
                    view.showLoadError();
                }
            }

            @Override
            public void onSucceeded(String orderId, String addressId, Order order, Consts.Methods method, boolean sent) {
                progress.dismiss();
                AlertBuilder builder = new AlertBuilder();
                builder.setMessage(R.string.backpayment_complete);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, null);
                builder.build().show(context);

                // Active orders are refreshed only for a logged-in courier, because getCourier()
                // is called only after isLoggedIn() passes.
                AuthorizationManager manager = AuthorizationManager.getInstance();
                if (manager.isLoggedIn()) {
                    manager.getCourier().getActiveOrders().update();
                }

                for (OrderDetailsView view : getListeners()) {
                    view.showEmptyState();
                }
            }

            @Override
            public void onError(Consts.Errors error, String orderId, String addressId, Consts.Methods methods, boolean connectivity) {
                progress.dismiss();
                AlertBuilder builder = new AlertBuilder();
                builder.setTitle(R.string.error);

                // Only PHOTO_DOES_NOT_DEPICT_RECEIPT gets its own message; any other error code
                // shows the generic backpayment failure text.
                if (error.equals(Consts.Errors.PHOTO_DOES_NOT_DEPICT_RECEIPT)) {
                    builder.setMessage(R.string.error_photo_does_not_depict_receipt);
                } else {
                    builder.setMessage(R.string.backpayment_failed);
                }

                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, null);
                builder.build().show(context);
            }
        };

        // Assumes a courier is present; the result is dereferenced without a null check.
        ActionManager am = AuthorizationManager.getInstance().getCourier().getCurrentActionManager();
        am.queueBackpaymentPhoto(order.getId(), bitmap, new CallbackWrapper(callback, order, null));
    }

    /**
     * Sends a place photo for check-in at one address; position and name are passed through as
     * they came from the camera result.
     */
    private void sendCheckinWithPhoto(final Context context, Order order, String addressId, Bitmap bitmap, String position, String name,
                                      Location courierLocation, Integer paidWaitMinutes) {
        final Dialog progress = DProgressDialog.showDialog(context, null, context.getString(R.string.please_wait));
        ActionManager.ActionCallback callback = new ActionManager.ActionCallback() {

            @Override
            public void onFailed() {
                progress.dismiss();
                AlertBuilder builder = new AlertBuilder();
                builder.setTitle(R.string.error);
                builder.setMessage(R.string.checkin_queued);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, null);
                builder.build().show(context);

                for (OrderDetailsView view : getListeners()) {
                    view.close();
                }
            }

            @Override
            public void onSucceeded(String orderId, String addressId, Order order, Consts.Methods method, boolean sent) {
                progress.dismiss();
                for (OrderDetailsView view : getListeners()) {
                    view.showAddressDetails(order.getAddress(addressId));
                }
            }

            @Override
            public void onError(Consts.Errors error, String orderId, String addressId, Consts.Methods methods, boolean connectivity) {
                progress.dismiss();

                // TOO_FAR_CHECKIN offers the location-settings dialog; every other error gets the
                // plain check-in failure alert.
                if (error == Consts.Errors.TOO_FAR_CHECKIN) {
                    showTooFarDialog(context);
                } else {
                    final AlertBuilder builder = new AlertBuilder();
                    builder.setTitle(R.string.error);
                    builder.setMessage(R.string.checkin_failed);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.ok, null);
                    builder.build().show(context);
                }
            }
        };

        ActionManager am = AuthorizationManager.getInstance().getCourier().getCurrentActionManager();
        // The courier location and paid wait minutes are the ones packed by openCheckinCamera and
        // read back in the 101 branch.
        am.queueCheckinPlacePhoto(order.getId(), order.getAddress(addressId), bitmap, position, name, courierLocation, paidWaitMinutes, new CallbackWrapper(callback, order, courierLocation));
    }

    private void sendCodPhoto(final Context context, Order order, Bitmap bitmap) {
        final Dialog progress = DProgressDialog.showDialog(context, null, context.getString(R.string.please_wait));
        ActionManager.ActionCallback callback = new ActionManager.ActionCallback() {

            @Override
            public void onFailed() {
                progress.dismiss();
                AlertBuilder builder = new AlertBuilder();
                builder.setTitle(R.string.error);
                builder.setMessage(R.string.cod_queued);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, null);
                builder.build().show(context);
            }

            @Override
            public void onSucceeded(String orderId, String addressId, Order order, Consts.Methods method, boolean sent) {
                progress.dismiss();
                AlertBuilder builder = new AlertBuilder();
                builder.setMessage(R.string.cod_complete);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, null);
                builder.build().show(context);
            }

            @Override
            public void onError(Consts.Errors error, String orderId, String addressId, Consts.Methods methods, boolean connectivity) {
                progress.dismiss();
                AlertBuilder builder = new AlertBuilder();
                builder.setTitle(R.string.error);

                if (error.equals(Consts.Errors.PHOTO_DOES_NOT_DEPICT_RECEIPT)) {
                    builder.setMessage(R.string.error_photo_does_not_depict_receipt);
                } else {
                    builder.setMessage(R.string.cod_failed);
                }

                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, null);
                builder.build().show(context);
            }
        };

        ActionManager am = AuthorizationManager.getInstance().getCourier().getCurrentActionManager();
        am.queueCodPaymentPhoto(order.getId(), bitmap, new CallbackWrapper(callback, order, null));
    }

    /**
     * Used for both typed codes (qr false, from startCheckinWithCode) and scanned codes (qr true,
     * from request code 120).
     */
    private void sendCodeChecking(final Context context, String code, Order order, String addressId, boolean qr, Location courierLocation, Integer paidWaitMinutes) {
        Logger.d("sendCodeChecking code: " + code + " addressId:  " + addressId + "with qr: " + qr);
        final Dialog progress = DProgressDialog.showDialog(context, null, context.getString(R.string.please_wait));

        ActionManager.ActionCallback callback = new ActionManager.ActionCallback() {

            @Override
            public void onFailed() {
                progress.dismiss();
                AlertBuilder alert = new AlertBuilder();
                alert.setTitle(R.string.error);
                alert.setMessage(R.string.checkin_queued);
                alert.setCancelable(false);
                alert.setPositiveButton(R.string.ok, null);
                alert.build().show(context);

                for (OrderDetailsView view : getListeners()) {
                    view.hideProgress();
                }
            }

            // On success the active orders are refreshed only when a courier exists, then every
            // listening view is told to refresh.
            @Override
            public void onSucceeded(String orderId, String addressId, Order order, Consts.Methods method, boolean sent) {
                progress.dismiss();
                AlertHelper.showResAlert(R.string.title_code_sent_success);
                CourierWrapper courierWrapper = AuthorizationManager.getInstance().getCourier();
                if (courierWrapper != null) {
                    courierWrapper.getActiveOrders().update();
                }
                for (OrderDetailsView view : getListeners()) {
                    view.refresh();
                }
            }

            // Any error, whatever its code, is shown to the user as a wrong hold code.
            @Override
            public void onError(Consts.Errors error, String orderId, String addressId, Consts.Methods methods, boolean connectivity) {
                progress.dismiss();
                AlertHelper.showMessageAlert(context.getString(R.string.error_wrong_hold_code));
            }
        };

        ActionManager am = AuthorizationManager.getInstance().getCourier().getCurrentActionManager();
        am.queueCodeCheckin(order.getId(), order.getAddress(addressId), code, qr, courierLocation, paidWaitMinutes, new CallbackWrapper(callback, order, courierLocation));
    }

    /**
     * Handles the signature screen result (request code 123); isTimed and isLastPoint pick which
     * queue call carries the bitmap.
     */
    private void sendCheckinWithRecipient(Context context, Bitmap bitmap, Order order, String addressId, String position, String name,
                                          boolean isTimed, boolean isLastPoint, Location courierLocation, Integer paidWaitMinutes) {
        final Dialog progress = DProgressDialog.showDialog(context, null, context.getString(R.string.please_wait));
        ActionManager.ActionCallback callback = new ActionManager.ActionCallback() {

            @Override
            public void onFailed() {
                progress.dismiss();
                AlertBuilder builder = new AlertBuilder();
                builder.setTitle(R.string.error);
                builder.setMessage(R.string.checkin_queued);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, null);
                builder.build().show(context);

                for (OrderDetailsView view : getListeners()) {
                    view.close();
                }
            }

            @Override
            public void onSucceeded(String orderId, String addressId, Order order, Consts.Methods method, boolean sent) {
                progress.dismiss();
                for (OrderDetailsView view : getListeners()) {
                    view.onAddressClicked(order.getAddress(addressId));
                }

                // The cache is marked finished only when both the order and the address id came
                // back non-null, after the views have been notified.
                if(order != null && addressId != null) {
                    OrdersCacheManager.setOrderFinished(order, addressId, true);
                }
            }

            @Override
            public void onError(Consts.Errors error, String orderId, String addressId, Consts.Methods methods, boolean connectivity) {
                progress.dismiss();

                if (error == Consts.Errors.TOO_FAR_CHECKIN) {
                    showTooFarDialog(context);
                } else {
                    final AlertBuilder builder = new AlertBuilder();
                    builder.setTitle(R.string.error);
                    builder.setMessage(R.string.checkin_failed);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.ok, null);
                    builder.build().show(context);
                }
            }
        };

        ActionManager am = AuthorizationManager.getInstance().getCourier().getCurrentActionManager();
        // Example: a timed order at its second of three points has isTimed true and isLastPoint
        // false, so the bitmap goes as a place photo; at the last point, or on an untimed order,
        // it goes as a signature.
        if (isTimed && !isLastPoint) {
            am.queueCheckinPlacePhoto(order.getId(), order.getAddress(addressId), bitmap, position, name, courierLocation, paidWaitMinutes, new CallbackWrapper(callback, order, courierLocation));
        } else {
            am.queueCheckinSignature(order.getId(), order.getAddress(addressId), position, name, bitmap, courierLocation, paidWaitMinutes, new CallbackWrapper(callback, order, courierLocation));
        }
    }

    /**
     * Warns only when the client config enables the warning, a courier is present, and that
     * courier has no completed orders. This reads AppConfigRepositoryImpl.instance(), not the
     * config field.
     */
    private boolean shouldWarnFirstOrder(CourierWrapper courier) {
        if (!AppConfigRepositoryImpl.instance().getClientConfig().isFirstOrderWarningEnabled()) {
            return false;
        }

        if (courier == null) {
            return false;
        }

        return courier.getCompletedOrders().isEmpty();
    }

    /**
     * Shared by photo check-in, signature check-in and point arrival when the server answers
     * TOO_FAR_CHECKIN; OK only closes the dialog.
     */
    private void showTooFarDialog(Context context) {
        AlertBuilder alert = new AlertBuilder(context);
            alert.setTitle(R.string.checkin_failed_too_far_title)
                    .setMessage(R.string.checkin_failed_too_far_message)
                    .setCancelable(false)
                    .setNegativeButton(R.string.enable_locations, (dialog, which) -> onEnableLocationsClicked(context, dialog, which))
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                    })
                    .build().show(context);
    }

    /**
     * The dialog and button index arguments are not read here; they exist to match the
     * click-listener shape used in confirmOrderReject.
     */
    private void sendOrderAbandon(Context context, String orderId, DialogInterface di, int which) {
        Dialog progress = DProgressDialog.showDialog(context, context.getString(R.string.please_wait), context.getString(R.string.message_sending));

        // observeOn moves both the response and the error handler to the main scheduler so they
        // can show UI; doFinally dismisses the progress dialog after either one.
        RetrofitApiProvider.requireInstance().createApi(AbandonOrderApi.class, ApiType.NEW_2_x, new com.google.gson.GsonBuilder(), "OrderAbandonApi")
                .requestOrderAbandon(new OrderIdRequest(orderId))
                .observeOn(RxSchedulers.getMainScheduler())
                .doFinally(progress::dismiss)
                .subscribe(
                        response -> handleAbandonResponse(context, orderId, response),
                        error -> AlertHelper.showResAlertWithTitle(R.string.error, R.string.message_not_sent)
                );

    }

    /**
     * Declared to throw Exception so it can be used as the Rx success consumer inside subscribe.
     */
    private void handleAbandonResponse(Context context, String orderId, AutoCancelResponse response) throws Exception {
        boolean autoCanceled = response.isAutoCanceled();

        // Intercom is used if either the courier chat type or the dispatcher chat type is
        // INTERCOM.
        boolean useIntercom = config.getClientConfig().getChatType() == ChatType.INTERCOM
                || config.getClientConfig().getDispatcherChatType() == ChatType.INTERCOM;

        // Example: autoCanceled false with an Intercom chat opens the composer prefilled with the
        // order id; autoCanceled true, or no Intercom chat at all, shows the dispatcher-notified
        // alert instead.
        if (!autoCanceled && useIntercom) {
            String text = context.getString(R.string.intercom_order_abandon_initial_message_format, orderId);
            IntercomService.getService().displayMessageComposer(text);
        } else {
            AlertBuilder notAutoCanceledAlert = new AlertBuilder();
            notAutoCanceledAlert.setTitle(R.string.order_reject_title);
            notAutoCanceledAlert.setMessage(R.string.order_reject_dispatcher_notified);
            // OK refreshes active orders before navigating, so the ACTIVE page opens on updated
            // data.
            notAutoCanceledAlert.setPositiveButton(R.string.ok, (dialog, which) -> {
                CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
                courier.getCacheManager().getActiveOrders().update();
                Intent intent = new Intent(context, OrdersActivity.class);
                intent.putExtra("page", OrdersActivity.PageType.ACTIVE);
                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing OrdersActivity
                // instead of stacking a new copy on top of them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            });
            notAutoCanceledAlert.setCancelable(false);
            notAutoCanceledAlert.build().show(context);
        }
    }

    /**
     * Positive-button handler of the taking-mode warning; acceptance runs with openOrdersOnFinish
     * false.
     */
    private void onTakingModeConfirmed(final Activity activity, final Order order,
                                       final OrderEvents.Source source, final OrderChangeListener listener,
                                       DialogInterface dialog, int which) {
        runOrderExecution(activity, order, false, source, listener);
    }

    /**
     * Returns true when this manager handled the result and false otherwise. Any result other than
     * RESULT_OK also returns true, so cancelled screens are treated as handled with nothing done.
     */
    public boolean onActivityResult(Activity activity, Order order, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return true;
        }

        // 110 only switches every listening view to its progress state; the result Intent is not
        // read.
        if (requestCode == 110) {
            for (OrderDetailsView view : getListeners()) {
                view.showProgress();
            }
            return true;
        }

        // 120 reads the keys that startCheckinWithCode packs before starting the QR scanner, and
        // the scanned text from the "code" extra.
        if (requestCode == 120) {
            String code = data.getStringExtra("code");
            // The 123 branch reads the nested Intent under "INTENT_PARAM_RETURNABLE_DATA", but the
            // 120 and 101 branches read "returnable_data". Each key has to match what the started
            // activity puts back.
            Intent returnableData = data.getParcelableExtra("returnable_data");
            String addressId = returnableData.getStringExtra("address_id");

            Location courierLocation = returnableData.getParcelableExtra("courier_location");
            // The cast assumes "paid_wait_minutes" was stored as an Integer; an absent extra
            // yields null, which is passed on as it is.
            Integer paidWaitMinutes = (Integer) returnableData.getSerializableExtra("paid_wait_minutes");

            sendCodeChecking(activity, code, order, addressId, true, courierLocation, paidWaitMinutes);
            return true;
        }

        // 9874 carries a picked image for the chat; it is copied to the temp file, and that file
        // is sent as an attachment.
        if (requestCode == 9874) {
            Uri selectedImage = data.getData();
            try {
                // A failed attachment copy shows an unknown-error alert and nothing is sent.
                SelectImageUtils.copyUriToTempFile(activity, selectedImage);
                ChatManager.getInstance().sendAttachment(SelectImageUtils.getTempFile(activity));
            } catch (IOException e) {
                AlertHelper.showResAlertWithTitle(R.string.error, R.string.error_unknown);
                e.printStackTrace();
            }
            return true;
        }

        // 123 reads last_point and is_timed, packed by openCheckinActivity; both default to false
        // when absent.
        if (requestCode == 123) {
            Intent returnableData = data.getParcelableExtra("INTENT_PARAM_RETURNABLE_DATA");
            String addressId = returnableData.getStringExtra("address_id");
            boolean isLastPoint = returnableData.getBooleanExtra("last_point", false);
            boolean isTimed = returnableData.getBooleanExtra("is_timed", false);


            Location courierLocation = returnableData.getParcelableExtra("courier_location");
            Integer paidWaitMinutes = (Integer) returnableData.getSerializableExtra("paid_wait_minutes");

            String recipientFullName = data.getStringExtra("INTENT_PARAM_RECIPIENT_FULL_NAME");
            String recipientPosition = data.getStringExtra("INTENT_PARAM_RECIPIENT_POSITION");
            Bitmap signature;
            try {
                // The signature bitmap is read from the shared temp file, not from the result
                // Intent; a read failure shows the unknown-error alert and nothing is sent.
                signature = BitmapUtils2.decodeRotated(SelectImageUtils.getTempFile(activity));
                sendCheckinWithRecipient(activity, signature, order, addressId, recipientPosition, recipientFullName, isTimed, isLastPoint, courierLocation, paidWaitMinutes);
            } catch (IOException e) {
                AlertHelper.showResAlertWithTitle(R.string.error, R.string.error_unknown);
                e.printStackTrace();
            }
            return true;
        }

        // Photo results: 101 checkin camera, 102/103 backpayment camera/gallery, 121/122 cash on delivery camera/gallery
        if (requestCode == 101
                || requestCode == 102
                || requestCode == 103
                || requestCode == 122
                || requestCode == 121) {

            Bitmap bitmap;
            try {
                // Gallery codes 103 and 122 copy the picked Uri into the temp file first, so
                // camera and gallery results share one decode step.
                if (requestCode == 103
                        || requestCode == 122) {
                    Uri selectedImage = data.getData();
                    SelectImageUtils.copyUriToTempFile(activity, selectedImage);
                }
                // decodeRotated may return null without throwing; that case is handled just below.
                bitmap = BitmapUtils2.decodeRotated(SelectImageUtils.getTempFile(activity));
            } catch (IOException e) {
                AlertHelper.showResAlertWithTitle(R.string.error, R.string.error_unknown);
                return true;
            }

            // A null bitmap stops the flow with a cancellable take-photo error, and nothing is
            // queued.
            if (bitmap == null) {
                AlertBuilder builder = new AlertBuilder();
                builder.setMessage(R.string.take_photo_error);
                builder.setCancelable(true);
                builder.build().show(activity);
                return true;
            }

            // COD codes 121 and 122 return here, so the switch below only ever sees 101, 102 or
            // 103.
            if (requestCode == 121
                    || requestCode == 122) {
                sendCodPhoto(activity, order, bitmap);
                return true;
            }

            // Example: 103 was copied from the gallery above, decoded, skipped the COD branch and
            // lands in the shared 102/103 case as a backpayment photo.
            switch (requestCode) {
                case 101:
                    Intent captureData = data.getParcelableExtra("returnable_data");
                    String addressId = captureData.getStringExtra("address_id");
                    Location courierLocation = captureData.getParcelableExtra("courier_location");
                    Integer paidWaitMinutes = (Integer) captureData.getSerializableExtra("paid_wait_minutes");
                    String recipientFullName = data.getStringExtra("INTENT_PARAM_RECIPIENT_FULL_NAME");
                    String recipientPosition = data.getStringExtra("INTENT_PARAM_RECIPIENT_POSITION");
                    sendCheckinWithPhoto(activity, order, addressId, bitmap, recipientPosition, recipientFullName, courierLocation, paidWaitMinutes);
                    break;
                case 102:
                case 103:
                    sendBackpaymentPhoto(activity, order, bitmap);
                    break;
            }
            return true;
        }
        // Reached only for RESULT_OK with a request code none of the branches above handle.
        return false;
    }

    /**
     * Same as acceptOrderWithCallback with a listener that ignores the changed order.
     */
    public void acceptOrder(Activity context, final Order order, final CourierWrapper courierWrapper, OrderEvents.Source source) {
        acceptOrderWithCallback(context, order, courierWrapper, source, changedOrder -> {});
    }

    /**
     * Checks run in a fixed order, and the first match shows a dialog and stops: missing vehicle
     * (RU only), unapproved courier, denied order, taking-mode confirmation, first-order warning.
     * Only when none applies does execution start directly.
     */
    public void acceptOrderWithCallback(Activity context, Order order, CourierWrapper courierWrapper, OrderEvents.Source source, OrderChangeListener listener) {
        CourierWithRelations courier = courierWrapper.getModel();

        // A null vehicle list passes this check; only a non-null empty list blocks acceptance when
        // the transport type requires a vehicle.
        if (country == Country.RU && courier.getTransportType() != null && courier.getTransportType().isVehicleRequired()
                && courier.getVehicles() != null && courier.getVehicles().isEmpty()) {
            AlertBuilder alert = new AlertBuilder();
            alert.setMessage(R.string.add_vehicle_dialog);
            alert.setCancelable(false);
            alert.setPositiveButton(R.string.ok, (dialog, which) -> {
                Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("intent_to_select_transport", true);
                intent.putExtra("profile_screen", ProfileActivity.ProfileScreen.PROFILE_SETTINGS);
                context.startActivity(intent);
                dialog.dismiss();
            });
            alert.build().show(context);
            return;
        }

        if (!courier.isApproved()) {
            AlertBuilder alert = new AlertBuilder();
            alert.setTitle(R.string.cannot_accept_title);
            alert.setMessage(R.string.cannot_accept_message);
            alert.setPositiveButton(R.string.fill_profile, (dialog, which) -> {
                Intent intent = new Intent(context, ProfileActivity.class);
                context.startActivity(intent);
            });
            alert.setNegativeButton(R.string.cancel, null);
            alert.build().show(context);
            return;
        }

        // The deny reason is rendered as HTML in a TextView; tapping a link opens it with
        // ACTION_VIEW from whichever activity BaseActivity reports as current.
        if (order.isDenied()) {
            AlertBuilder alert = new AlertBuilder();
            alert.setTitle(R.string.cannot_accept_title);
            alert.setPositiveButton(R.string.ok, null);
            TextView denyMsg = new TextView(context);
            denyMsg.setTextColor(context.getResources().getColor(R.color.text_dark_gray));
            LinkUtils.setHtmlWithLinks(denyMsg, order.getDenyReason(), link -> {
                Intent browse = new Intent(Intent.ACTION_VIEW);
                browse.setData(Uri.parse(link));
                BaseActivity.getCurrentActivity().startActivity(browse);
            });
            new AlertDialogView(context, alert.build(), denyMsg).show();
            return;
        }

        // Taking mode takes priority over the first-order warning; a taking-mode order never shows
        // the first-order dialog, even for a courier with no completed orders.
        if (order.isTakingModeEnabled()) {
            AlertBuilder alert = new AlertBuilder();
            alert.setMessage(R.string.taking_mode_order_warning_alert_text);
            alert.setTitle(R.string.taking_mode_order_warning_alert_title);
            alert.setPositiveButton(R.string.yes,
                    (dialog, which) -> onTakingModeConfirmed(context, order, source, listener, dialog, which));
            alert.setNegativeButton(R.string.no, null);
            alert.build().show(context);

            return;
        } else if (shouldWarnFirstOrder(courierWrapper)) {
            AlertBuilder alert = new AlertBuilder();
            alert.setMessage(R.string.first_order_accept_warning_text);
            alert.setTitle(R.string.first_order_accept_warning_title);
            alert.setPositiveButton(R.string.accept,
                    (dialog, which) -> onFirstOrderAcceptConfirmed(context, order, source, listener, dialog, which));
            alert.setNegativeButton(R.string.cancel, null);
            alert.build().show(context);

            return;
        } else {
            // No warning applies, so the order is accepted at once and the orders screen is opened
            // when it finishes.
            runOrderExecution(context, order, true, source, listener);
        }
    }

    /**
     * Posts the arrival at the action's point, with the current server-clock time and, when known,
     * the courier's coordinates; on success listeners get the order returned by the server.
     */
    public void setPointArrival(final Context context, final AddressAction action, final Location courierLocation) {
        Dialog progress = DProgressDialog.showDialog(
                context,
                context.getString(R.string.please_wait),
                context.getString(R.string.message_sending));
        // The HTTP call runs off the UI thread in doInBackground; onPostExecute runs on the UI
        // thread, where the dialog and views are touched.
        AsyncTask<Void, Void, Response> task = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                HttpRequest request = new HttpRequest(Consts.Methods.SET_POINT_ARRIVAL);
                request.setHttpMethod("POST");
                request.addParam("point_id", action.getAddressId());
                request.addParam("order_id", action.getOrderId());

                // Latitude and longitude are omitted entirely when no location is known, rather
                // than sent as placeholder values.
                if (courierLocation != null) {
                    request.addParam("latitude", Double.toString(courierLocation.getLatitude()));
                    request.addParam("longitude", Double.toString(courierLocation.getLongitude()));
                }
                // ServerClock supplies the timestamp, so the arrival time follows server time
                // rather than the device clock.
                request.addParam("arrival_datetime", DateFormats.formatIsoDateTime(ServerClock.INSTANCE.now()));
                return ApiClient.execute(request);
            }

            @Override
            protected void onPostExecute(Response result) {
                progress.dismiss();
                // An empty Response is treated as success; anything else is read as an error
                // through getFirstError().
                if (result.isEmpty()) {
                    Analytics.trackEvent(
                            new OrderPointArrivalSucceedEvent(
                                    action.getOrderId(),
                                    action.getAddressId(),
                                    action.getSequence()));
                    try {
                        // The order is rebuilt from the "order" object of the reply; a parse
                        // failure is only logged, and the success analytics event has already been
                        // sent.
                        Order order = Order.getOrder(result.getJsonObject().getJSONObject("order"));
                        for (OrderDetailsView view : getListeners()) {
                            view.showOrderAndAddress(order, order.getAddress(action.getAddressId()));
                        }
                    } catch (Exception e) {
                        Logger.e("Cannot parse order", e);
                    }
                } else {
                    // TOO_FAR_CHECKIN offers location settings; any other error shows the generic
                    // arrival failure alert.
                    if (result.getFirstError().equals(Consts.Errors.TOO_FAR_CHECKIN)) {
                        showTooFarDialog(context);
                    } else {
                        AlertHelper.showResAlertWithTitle(R.string.set_point_arrival_title, R.string.set_point_arrival_fail);
                    }

                    // Without a location, distance, age and coordinates are all reported as -1.
                    float distanceM = (courierLocation != null) ? courierLocation.distanceTo(action.getAddressLocation()) : -1;
                    // Age of the fix in whole seconds; for example, a fix taken 45,800 ms ago
                    // gives 45 after integer division.
                    long timeS = (courierLocation != null) ? (System.currentTimeMillis() - courierLocation.getTime()) / 1000 : -1;

                    double latitude = courierLocation != null ? courierLocation.getLatitude() : -1;
                    double longitude = courierLocation != null ? courierLocation.getLongitude() : -1;
                    float accuracy = courierLocation != null ? courierLocation.getAccuracy() : -1;

                    Analytics.trackEvent(
                            new OrderPointArrivalServerFailedEvent(
                                    action.getOrderId(),
                                    action.getAddressId(),
                                    action.getSequence(),
                                    result.getFirstError(),
                                    distanceM,
                                    timeS,
                                    latitude,
                                    longitude,
                                    accuracy));
                }
            }
        };
        task.executeOnExecutor(ExecutorProvider.getExecutor());
    }

    /**
     * Runs a StartDepartTask for one address; on success each listening view is told that the
     * address was executed.
     */
    public void startDeparture(final Context context, final String addressId, final String orderId) {
        StartDepartTask task = new StartDepartTask(context, orderId, addressId, null, new LoadCallback() {
            @Override
            public void onSuccess() {
                for (OrderDetailsView view : getListeners()) {
                    view.onAddressExecuted(orderId, addressId);
                }
            }

            // An error leaves the views unchanged; nothing is shown to the user.
            @Override
            public void onError(Consts.Errors error) {

            }
        });
        task.executeOnExecutor(ExecutorProvider.getExecutor());
    }

    /**
     * The conditions are checked in order: not arrived in the client interval first, then no paid
     * waiting compensation, otherwise success. A late arrival therefore never shows the
     * compensation message.
     */
    public void showArrivalCheckResult(Activity context, Order order, Address address) {
        AlertBuilder alert = new AlertBuilder(context).setCancelable(false).setPositiveButton(R.string.ok, null);
        if (!address.isArrivedInTime()) {
            alert.setTitle(R.string.set_point_arrival_not_client_interval_title)
                    .setMessage(R.string.set_point_arrival_not_client_interval);
        } else if (!order.hasPaidWaitingCompensation()) {
            alert.setTitle(R.string.set_point_arrival_no_compensation_title)
                    .setMessage(R.string.set_point_arrival_no_compensation);
        } else {
            alert.setTitle(R.string.set_point_arrival_title)
                    .setMessage(R.string.set_point_arrival_success);
        }
        alert.build().show(context);
    }

    /**
     * A null address shows nothing. The arrival time is used when present, and the visited time
     * otherwise.
     */
    public void showLatenessDialog(BaseActivity activity, Address address) {
        if (address == null) return;
        AbstractInstant addressDateTime = address.getArrivalDateTime() != null
                ? address.getArrivalDateTime()
                : address.getVisitedDateTime();
        // getCourierFinishDate is wrapped in a Joda DateTime so it can be compared with and
        // measured against the address time.
        DateTime endDate = new DateTime(address.getCourierFinishDate());

        String title, subtitle;
        boolean isLate = addressDateTime.isAfter(endDate);
        if (isLate) {
            // minutesBetween truncates, and one is added. For example, 90 seconds late gives 1
            // whole minute, shown as 2 min; 20 seconds late gives 0, shown as 1 min.
            Minutes delay = Minutes.minutesBetween(endDate, addressDateTime);
            title = activity.getString(R.string.address_closed_late_title);
            subtitle = activity.getString(R.string.address_closed_late_subtitle,
                    (delay.getMinutes() + 1) + " " + activity.getString(R.string.min_short));
        } else {
            title = activity.getString(R.string.address_closed_in_time_title);
            subtitle = activity.getString(R.string.address_closed_in_time_subtitle);
        }

        AddressLatenessDialog dialog = AddressLatenessDialog.Companion.newInstance(isLate, title, subtitle);
        dialog.show(activity.getSupportFragmentManager(), "address_lateness_fragment");
    }

    /**
     * QR mode ignores input and opens the scanner, whose result comes back as request code 120;
     * otherwise the typed code is sent at once.
     */
    public void startCheckinWithCode(Activity activity, String input, Order order, String addressId, boolean qr,
                                     Location courierLocation, Integer paidWaitMinutes) {
        Logger.d("start code checkin code: " + input + " addressId:  " + addressId + "with qr: " + qr);
        // The extras packed here are the ones the 120 branch of onActivityResult reads back.
        if (qr) {
            Intent returnableData = new Intent();
            returnableData.putExtra("order_id", order.getId());
            returnableData.putExtra("address_id", addressId);
            returnableData.putExtra("courier_location", courierLocation);
            returnableData.putExtra("paid_wait_minutes", paidWaitMinutes);
            QrScannerActivity.start(activity, returnableData);
        } else {
            sendCodeChecking(activity, input, order, addressId, false, courierLocation, paidWaitMinutes);
        }
    }

    public void takeBackpaymentPhoto(Activity activity, String orderId) {
        showPhotoSourceDialog(activity, PhotoType.BACKPAYMENT, orderId);
    }

    public void takeCodPhoto(Activity activity, String orderId) {
        showPhotoSourceDialog(activity, PhotoType.COD, orderId);
    }

    /**
     * The chosen request code encodes both purpose and source, and onActivityResult relies on it
     * to route the photo.
     */
    public void showPhotoSourceDialog(final Activity activity, final PhotoType type, final String orderId) {
        // BACKPAYMENT uses 103 for the gallery and 102 for the camera; any other type uses 122 and
        // 121, the cash-on-delivery codes.
        final int picFromGalleryRequestCode = type == PhotoType.BACKPAYMENT
                ? 103
                : 122;

        final int picFromCameraRequestCode = type == PhotoType.BACKPAYMENT
                ? 102
                : 121;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.photo_source_title);
        // No item is preselected (index -1), so the first tap is itself the choice and the dialog
        // closes right after it.
        builder.setSingleChoiceItems(
                new String[]{
                        activity.getString(R.string.photo_source_camera),
                        activity.getString(R.string.photo_source_gallery)},
                -1, (dialog, which) -> {
                    // Item 0 is the camera and item 1 the gallery, matching the order of the
                    // strings above.
                    switch (which) {
                        case 0: CameraActivity.start(activity, picFromCameraRequestCode, null, type, null); break;
                        case 1: BitmapUtils2.startPicker(activity, false, picFromGalleryRequestCode); break;
                    }
                    dialog.dismiss();
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Only a confirming tap on Send calls sendOrderAbandon; Cancel just closes the dialog.
     */
    @SuppressLint("CheckResult")
    public void confirmOrderReject(Context context, String orderId) {
        AlertBuilder alert = new AlertBuilder();
        alert.setTitle(R.string.order_reject_title);
        alert.setMessage(R.string.order_reject_message);
        alert.setPositiveButton(context.getString(R.string.send),
                (dialog, which) -> sendOrderAbandon(context, orderId, dialog, which));
        alert.setNegativeButton(R.string.cancel, null);
        alert.build().show(context);
    }


    /**
     * A fresh AbandonReasonsList is created for the order on each call and passed to the abandon
     * dialog.
     */
    public void showAbandonReasons(Context context, String orderId) {
        AbandonReasonsList abandonReasonsList = new AbandonReasonsList(orderId);
        AbandonOrderView.showAbandonDialog(context, orderId, abandonReasonsList);
    }

    /**
     * Runs a CancelBidTask for the order on the shared executor; no result is passed back to
     * listeners here.
     */
    public void refreshOrder(Context context, String orderId) {
        CancelBidTask task = new CancelBidTask(context, orderId);
        task.executeOnExecutor(ExecutorProvider.getExecutor());
    }

    /**
     * Starts the camera with request code 101; the returnable data packed here is unpacked by the
     * 101 branch of onActivityResult.
     */
    public void openCheckinCamera(final Activity activity, String orderId, String addressId, String checkinCode, Location courierLocation, Integer paidWaitMinutes) {
        Intent returnableData = new Intent();
        returnableData.putExtra("order_id", orderId);
        returnableData.putExtra("address_id", addressId);
        returnableData.putExtra("courier_location", courierLocation);
        returnableData.putExtra("paid_wait_minutes", paidWaitMinutes);
        CameraActivity.start(activity, 101,
                checkinCode, PhotoType.CHECKIN, returnableData);
    }

    /**
     * Starts the signature screen with returnable data carrying the timed and last-point flags
     * that sendCheckinWithRecipient uses to choose a queue; the result arrives as request code
     * 123.
     */
    public void openCheckinActivity(Activity activity, String orderId, String addressId, String recipientPosition, String recipientName,
                                    boolean isTimed, boolean isLastPoint, Location courierLocation, Integer paidWaitMinutes) {
        Intent returnableData = new Intent();
        returnableData.putExtra("order_id", orderId);
        returnableData.putExtra("address_id", addressId);
        returnableData.putExtra("last_point", isLastPoint);
        returnableData.putExtra("is_timed", isTimed);
        returnableData.putExtra("courier_location", courierLocation);
        returnableData.putExtra("paid_wait_minutes", paidWaitMinutes);
        HandSignatureBaseActivity.startSignatureActivity(activity, recipientName, recipientPosition, returnableData);
    }

    /**
     * Hands the order, address and location straight to CheckInIssuesActivity; no result comes
     * back through onActivityResult here.
     */
    public void openCheckInIssues(Activity activity, String orderId, String addressId, Location courierLocation) {
        CheckInIssuesActivity.start(activity, orderId, addressId, courierLocation);
    }
}
