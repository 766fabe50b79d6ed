/*
 * Base screen for a single order. It resolves the order id in onCreate, listens for order, courier
 * and action events between onResume and onPause, and turns those events into redraws or reloads
 * through the subclass's updateViews and reloadOrder. User actions are shown as dialogs here and
 * then handed to the injected OrderExecutionManager: abandoning, checking in with a QR or typed
 * code, editing, and opening maps. The loaded order sits in the nullable order field, and several
 * callbacks close the screen while it is still null. Activity results go to OrderExecutionManager
 * first, and only the ones it does not consume are handled locally.
 */
package com.zenberel.delivery.ui.orders;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import br.delivery.R;

import com.zenberel.delivery.localization.money.MoneyFactory;
import com.zenberel.delivery.model.ActionManager;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.navigator.local.DirectionPointFactory;
import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;
import com.zenberel.delivery.model.order.OrderLoader;
import com.zenberel.delivery.model.order.OrderListener;
import com.zenberel.delivery.model.registration.form.RegistrationFormProviderContract;
import com.zenberel.delivery.ui.BaseActivity;
import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.delivery.ui.messages.chat.ChatManager;
import com.zenberel.delivery.ui.navigator.ShowOnMapDialog;
import com.zenberel.delivery.ui.orders.imgallery.InvisibleMileGalleryActivity;

import app.appconfig.AppConfigRepository;
import app.orders.di.OrderVersionHistory;
import app.core.di.RegionProvider;

import javax.inject.Inject;

import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogView;
import ru.mibetec.base.ui.alerts.AlertParams;
import ru.mibetec.base.utils.DimensionsKt;
import ru.mibetec.base.utils.PluralUtils;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.OrderCancelOrderButtonTapEvent;
import ru.mibetec.model.analytics.events.OrderDetailsEditTapEvent;
import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrderAbandonState;
import ru.mibetec.model.order.local.OrderAbandonStatus;
import ru.mibetec.model.order_batch.OrderBatchRepository;
import ru.mibetec.ui.edit_order.EditOrderActivity;

public abstract class AbstractOrderActivity extends BaseActivity implements ActionManager.ActionListener, AuthorizationManager.CourierListener, OrderDetailsView, OrderActionsView, OrderListener {

    /**
     * Set once in onCreate from getOrderId(). It is the key for listener registration, the history
     * purge, sync filtering and the chat lookup.
     */
    protected String orderId;

    /**
     * The currently loaded order, null until loaded. showAddressDetails, onAddressClicked and
     * showEmptyState close the screen while it is null.
     */
    @Nullable
    protected Order order;

    /**
     * A pending version of the order. clearPendingOrder drops it and reloads.
     */
    @Nullable
    protected Order pendingOrder;

    /**
     * Injected, but onCreate replaces it with the courier's current action manager when a courier
     * is logged in.
     */
    @Inject
    ActionManager actionManager;
    @Inject
    OrderVersionHistory orderVersionHistory;
    @Inject
    AppConfigRepository appConfigProvider;
    @Inject
    DateFormatter dateFormatter;
    @Inject
    AuthorizationManager authManager;
    @Inject
    OrderBatchRepository orderBatchManager;
    @Inject
    Country country;
    @Inject
    NavigatorPreferences navigatorPreferences;
    @Inject
    RegistrationFormProviderContract registrationForm;
    @Inject
    OrderExecutionManager orderActions;
    @Inject
    RegionProvider regionProvider;

    /**
     * Filled in onCreate, and only if order is already set by then.
     */
    protected String orderTitle;

    /**
     * Created in onCreate and initialised with the courier's cache only when a courier exists.
     * onResume and onPause add and remove this screen as its listener for orderId.
     */
    protected OrderLoader orderSubscriptions;

    /**
     * Read at construction and read again in onCreate.
     */
    protected CourierWrapper courier = AuthorizationManager.getInstance().getCourier();

    /**
     * Called once at the start of onCreate, before any listener is registered.
     */
    protected abstract String getOrderId();

    /**
     * Redraws from the current fields. Progress, error, sync and refresh callbacks all route here.
     */
    protected abstract void updateViews();

    /**
     * Called after anything that may change the order: a history purge, a sync event for this
     * order, an arrival result or dismissed actions.
     */
    protected abstract void reloadOrder();

    public void clearPendingOrder() {
        // blockingAwait holds the calling thread until the purge completes. So pendingOrder is
        // cleared and reloadOrder runs only after the version history for orderId is gone.
        orderVersionHistory.purgeHistory(orderId).blockingAwait();
        pendingOrder = null;
        reloadOrder();
    }

    public void showQiwiHintIfNeeded() {
        // Only an order paid by QIWI gets the hint; any other payment method shows nothing.
        if (order.getPaymentMethod() != null
                && order.getPaymentMethod() == Order.PaymentMethod.QIWI) {
            showQiwiPaymentHint();
        }
    }

    private void showQiwiPaymentHint() {
        AlertBuilder builder = new AlertBuilder();
        builder.setTitle(getResources().getString(R.string.hint_header_qiwi_payment_on_order_complete));
        builder.setMessage(getResources().getString(R.string.hint_body_qiwi_payment_on_order_complete));
        builder.setCancelable(true);
        // The positive button opens QIWI through QiwiLauncher; the negative one only closes the
        // dialog.
        builder.setPositiveButton(getResources().getString(R.string.hint_button_download_qiwi), (dialogInterface, i) -> {
            onQiwiDownloadClicked(dialogInterface, i);
        });
        builder.setNegativeButton(getResources().getString(R.string.accept_button_text), null);
        builder.build().show(AbstractOrderActivity.this);
    }

    private void onQiwiDownloadClicked(DialogInterface dialogInterface, int which) {
        QiwiLauncher.INSTANCE.launchQiwi(this);
    }

    /**
     * Error and progress changes carry no data of their own; the subclass re-reads its state in
     * updateViews.
     */
    @Override
    public void showLoadError() {
        updateViews();
    }

    @Override
    public void hideProgress() {
        updateViews();
    }

    @Override
    public void showProgress() {
        updateViews();
    }

    @Override
    public void showOrderAndAddress(Order order, Address address) {
        // The arrival check result is shown first, then the order is reloaded to pick up any
        // change it made.
        orderActions.showArrivalCheckResult(this, order, address);
        reloadOrder();
    }

    /**
     * Both address callbacks show the lateness dialog for the address, then close the screen if no
     * order is loaded.
     */
    @Override
    public void showAddressDetails(Address address) {
        handleAddressResult(address);
        if (order == null) {
            finish();
        }
    }

    @Override
    public void onAddressClicked(Address address) {
        handleAddressResult(address);
        if (order == null) {
            finish();
        }
    }

    private void handleAddressResult(Address address) {
        orderActions.showLatenessDialog(this, address);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onFinishRequested() {
        // Finishing is handed to orderActions, starting with takeCodPhoto for this orderId.
        orderActions.takeCodPhoto(this, orderId);
    }

    public void confirmFinish() {
    }

    @Override
    public void retryLoad() {
        orderActions.takeBackpaymentPhoto(this, orderId);
    }

    @Override
    public void onSyncStarted(String orderId, String addressId) {
    }

    @Override
    public void onSyncFinished(String orderId, String addressId) {
        // Here orderId is the synced order's id, which shadows the field. Views are redrawn only
        // when it matches the loaded order.
        if (order != null && order.getId().equals(orderId)) {
            updateViews();
        }
    }

    @Override
    public void showEmptyState() {
        // With no loaded order there is nothing to show, so the screen closes.
        if (order == null) {
            finish();
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onActionSelected(OrderAbandonState actionState) {
        // The tap is tracked before any dialog, so it is counted even if the user then backs out.
        Analytics.trackEvent(new OrderCancelOrderButtonTapEvent(order.getId()));

        // A fee of 0.01 or less, or a null fee, counts as no fine. Ban minutes must be above 0.
        // Example: fee 0.005 with ban 30 gives hasFine false and hasBan true.
        boolean hasFine = actionState.getFee() != null && actionState.getFee() > 0.01;
        boolean hasBan = actionState.getBanMinutes() != null && actionState.getBanMinutes() > 0;
        // The fee is passed through toString to MoneyFactory for short money formatting. The ban
        // passes three plural string resources, so the minute count gets the matching word form.
        String fine = hasFine ? MoneyFactory.createMoneyFromString(actionState.getFee().toString()).getShortFormatString() : null;
        String ban = hasBan ? PluralUtils.formatCountWithPlural(actionState.getBanMinutes(), R.string.minutes_1, R.string.minutes_2_4, R.string.minutes_5_0) : null;
        String message = null;

        //Собираем сообщение исходя из значений штрафа. Если штраф = 0, писать о нем не нужно
        if (hasFine && hasBan) {
            // The format arguments go ban first, then fine. Example: fee 200 with ban 60 gives the
            // fine-and-ban text, fee 200 alone gives the only-fine text, and neither leaves
            // message null.
            message = getString(R.string.abandon_order_dialog_message_fine_and_ban, ban, fine);
        } else if (hasFine) {
            message = getString(R.string.abandon_order_dialog_message_only_fine, fine);
        } else if (hasBan) {
            message = getString(R.string.abandon_order_dialog_message_only_ban, ban);
        }

        // The dialog needs both a CRITICAL status and a built message. Its confirm button leads to
        // the same reasons screen as the else branch.
        if (actionState.getStatus() == OrderAbandonStatus.CRITICAL && message != null) {
            final String displayMessage = message;
            //Если ни штрафа, ни БАНа нет, переходим сразу на страницу с выбором причины. Окошко со штрафом к этому моменту не показываем.
            //Если АПИ не прислало критический статус, но есть бан или штраф, окно тоже показывать не нужно.

            AlertParams params = new AlertBuilder()
                    .setTitle(R.string.abandon_order_dialog_title)
                    .setMessage(displayMessage)
                    .setPositiveButton(R.string.abandon_order_dialog_confirm, (dialogInterface, i) -> onAbandonConfirmed(dialogInterface, i))
                    .setNegativeButton(R.string.abandon_order_dialog_cancel, null)
                    .build();
            new AlertDialogView(this, params).show();
        } else {
            orderActions.showAbandonReasons(this, order.getId());
        }
    }

    private void onAbandonConfirmed(DialogInterface dialog, int which) {
        orderActions.showAbandonReasons(this, order.getId());
    }

    @Override
    public void startCheckIn(String checkinCode, Location location, Integer distance) {

        // A radio group of two choices, digits or QR, becomes the content of the code-type dialog.
        RadioGroup parent = new RadioGroup(this);
        Button digitalCodeButton = createCodeButton(this, getResources().getString(R.string.code_type_digits), R.id.radioButtonCode);
        Button qrCodeButton = createCodeButton(this, getResources().getString(R.string.code_type_qr), R.id.radioButtonQRCode);
        parent.addView(digitalCodeButton);
        parent.addView(qrCodeButton);

        AlertParams alertParams = new AlertBuilder()
                .setTitle(R.string.title_choose_code_type)
                .build();
        AlertDialogView qrDialog = new AlertDialogView(this, alertParams, parent);
        qrDialog.show();

        // The listeners are attached after show(), and each handler dismisses this dialog first.
        // Choosing QR submits the check-in at once; choosing digits opens the code-entry dialog
        // through startCheckOut.
        qrCodeButton.setOnClickListener(v -> onQrCodeSelected(qrDialog, checkinCode, location, distance, v));
        digitalCodeButton.setOnClickListener(v -> onDigitsCodeSelected(qrDialog, checkinCode, location, distance, v));
    }

    private void onQrCodeSelected(AlertDialogView qrDialog, String checkinCode, Location location, Integer distance, View v) {
        qrDialog.dismiss();
        submitCheckIn(checkinCode, true, null, location, distance);
    }

    private void onDigitsCodeSelected(AlertDialogView qrDialog, String checkinCode, Location location, Integer distance, View v) {
        qrDialog.dismiss();
        startCheckOut(checkinCode, location, distance);
    }

    private Button createCodeButton(Context context, String label, int id) {
        // A RadioButton is returned as a Button so the RadioGroup keeps the two choices exclusive;
        // the resource ids keep them distinct.
        Button button = new RadioButton(context);
        button.setText(label);
        button.setId(id);
        button.setTextColor(ContextCompat.getColor(context, br.delivery.R.color.text_dark_gray));
        // Padding is 16 dp on the left, 10 dp at top and bottom, and none on the right.
        button.setPadding(DimensionsKt.contextDpToPx(context, 16), DimensionsKt.contextDpToPx(context, 10), 0, DimensionsKt.contextDpToPx(context, 10));

        return button;
    }

    @Override
    public void startCheckOut(String checkinCode, Location location, Integer distance) {
        EditText input = createCodeInputField(this);
        AlertParams params = new AlertBuilder()
                .setTitle(br.delivery.R.string.message_input_code)
                .setPositiveButton(br.delivery.R.string.send, (dialogInterface, i) -> onCodeEntered(input, checkinCode, location, distance, dialogInterface, i))
                .build();
        Dialog dialog = new AlertDialogView(this, params, input);
        dialog.show();
        // The flags are cleared once the dialog window exists, so the window can take focus and
        // the soft keyboard can open for the code field.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private EditText createCodeInputField(Context context) {
        final EditText input = new EditText(context);
        input.setId(br.delivery.R.id.editText);
        input.setHint(br.delivery.R.string.message_input_code);
        input.setPadding(DimensionsKt.contextDpToPx(context, 40), DimensionsKt.contextDpToPx(context, 10), DimensionsKt.contextDpToPx(context, 40), DimensionsKt.contextDpToPx(context, 10));
        input.setTextColor(ContextCompat.getColor(context, br.delivery.R.color.text_dark_gray));
        input.setHighlightColor(ContextCompat.getColor(context, br.delivery.R.color.grass));
        input.requestFocus();
        // The field takes numbers only, is four ems wide and is capped at four characters, so
        // pasting 12345 keeps 1234.
        input.setEms(4);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] inputFilter = {new InputFilter.LengthFilter(4)};
        input.setFilters(inputFilter);
        input.setGravity(Gravity.CENTER);

        return input;
    }

    private void onCodeEntered(EditText input, String checkinCode, Location location, Integer distance, DialogInterface dialogInterface, int which) {
        // An empty field sends nothing and leaves the code editable. dismiss is called only after
        // a non-empty code has been submitted.
        if (!TextUtils.isEmpty(input.getText().toString())) {
            submitCheckIn(checkinCode, false, input.getText().toString(), location, distance);
            dialogInterface.dismiss();
        }
    }

    @Override
    public void onCourierUpdated(CourierWrapper courier) {
        // Runs the order's actions on a courier update unless a run is already in progress, so a
        // second run does not start alongside it.
        if (!actionManager.isActionInProgress(order)) {
            actionManager.runActionsForOrder(order);
        }
    }

    /**
     * Declared final, so dismissing actions always reloads the order in every subclass.
     */
    @Override
    public final void dismissActions() {
        reloadOrder();
    }

    @Override
    public void refresh() {
        updateViews();
    }

    @Override
    public void onOrderSynced(String orderId, String pointId, Order changedOrder, boolean removedOrder) {
        if (changedOrder == null || !changedOrder.getId().equals(this.orderId)) {
            // Do not check other orders events
            return;
        }
        reloadOrder();
    }

    /**
     * Looks up the address by id in the loaded order, then opens the gallery with its name and
     * hints.
     */
    public void openInvisibleMileGallery(String addressId) {
        Address address = order.getAddress(addressId);
        InvisibleMileGalleryActivity.launch(this, address.getName(), address.getInvisibleMileHints());

    }

    /**
     * Two confirmations guard editing. Yes on the first shows the second, and OK on the second
     * opens EditOrderActivity with the order. The second is built first so the first one's
     * callback can refer to it.
     */
    public void showEditOrderDialog() {
        Analytics.trackEvent(new OrderDetailsEditTapEvent(order.getId(), order.getType().toAnalyticsType()));

        AlertParams secondAlertParams = new AlertBuilder()
                .setMessage(R.string.edit_order_blocker_2_message)
                .setPositiveButton(R.string.ok, (dialog, id) -> onEditOrderConfirmed(dialog, id))
                .setNegativeButton(R.string.cancel, null)
                .build();

        AlertParams firstAlertParams = new AlertBuilder()
                .setTitle(R.string.edit_order_blocker_1_title)
                .setMessage(R.string.edit_order_blocker_1_message)
                .setPositiveButton(R.string.yes, (dialog, id) -> onEditWarningAccepted(secondAlertParams, dialog, id))
                .setNegativeButton(R.string.no, null)
                .build();

        firstAlertParams.show(this);
    }

    private void onEditOrderConfirmed(DialogInterface dialog, int id) {
        EditOrderActivity.start(this, order);
    }

    private void onEditWarningAccepted(AlertParams secondAlertParams, DialogInterface dialog, int id) {
        secondAlertParams.show(this);
    }

    public void showOrderOnMap(){
        // The direction points cover the whole order, not a single address.
        ShowOnMapDialog.INSTANCE.showWholeRoute(this, navigatorPreferences, regionProvider, DirectionPointFactory.fromOrder(order));
    }

    public void showAddressOnMap(String pointId){
        Address address = order.getAddress(pointId);
        // A pointId not found in the order shows nothing.
        if (address != null){
            ShowOnMapDialog.INSTANCE.showMapActionSelection(this, navigatorPreferences, regionProvider,  DirectionPointFactory.fromAddress(address));
        }
    }

    @Override
    public void submitCheckIn(String checkinCode, boolean isQr, String enteredCode, Location location, Integer distance) {
        // A QR check-in sends no typed code; a digit check-in sends what the user typed. Both pass
        // the same checkinCode, location and distance.
        if (isQr) {
            submitCode(null, checkinCode, true, location, distance);
        } else {
            submitCode(enteredCode, checkinCode, false, location, distance);
        }
    }

    public void submitCode(String code, String checkinCode, boolean isQr, Location location, Integer distance) {
        // Check-in for the loaded order is started through orderActions, with this screen as host.
        orderActions.startCheckinWithCode(this, code, order, checkinCode, isQr, location, distance);
    }

    @Override
    public void submitRecipientDetails(String checkinCode, String givenName, String documentId, String documentImageId, boolean isQr, boolean photoRequired, Location location, Integer distance) {
        orderActions.openCheckinActivity(this, checkinCode, givenName, documentId, documentImageId, isQr, photoRequired, location, distance);
    }

    @Override
    public void confirmCheckIn(String checkinCode, String givenName, String documentId, Location location, Integer distance) {
        orderActions.openCheckinCamera(this, checkinCode, givenName, documentId, location, distance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first, because onResume registers the order listener under this id.
        orderId = getOrderId();

        orderSubscriptions = new OrderLoader();

        // The courier is read again here. With no courier, actionManager stays as injected and
        // orderSubscriptions is not initialised.
        courier = AuthorizationManager.getInstance().getCourier();
        if (courier != null) {
            actionManager = courier.getCurrentActionManager();
            orderSubscriptions.init(courier.getCacheManager(), orderBatchManager);
            if (order != null) {
                orderTitle = OrderTitleFormatter.shortOrderIdText(order);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // actionManager may be null if neither injection nor the courier supplied one, hence the
        // same check as in onResume.
        if (actionManager != null) {
            // Each removal mirrors a registration in onResume, so no order, courier or action
            // callbacks reach the screen while it is paused.
            actionManager.getListeners().remove(this);
        }
        authManager.removeListener(this);
        orderActions.removeListener(this);

        orderSubscriptions.removeListener(orderId, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        authManager.addListener(this);
        if (actionManager != null) {
            actionManager.getListeners().add(this);
        }
        orderActions.addWeakListener(this);

        orderSubscriptions.addListener(orderId, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For results not consumed by orderActions: code 1005 with data sets the chat topic from
        // "theme_id" (0 when absent), and any other code except 110 shows a generic error. A
        // fragment's request (a code above 16 bits) was its fragment's, taken in super.
        if (requestCode <= 0xffff && !orderActions.onActivityResult(this, order, requestCode, resultCode, data)) {
            if (requestCode == 1005 && data != null) {
                Long topicId = data.getLongExtra("theme_id", 0);
                // With no orderId, the topic goes to the general chat. Otherwise it goes to the
                // order's chat, which is keyed by orderId parsed as a decimal number, so orderId
                // must be numeric on that path.
                if (orderId == null) {
                    ChatManager.getInstance().getGeneralChat().setTopicId(topicId);
                } else {
                    ChatManager.getInstance().getOrCreateChat(Long.valueOf(orderId)).setTopicId(topicId);
                }
            } else if (requestCode != 110) {
                AlertHelper.showResAlertWithTitle(R.string.error, R.string.error_unknown);
            }
        }
    }
    
}
