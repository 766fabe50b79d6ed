/*
 * Shows one delivery order as a map with a draggable bottom panel over it, which holds tabbed
 * order content and an action button. The order id and source come from intent extras or an app
 * link. Each resume asks orderSubscriptions for the order, and every result arrives in
 * onOrderChanged. That method stores the order and its previous version, reveals the hidden views,
 * rebuilds the tabs, redraws and schedules the next refresh on mainHandler. A bright-screen wake
 * lock is held only while an active order is shown on a resumed screen. Tap2Go onboarding,
 * check-in sheets and error dialogs are layered on that same order state, and the order, tab and
 * onboarding status survive recreation through the saved bundle.
 */
package com.zenberel.delivery.ui.orders;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.delivery.R;

import com.google.android.material.tabs.TabLayout;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Tap2GoLauncher;
import com.zenberel.delivery.model.cod.CodPayment;
import com.zenberel.delivery.model.cod.CodPaymentController;
import com.zenberel.delivery.model.di.gateways.ContractRepository;
import com.zenberel.delivery.model.di.gateways.ContractResult;
import com.zenberel.delivery.model.onboarding.local.Onboarding;
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.order_list.OrderListSource;
import com.zenberel.delivery.model.orderlogging.OrderLogger;
import com.zenberel.delivery.model.markorderviewed.MarkOrderViewedUseCase;
import com.zenberel.delivery.model.session.model.CancellationMessage;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.notifications.push_services.local.NotificationType;
import com.zenberel.delivery.ui.TabLayoutPlus;
import com.zenberel.delivery.ui.checkin.card.CardCheckInFragment;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFlowActivity;
import com.zenberel.delivery.ui.contract.ContractFlowSwitcher;
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment;
import com.zenberel.delivery.ui.order_bottom_button.ActionButton;
import com.zenberel.delivery.ui.order_bottom_button.ButtonAction;
import com.zenberel.delivery.ui.order_bottom_button.OrderBottomButtonFactory;
import com.zenberel.delivery.ui.order_bottom_button.view.OrderActionView;
import com.zenberel.delivery.ui.order_checkin.CheckInTypeFragment;
import com.zenberel.delivery.ui.orders.chat.OrderDetailsChatFragment;
import com.zenberel.delivery.ui.orders.codinjectors.InstructionsFragment;
import com.zenberel.delivery.ui.orders.countryinjectors.RateClientFragment;
import com.zenberel.delivery.ui.orders.detail.OrderInformationFragment;
import com.zenberel.delivery.ui.orders.maps.OrderDetailsMapFragment;
import com.zenberel.delivery.ui.orders.routeinjectors.TransactionsTabFragment;
import com.zenberel.utils.DeepLinkUtilsKt;
import com.zenberel.utils.MotionEventUtilsKt;
import com.zenberel.utils.ViewAnimationUtilsKt;

import app.appconfig.AppConfigRepository;
import app.core.base.logging.Logger;
import app.di.locale.TranslationResolver;
import app.core.RxSchedulers;
import app.data.room.provider.ServerClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogView;
import ru.mibetec.base.ui.alerts.AlertParams;
import ru.mibetec.base.ui.base.BaseRoutingFragment;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.PlayStoreLauncher;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.CardCheckInEvents;
import ru.mibetec.model.analytics.events.CardCheckInWithStateEvent;
import ru.mibetec.model.analytics.events.Event;
import ru.mibetec.model.analytics.events.OrderChatTabTap;
import ru.mibetec.model.analytics.events.OrderClientStoreTabTap;
import ru.mibetec.model.analytics.events.OrderDetailsOpenedEvent;
import ru.mibetec.model.analytics.events.OrderDetailsOrderMapOpenedEvent;
import ru.mibetec.model.analytics.events.OrderEvents;
import ru.mibetec.model.analytics.events.OrderInformationTabTapEvent;
import ru.mibetec.model.analytics.events.OrderInstructionTabTapEvent;
import ru.mibetec.model.analytics.events.OrderPointState;
import ru.mibetec.model.analytics.events.OrderTap2GoActivateButtonTapEvent;
import ru.mibetec.model.analytics.events.OrderTransactionsTabTap;
import ru.mibetec.model.analytics.events.OnboardingTap2GoVideoOpenedEvent;
import ru.mibetec.model.analytics.events.Tap2GoInstallButtonTapEvent;
import ru.mibetec.model.appconfig.client.local.OrderDetailsHeader;
import ru.mibetec.model.edit_order.EditOrderRepository;
import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.TapToGoSpec;

import static java.util.concurrent.TimeUnit.MINUTES;

/**
 * Screen for a single order; order, pendingOrder, courier, orderActions, orderSubscriptions,
 * mainHandler and the disposable collections come from AbstractOrderActivity and are shared with
 * it.
 */
public class OrderDetailsActivity extends AbstractOrderActivity {

    /**
     * Builds the bottom action button from the order and the "changes" flag computed in
     * updateViews.
     */
    OrderBottomButtonFactory actionButtonProvider;
    EditOrderRepository editOrderRepository;
    AppConfigRepository appConfigRepository;
    /**
     * Local order store; onAddressExecuted writes the locally edited order back to it before
     * reloading.
     */
    OrderListSource orderCache;
    /**
     * Created in onCreate as a non-reference-counted SCREEN_BRIGHT lock, so one release drops it
     * however many acquires preceded it.
     */
    private PowerManager.WakeLock wakeLock;
    private TabLayoutPlus tabLayout;
    private ViewPager contentPager;
    private BottomPanel bottomPanel;
    private TextView orderTitleView;
    private ViewGroup topBar;
    private TextView titleView;
    private View dragArea;
    private ViewGroup actionViewContainer;
    private OrderActionView orderActionView;
    private OrderDetailsMapFragment mapFragment;
    /**
     * Covers the map until the first order arrives; onOrderChanged hides it.
     */
    private View mapCover;
    private View refreshIcon;
    private View refreshProgress;
    TranslationResolver localizedResources;

    /**
     * When set, the first resume loads the order without forcing a reload.
     */
    private boolean skipFirstUpdate = true;

    /**
     * Kept as one instance so removeCallbacks in removeRefreshCallbacks can cancel exactly the
     * refresh that scheduleRefresh posted.
     */
    private final Runnable refreshRunnable = this::reloadOrder;

    GlobalPushHandlerContract globalPushHandler;
    /**
     * Despite its name this is the COD payment controller; it gates Tap2Go onboarding and starts
     * the Tap2Go session.
     */
    CodPaymentController tapToGoAccountManager;
    OnboardingRepository onboardingRepository;
    OrderLogger orderLogger;
    /**
     * Its route state suppresses the "changes" flag passed to the bottom button.
     */
    ContractFlowSwitcher contractGuard;
    MarkOrderViewedUseCase orderViewMarker;
    ContractRepository contractRepository;

    /**
     * Routes bottom button taps; Skip tries to register with Tap2Go, Report sends the courier to
     * the store to install it, UrlAction opens a link.
     */
    private final OrderActionView.ActionCallback actionButtonCallback = new OrderActionView.ActionCallback() {
        @Override
        public void onStatusAction(final ButtonAction action) {
            if (action instanceof ButtonAction.Skip) {
                try {
                    // A missing Tap2Go spec throws here and, like any failure in the launch below,
                    // falls through to the install path.
                    TapToGoSpec spec = Objects.requireNonNull(order.getTapToGoSpec());
                    Analytics.trackEvent(createAnalyticsEvent(OrderTap2GoActivateButtonTapEvent::new));
                    // Request code 2 is not handled in onActivityResult, so its result goes to the
                    // base class.
                    Tap2GoLauncher.INSTANCE.startRegistration(OrderDetailsActivity.this, spec, 2);
                    tapToGoAccountManager.startTapToGoSession(spec.getLogin(), order);
                } catch (Throwable e) {
                    // Any failure while launching or starting the session is treated as the
                    // install action.
                    onStatusAction(ButtonAction.Report.INSTANCE);
                }
            } else if (action instanceof ButtonAction.Report) {
                openTapToGoInstall();
            } else if (action instanceof ButtonAction.UrlAction) {
                ButtonAction.UrlAction urlAction = (ButtonAction.UrlAction) action;
                openUrl(urlAction.getEventName(), urlAction.getUrl());
            }
        }

        @Override
        public void onAltAction(ActionButton button) {
            // The button must carry a primary action, otherwise requireNonNull throws; Cancel
            // opens the order actions flow and any other action is handled like a status action.
            ButtonAction action = Objects.requireNonNull(button.getPrimaryAction());
            if (action instanceof ButtonAction.Cancel) {
                openOrderActions();
            } else {
                onStatusAction(action);
            }
        }
    };

    /**
     * Registered only between onStart and onStop, so while this screen is visible
     * PAID_WAITING_STOPPED notifications are dropped and all others are left to other handlers.
     */
    private final GlobalPushHandlerContract.PushCallback pushActionHandler = notification -> {
        if (notification.getType() == NotificationType.PAID_WAITING_STOPPED) {
            return GlobalPushHandlerContract.Action.THROW_AWAY;
        } else {
            return GlobalPushHandlerContract.Action.NO_ACTION;
        }
    };
    private final View.OnClickListener copyClickListener = this::copyOrderToClipboard;
    /**
     * Set once the edit-order introduction check has been subscribed, so later order updates do
     * not subscribe again.
     */
    private boolean onboardingSubscribed = false;
    /**
     * Persisted by ordinal in onSaveInstanceState; UNKNOWN and FAILURE allow a new onboarding
     * request, LOADING and SUCCESS block it.
     */
    private TapToGoOnboardingRequestStatus tapToGoOnboardingStatus = TapToGoOnboardingRequestStatus.UNKNOWN;
    private TabPagerAdapter pagerAdapter;
    private FrameLayout rootView;
    private ViewGroup detailsContainer;
    private View checkInCloseArea;

    /**
     * Intent factories differ only in source, the flags passed to createIntent and, for two of
     * them, intent flags.
     */
    public static Intent createOrderIntent(Context context, String orderId) {
        return createIntent(context, orderId, null, false, false, false, OrderEvents.Source.LIST);
    }

    public static Intent createNotificationIntent(Context context, String orderId) {
        return createIntent(context, orderId, null, false, false, false, OrderEvents.Source.NOTIFICATION);
    }

    public static Intent createNotificationIntentWithName(Context context, String orderId, String orderName) {
        return createIntent(context, orderId, orderName, false, false, false, OrderEvents.Source.NOTIFICATION);
    }

    public static Intent createDeepLinkIntent(Context context, String orderId) {
        return createIntent(context, orderId, null, false, false, false, OrderEvents.Source.DEEP_LINK);
    }

    /**
     * Same LIST source as createOrderIntent, but with the opened-from-map extra set to true.
     */
    public static Intent createListIntent(Context context, String orderId) {
        return createIntent(context, orderId, null, false, false, true, OrderEvents.Source.LIST);
    }

    public static Intent createMapIntent(Context context, String orderId) {
        return createIntent(context, orderId, null, false, false, true, OrderEvents.Source.MAP);
    }

    /**
     * The only factory that sets the force-update extra, so onCreate sets skipFirstUpdate to false
     * and the first resume also performs a forced reload.
     */
    public static Intent createRouteIntent(Context context, String orderId) {
        return createIntent(context, orderId, null, false, true, false, OrderEvents.Source.ROUTE);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK clears whatever task this screen is started into; openChat makes
     * onResume expand the panel and jump to the chat tab once.
     */
    public static Intent createLatenessIntent(Context context, String orderId, boolean openChat) {
        Intent intent = createIntent(context, orderId, null, openChat, false, false, OrderEvents.Source.LATENESS);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent createBatchIntent(Context context, String orderId) {
        return createIntent(context, orderId, null, false, false, false, OrderEvents.Source.BATCH);
    }

    public static Intent createTransactionsIntent(Context context, String orderId) {
        return createIntent(context, orderId, null, false, false, false, OrderEvents.Source.TRANSACTIONS);
    }

    public static Intent createPopupIntent(Context context, String orderId, boolean newTask) {
        Intent intent = createIntent(context, orderId, null, false, false, false, OrderEvents.Source.POPUP);
        // setFlags replaces any existing flags instead of adding NEW_TASK to them.
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The extra keys written here are read back by getOrderId, onCreate, onResume and
     * getOrderSource, so they must stay in step; source is stored by enum name for valueOf.
     */
    private static Intent createIntent(
        Context context,
        String orderId,
        String orderName,
        boolean openChat,
        boolean forceOrderUpdate,
        boolean openedFromMap,
        OrderEvents.Source source
    ) {
        return new Intent(context, OrderDetailsActivity.class)
            .putExtra("order_id", orderId)
            .putExtra("order_name", orderName)
            .putExtra("INTENT_PARAM_OPEN_CHAT", openChat)
            .putExtra("INTENT_PARAM_FORCE_UPDATE_ORDER", forceOrderUpdate)
            .putExtra("opened_from_map", openedFromMap)
            .putExtra("source", source.name());
    }

    /**
     * Also stores orderId and orderTitle as a side effect on every call; an app link uses its path
     * as the id with an empty title, while a regular intent supplies id and name from extras (name
     * may be null).
     */
    @Override
    protected String getOrderId() {
        if (DeepLinkUtilsKt.isCourierAppLink(getIntent())) {
            orderId = DeepLinkUtilsKt.getLinkPath(getIntent());
            orderTitle = "";
        } else {
            orderId = getIntent().getStringExtra("order_id");
            orderTitle = getIntent().getStringExtra("order_name");
        }
        return orderId;
    }

    @Override
    public void onOrderChanged(Order order, Order previousVersion) {
        // Runs before the new order is stored so the onboarding check sees the incoming version;
        // status gating makes repeated calls harmless.
        startTapToGoOnboarding(order);
        // Any loaded result ends the spinner started in onLoadStarted.
        refreshIcon.setVisibility(View.VISIBLE);
        refreshProgress.setVisibility(View.GONE);
        Order currentOrder = this.order;
        // Only an ACTIVE to COMPLETED transition seen on this screen releases the wake lock; a
        // first load of a completed order never held it.
        if (currentOrder != null && currentOrder.getType() == Order.Type.ACTIVE && order.getType() == Order.Type.COMPLETED) {
            onOrderCompleted();
        }
        boolean isFirstLoad;
        // Decided before this.order is overwritten; it is true only for the first result of this
        // instance, unless an order was restored from the bundle in onCreate.
        if (this.order == null) {
            isFirstLoad = true;
        } else {
            isFirstLoad = false;
        }
        this.order = order;
        // The previous version, when present, makes updateViews pass changes=true to the button
        // factory.
        pendingOrder = previousVersion;
        // Remote config picks which header is shown; both, one or neither title view may be
        // visible.
        OrderDetailsHeader header = appConfigRepository.getClientConfig().getOrderDetailsHeader();
        if (header.isOldHeaderDisplayed()) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (header.isNewHeaderDisplayed()) {
            orderTitleView.setVisibility(View.VISIBLE);
        } else {
            orderTitleView.setVisibility(View.GONE);
        }
        // Reveals the views that onCreate left hidden until an order exists.
        mapCover.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.VISIBLE);
        actionViewContainer.setVisibility(View.VISIBLE);
        // subscribeToOrder guards itself, so only the first editable version triggers the
        // introduction check.
        if (order.isEditable()) {
            subscribeToOrder();
        }
        updateTabs();
        updateViews();
        markOrderViewed();
        // The lock is taken only while resumed, matching the release in onStop; a later update
        // while resumed re-acquires after expiry.
        if (order.getType() == Order.Type.ACTIVE && isActivityResumed()) {
            acquireWakeLock();
        }
        // First load posts an immediate forced reload; later results only push the periodic
        // refresh forward.
        scheduleRefresh(isFirstLoad);
        // Logged once per instance, on the first result only.
        if (isFirstLoad) {
            Analytics.trackEvent(new OrderDetailsOpenedEvent(order.getType().toAnalyticsType(), getOrderSource()));
        }
    }

    /**
     * Marks the address as started locally, saves and redraws at once, then asks the server for
     * the authoritative version; the address must exist on the current order.
     */
    @Override
    public void onAddressExecuted(String orderId, String addressId) {
        order.getAddress(addressId).setExecutionStarted(true);
        orderCache.saveOrder(order);
        updateViews();
        reloadOrder();
    }

    /**
     * Stops the spinner and shows a dialog or toast depending on whether any order has been loaded
     * yet.
     */
    @Override
    public void onError(Consts.Errors errorCode) {
        refreshIcon.setVisibility(View.VISIBLE);
        refreshProgress.setVisibility(View.GONE);
        showLoadError(errorCode);
    }

    @Override
    protected void updateViews() {
        // Called from several callbacks that can arrive before the first order; nothing is drawn
        // until one exists.
        if (order == null) {
            return;
        }

        // Example: a previous version exists, the order is ACTIVE and the contract guard is not in
        // route state, so changes is true; a COMPLETED order always gives false.
        boolean changes = pendingOrder != null
            && order.getType() != Order.Type.COMPLETED
            && !contractGuard.isRouteState();

        orderActionView.setActionButton(actionButtonProvider.createBottomButton(this, order, changes));
        titleView.setText(OrderTitleFormatter.orderIdText(order));
        orderTitleView.setText(formatOrderTitle(order));
        mapFragment.setOrder(order);
    }

    /**
     * Forced load: a non-completed contract order also refreshes its contract first, and the
     * contract result later redraws through onContractStatusChanged.
     */
    @Override
    protected void reloadOrder() {
        if (order != null && order.isContractOrder() && order.getType() != Order.Type.COMPLETED) {
            contractRepository.refreshContract();
        }

        orderSubscriptions.loadOrder(getOrderId(), true);
    }

    @Override
    public void onLoadStarted() {
        refreshIcon.setVisibility(View.GONE);
        refreshProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void linkCodPhone(CodPayment.Link link, PhoneNumber phoneNumber) {
        // Request code 1 is the one onActivityResult treats as a finished check-in.
        DelayedCheckInFlowActivity.start(this, 1, link, phoneNumber);
    }

    @Override
    public void attachCodCard(CodPayment.Card card, Integer amount) {
        // Replaces any card check-in already shown in the container; onBackPressed later lets that
        // fragment handle back first.
        Fragment fragment = CardCheckInFragment.Companion.newInstance(card, amount);
        getSupportFragmentManager().beginTransaction().replace(R.id.delayedCheckInContainer, fragment).commit();
    }

    @Override
    public void onCourierUpdated(CourierWrapper courierWrapper) {
        updateViews();
    }

    /**
     * Closes this screen only when the cancellation message is about the order shown here.
     */
    @Override
    protected void onAlertHandled(CancellationMessage event) {
        super.onAlertHandled(event);
        if (event instanceof CancellationMessage.CancelledOrderMessage
            && ((CancellationMessage.CancelledOrderMessage) event).getOrderId().equals(orderId)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Order and previous version are restored before the views are built, so a restored order
        // counts as loaded and the next result is not a first load.
        if (bundle != null && bundle.containsKey("order")) {
            order = (Order) bundle.getSerializable("order");
        }
        if (bundle != null && bundle.containsKey("previousOrderVersion")) {
            pendingOrder = (Order) bundle.getSerializable("previousOrderVersion");
        }
        // SCREEN_BRIGHT keeps the display on while held; non-reference-counting makes
        // releaseWakeLock drop it in one call.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
            .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "activeOrderDetails:screen");
        wakeLock.setReferenceCounted(false);
        setContentView(R.layout.order_details_activity);
        rootView = (FrameLayout) findViewById(R.id.rootView);
        bottomPanel = (BottomPanel) findViewById(R.id.bottomPanel);
        orderTitleView = (TextView) findViewById(R.id.orderTitleView);
        detailsContainer = (ViewGroup) findViewById(R.id.detailsContainer);
        tabLayout = (TabLayoutPlus) findViewById(R.id.pageIndicator);
        contentPager = (ViewPager) findViewById(R.id.contentContainer);
        dragArea = rootView.findViewById(R.id.dragArea);
        actionViewContainer = (ViewGroup) rootView.findViewById(R.id.orderActionViewContainer);
        orderActionView = (OrderActionView) rootView.findViewById(R.id.orderActionView);
        // The action view uses the base class order actions to execute its steps.
        orderActionView.orderExecutionManager = orderActions;
        orderActionView.setActionButtonCallback(actionButtonCallback);
        mapFragment = new OrderDetailsMapFragment();
        // Zero custom animations so the map appears without a transition.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(0, 0).add(R.id.mapContainer, mapFragment).commit();
        mapCover = rootView.findViewById(R.id.mapCover);
        checkInCloseArea = rootView.findViewById(R.id.closeCheckinTypeContainerScreen);
        topBar = (ViewGroup) findViewById(R.id.topBar);
        View backButton = findViewById(R.id.backButton);
        titleView = (TextView) findViewById(R.id.titleView);
        View refreshButton = findViewById(R.id.refreshButton);
        refreshIcon = findViewById(R.id.refreshIcon);
        refreshProgress = findViewById(R.id.refreshProgress);
        backButton.setOnClickListener(this::onBackButtonClicked);
        titleView.setOnClickListener(copyClickListener);
        orderTitleView.setOnClickListener(copyClickListener);
        refreshButton.setOnClickListener(this::onRefreshClicked);
        // Title, panel and action view stay hidden with the map covered until onOrderChanged shows
        // them.
        titleView.setVisibility(View.INVISIBLE);
        mapCover.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
        actionViewContainer.setVisibility(View.INVISIBLE);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Any swipe between tabs closes the soft keyboard, so a keyboard opened by one tab
            // does not stay over another.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(contentPager.getWindowToken(), 0);
            }

            // Fires once per settled page change and logs which tab was chosen.
            @Override
            public void onPageSelected(int position) {
                trackPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        checkInCloseArea.setOnClickListener(this::onCheckInCloseClicked);
        // Skip the forced first load unless the intent asks for it; onRestoreInstanceState may
        // override this value afterwards.
        skipFirstUpdate = !getIntent().getBooleanExtra("INTENT_PARAM_FORCE_UPDATE_ORDER", false);
        setupTabs();
        // Logged only on a fresh start, not when the screen is recreated from saved state.
        if (bundle == null) {
            logOrderOpened();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each contract result redraws the button, since its flag depends on contract state; the
        // subscription joins stopDisposables.
        stopDisposables.add(contractRepository.observeResults().observeOn(RxSchedulers.getMainScheduler()).subscribe(this::onContractStatusChanged));
        globalPushHandler.addCallback(pushActionHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches load the order without forcing; the non-skipped branch also runs a forced
        // reload that refreshes the contract too.
        if (!skipFirstUpdate) {
            orderSubscriptions.loadOrder(getOrderId(), false);
            reloadOrder();
        } else {
            orderSubscriptions.loadOrder(getOrderId(), false);
            // Marks the intent so a later recreation from this intent forces a reload on its first
            // resume.
            getIntent().putExtra("INTENT_PARAM_FORCE_UPDATE_ORDER", true);
            skipFirstUpdate = false;
        }
        // The extra is removed after use so the chat is opened once, not on every resume.
        if (getIntent().hasExtra("INTENT_PARAM_OPEN_CHAT")
            && getIntent().getBooleanExtra("INTENT_PARAM_OPEN_CHAT", false)) {
            getIntent().removeExtra("INTENT_PARAM_OPEN_CHAT");
            bottomPanel.expand(false);
            openChat(false);
        }
        // The button countdown runs only while resumed, paired with pauseCountdown in onPause.
        orderActionView.resumeCountdown();
        // Restarts the periodic refresh cancelled in onPause; it does nothing until an order
        // exists.
        scheduleDelayedRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        orderActionView.pauseCountdown();
        removeRefreshCallbacks();
    }

    @Override
    protected void onStop() {
        // Removed before super.onStop, mirroring onStart, and the wake lock is dropped whenever
        // the screen is no longer visible.
        globalPushHandler.removeCallback(pushActionHandler);
        releaseWakeLock();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored under its own key; onRestoreInstanceState reads it back after onCreate has set it
        // from the intent.
        bundle.putBoolean("shouldSkipFirstUpdate", skipFirstUpdate);
        if (order != null) {
            bundle.putSerializable("order", order);
        }
        if (pendingOrder != null) {
            bundle.putSerializable("previousOrderVersion", pendingOrder);
        }
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            // The active tab is saved as its Tab enum, not its position, because the set of tabs
            // depends on the order.
            bundle.putSerializable("activeTab", pagerAdapter.getCurrentFragment().getTab());
        }
        // Saved as the enum ordinal, so reordering TapToGoOnboardingRequestStatus constants
        // changes what restored values mean.
        bundle.putInt("tap_to_go_onboarding_request_state", tapToGoOnboardingStatus.ordinal());
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        skipFirstUpdate = bundle.getBoolean("shouldSkipFirstUpdate");
        // Tabs can only be rebuilt when onCreate restored an order; updateTabs runs first so the
        // saved tab's position is known.
        if (bundle.containsKey("activeTab") && order != null) {
            Tab activeTab = (Tab) bundle.getSerializable("activeTab");
            updateTabs();
            contentPager.setCurrentItem(pagerAdapter.tabs.indexOf(activeTab));
        }
        // A missing key gives 0, which is UNKNOWN.
        int statusIndex = bundle.getInt("tap_to_go_onboarding_request_state", 0);
        tapToGoOnboardingStatus = TapToGoOnboardingRequestStatus.values()[statusIndex];
        // A request that was still loading ended with the previous instance, so it is made again.
        if (tapToGoOnboardingStatus == TapToGoOnboardingRequestStatus.LOADING) {
            tapToGoOnboardingStatus = TapToGoOnboardingRequestStatus.UNKNOWN;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from linkCodPhone; only a successful delayed check-in is handled
        // here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onCheckInFinished();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the check-in type sheet first, then a delayed check-in fragment, and only
        // then the screen.
        if (hideCheckInTypeIfShown()) {
            return;
        }
        BaseRoutingFragment checkInFragment = (BaseRoutingFragment) getSupportFragmentManager()
            .findFragmentById(R.id.delayedCheckInContainer);
        if (checkInFragment != null) {
            // The check-in fragment may consume back itself; otherwise it is removed and the
            // screen stays open.
            if (!checkInFragment.onBackPressed()) {
                getSupportFragmentManager().beginTransaction().remove(checkInFragment).commit();
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * Position lookups return -1 for a tab absent from the current list, which never equals a
     * selected position.
     */
    private int getRateClientTabPosition() {
        return pagerAdapter.getTabPosition(Tab.RATE_CLIENT);
    }

    private int getInformationTabPosition() {
        return pagerAdapter.getTabPosition(Tab.INFORMATION);
    }

    private int getInstructionsTabPosition() {
        return pagerAdapter.getTabPosition(Tab.INSTRUCTIONS);
    }

    private int getChatTabPosition() {
        return pagerAdapter.getTabPosition(Tab.CHAT);
    }

    private int getTransactionsTabPosition() {
        return pagerAdapter.getTabPosition(Tab.TRANSACTIONS);
    }

    /**
     * The chat tab must be in the current list, which updateTabs only guarantees for active and
     * completed orders.
     */
    public void openChat(boolean smoothScroll) {
        contentPager.setCurrentItem(getChatTabPosition(), smoothScroll);
    }

    public void showCheckInTypes(String addressId, Location location) {
        // Skips the fragment transaction while the screen is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            ViewAnimationUtilsKt.fadeIn(checkInCloseArea);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, 0)
                .replace(R.id.checkInTypeContainer, CheckInTypeFragment.newInstance(orderId, addressId, location)).commit();
        }
    }

    /**
     * Returns whether a check-in type sheet was actually closed, which tells onBackPressed whether
     * back was consumed.
     */
    public boolean hideCheckInTypeIfShown() {
        Fragment fragment = getCheckInTypeFragment();
        if (fragment instanceof CheckInTypeFragment) {
            ViewAnimationUtilsKt.fadeOut(checkInCloseArea);
            getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.slide_out_to_bottom).remove(fragment).commit();
            return true;
        }
        return false;
    }

    /** The actions start over: the check-in choice closes. */
    @Override
    public void reset() {
        hideCheckInTypeIfShown();
    }

    /** A check-in finished in its own flow: the choice closes and the order is loaded again. */
    private void onCheckInFinished() {
        hideCheckInTypeIfShown();
        reloadOrder();
    }

    /**
     * Returns whatever occupies the check-in type container, which may be null or another fragment
     * type.
     */
    public Fragment getCheckInTypeFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.checkInTypeContainer);
    }

    /**
     * Only active orders with Tap2Go and onboarding enabled make a request, and only from UNKNOWN
     * or FAILURE; LOADING blocks a second request while one is running.
     */
    public void startTapToGoOnboarding(Order order) {
        if (order.hasTapToGo() && order.getType() == Order.Type.ACTIVE) {
            if (!tapToGoAccountManager.isTapToGoOnboardingEnabled()) {
                return;
            }
            if (!tapToGoOnboardingStatus.isRequestRequired) {
                return;
            }
            tapToGoOnboardingStatus = TapToGoOnboardingRequestStatus.LOADING;
            // A completion without an item also ends in SUCCESS, so an order with no unseen
            // onboarding is not asked again; the subscription is disposed with the screen.
            destroyDisposables.add(onboardingRepository
                .fetchNonViewedOnboarding(new OnboardingDisplayLocation.TapToGoPaymentInstruction(order.getId()), false)
                .observeOn(RxSchedulers.getMainScheduler())
                .doOnComplete(this::onTapToGoOnboardingDone)
                .subscribe(this::onTapToGoOnboardingLoaded, this::onTapToGoOnboardingFailed));
        }
    }

    /**
     * Wires the pager, tab strip and bottom panel together once in onCreate; tab contents are set
     * later by updateTabs.
     */
    protected void setupTabs() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);

        androidx.core.view.ViewCompat.setElevation(tabLayout, 0.0F);
        tabLayout.setupWithViewPager(contentPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(ContextUtilsKt.getColor(this, R.color.primary));
        tabLayout.setTabTextColors(
            ContextUtilsKt.getColor(this, R.color.text_primary),
            ContextUtilsKt.getColor(this, R.color.text_primary)
        );

        // Tapping a tab also expands the panel with animation.
        tabLayout.addTapListener(this::setPanelExpanded);

        // While the panel decides whether to drag, it defers to a tab that can still scroll up.
        bottomPanel.setCanChildScrollUpCallback((panel, event) -> isPanelTouchConsumed(event));
        // Middle height starts at 0 and gets its real value in onLayoutChanged once views are
        // measured.
        bottomPanel.setMiddleHeight(0);

        bottomPanel.expand(false);
        // Map padding follows the panel position; collapsing it to show the map is logged for the
        // current order.
        bottomPanel.setOnPositionChangedCallback(position -> {
            updatePanelHeight();

            if (position == BottomPanel.Position.COLLAPSED) {
                Analytics.trackEvent(new OrderDetailsOrderMapOpenedEvent(order.getId(), order.getType().toAnalyticsType()));
            }

            return Unit.INSTANCE;
        });
        // Recomputes panel heights and padding on every layout pass, as the action view and tab
        // strip change size.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayoutChanged);
    }


    /**
     * Maps the current Tab list onto pages and keeps one fragment per Tab across tab changes.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private final HashMap<Tab, OrderDetailsTabFragment> fragmentCache = new HashMap<>();
        private LinkedList<Tab> tabs = new LinkedList<>();
        private OrderDetailsTabFragment currentFragment;

        public TabPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
            // Only the visible tab is resumed; the others stay started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            // After recreation the fragment manager already holds the old tab fragments, so they
            // are cached here instead of creating duplicates.
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof OrderDetailsTabFragment) {
                    OrderDetailsTabFragment tabFragment = (OrderDetailsTabFragment) fragment;
                    fragmentCache.put(tabFragment.getTab(), tabFragment);
                }
            }
        }

        public OrderDetailsTabFragment getCurrentFragment() {
            return currentFragment;
        }

        /**
         * Creates each tab's fragment at most once per adapter and caches it by Tab.
         */
        public OrderDetailsTabFragment getOrCreateFragment(Tab tab) {
            OrderDetailsTabFragment fragment = fragmentCache.get(tab);
            if (fragment == null) {
                switch (tab) {
                    case RATE_CLIENT:
                        fragment = RateClientFragment.create();
                        break;
                    case INFORMATION:
                        fragment = OrderInformationFragment.create();
                        break;
                    case INSTRUCTIONS:
                        fragment = InstructionsFragment.newInstance();
                        break;
                    case CHAT:
                        fragment = OrderDetailsChatFragment.newInstance();
                        break;
                    case TRANSACTIONS:
                        fragment = TransactionsTabFragment.create();
                        break;
                    default:
                        throw new RuntimeException("Unknown screen type: " + tab);
                }
                fragmentCache.put(tab, fragment);
            }
            return fragment;
        }

        public int getTabPosition(Tab tab) {
            return tabs.indexOf(tab);
        }

        /**
         * An equal list changes nothing, so notifyDataSetChanged and page rebuilding are skipped.
         */
        public void setTabs(List<Tab> tabs) {
            if (this.tabs.equals(tabs)) {
                return;
            }
            this.tabs = new LinkedList<>(tabs);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            Tab tab = tabs.get(position);
            return getOrCreateFragment(tab);
        }

        /**
         * Using the Tab ordinal as item id keeps each fragment tied to its tab rather than its
         * position when tabs are inserted or removed.
         */
        @Override
        public long getItemId(int position) {
            return tabs.get(position).ordinal();
        }

        /**
         * A fragment whose tab was removed returns POSITION_NONE so the pager drops it; others
         * move to their new index.
         */
        @Override
        public int getItemPosition(Object object) {
            OrderDetailsTabFragment tabFragment = (OrderDetailsTabFragment) object;
            Tab fragmentTab = tabFragment.getTab();
            int newPosition = tabs.indexOf(fragmentTab);
            return newPosition == -1 ? POSITION_NONE : newPosition;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Tab tab = tabs.get(position);
            switch (tab) {
                case RATE_CLIENT:
                    return getString(R.string.rate_client_title);
                case INFORMATION:
                    return getString(R.string.tab_order_description);
                case INSTRUCTIONS:
                    return getString(R.string.instruction);
                case CHAT:
                    return getString(R.string.tab_chat);
                case TRANSACTIONS:
                    return getString(R.string.tab_order_transactions);
                default:
                    throw new RuntimeException("Unknown screen type: " + tab);
            }
        }

        /**
         * Records the visible tab fragment, used for saving the active tab and for the panel
         * scroll check.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (OrderDetailsTabFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Compares the selected position with each tab's current index and logs the matching tab
     * event.
     */
    private void trackPageSelected(int position) {
        if (position == getChatTabPosition()) {
            Analytics.trackEvent(new OrderChatTabTap(order.getId(), order.getType().toAnalyticsType()));
        } else if (position == getInformationTabPosition()) {
            Analytics.trackEvent(new OrderInformationTabTapEvent(order.getId(), order.getType().toAnalyticsType()));
        } else if (position == getRateClientTabPosition()) {
            Analytics.trackEvent(new OrderClientStoreTabTap(order.getId(), order.getType().toAnalyticsType()));
        } else if (position == getInstructionsTabPosition()) {
            Analytics.trackEvent(new OrderInstructionTabTapEvent(order.getId(), order.getType().toAnalyticsType()));
        } else if (position == getTransactionsTabPosition()) {
            Analytics.trackEvent(new OrderTransactionsTabTap(order.getId(), order.getType().toAnalyticsType()));
        }
    }

    private void setPanelExpanded() {
        bottomPanel.expand(true);
    }

    /**
     * Touches outside the pager never count as consumed, so the panel can be dragged from its
     * header; with no current fragment the panel may drag too.
     */
    private boolean isPanelTouchConsumed(MotionEvent event) {
        if (!MotionEventUtilsKt.isEventInsideView(event, contentPager)) {
            return false;
        }

        if (pagerAdapter.getCurrentFragment() != null) {
            return pagerAdapter.getCurrentFragment().canChildScrollUp();
        } else {
            return false;
        }
    }

    /**
     * Bottom padding equals the action view height when it is visible, so the tab content is not
     * hidden behind it; otherwise padding is 0.
     */
    private void updateContentPadding() {
        int actionViewHeight = orderActionView.getVisibility() == View.VISIBLE ? orderActionView.getHeight() : 0;
        detailsContainer.setPadding(detailsContainer.getPaddingLeft(),
            detailsContainer.getPaddingTop(),
            detailsContainer.getPaddingRight(),
            actionViewHeight);
    }

    /**
     * Map padding matches the panel height in the collapsed and middle positions; the expanded
     * position leaves the padding unchanged.
     */
    private void updatePanelHeight() {
        if (bottomPanel.getPosition() == BottomPanel.Position.COLLAPSED) {
            mapFragment.setMapPadding(topBar.getHeight(), bottomPanel.getMinHeight());
        } else if (bottomPanel.getPosition() == BottomPanel.Position.MIDDLE) {
            mapFragment.setMapPadding(topBar.getHeight(), bottomPanel.getMiddleHeight());
        }
    }

    /**
     * Without a loaded order the screen just closes; otherwise the accept flow runs and, when it
     * calls back, tries Tap2Go onboarding for the order it returns.
     */
    public void openOrderActions() {
        if (order == null) {
            finish();
        } else {
            orderActions.acceptOrderWithCallback(this, order, courier, getOrderSource(), this::startTapToGoOnboarding);
        }
    }

    /**
     * Opens the link, then logs it with the state of the started address; no started address, or
     * one in any other state, is logged as NONE.
     */
    public void openUrl(CardCheckInEvents.Name eventName, String url) {
        ContextUtilsKt.openUrl(this, url);
        Address startedAddress = order.getStartedAddressOrNull();
        OrderPointState pointState = OrderPointState.NONE;
        if (startedAddress != null) {
            if (startedAddress.getPointState() == Address.State.NOT_STARTED) {
                pointState = OrderPointState.NOT_STARTED;
            } else if (startedAddress.getPointState() == Address.State.DEPARTURED) {
                pointState = OrderPointState.DEPARTURED;
            } else if (startedAddress.getPointState() == Address.State.ARRIVED) {
                pointState = OrderPointState.ARRIVED;
            }
        }
        boolean tapToGoEnabled = courier.getModel().isTapToGoEnabled();
        Analytics.trackEvent(new CardCheckInWithStateEvent(order.getId(), tapToGoEnabled, pointState, eventName));
    }

    private OrderEvents.Source getOrderSource() {
        String source = getIntent().getStringExtra("source");
        // A missing or empty source gives null (an app link: DEEP_LINK). An unknown name makes valueOf throw.
        if (TextUtils.isEmpty(source)) {
            return DeepLinkUtilsKt.isCourierAppLink(getIntent()) ? OrderEvents.Source.DEEP_LINK : null;
        }
        return OrderEvents.Source.valueOf(source);
    }

    /**
     * Only openings from the list or the map with a known id, source and courier are logged,
     * together with the current list refresh id.
     */
    private void logOrderOpened() {
        String orderId = getOrderId();
        OrderEvents.Source source = getOrderSource();
        CourierWrapper courierWrapper = AuthorizationManager.getInstance().getCourier();
        if (orderId != null && source != null && courierWrapper != null
            && kotlin.collections.CollectionsKt.listOf(new OrderEvents.Source[]{OrderEvents.Source.LIST, OrderEvents.Source.MAP}).contains(source)) {
            String listRefreshId = courierWrapper.getAvailableOrders().getListRefreshId();
            orderLogger.logOrderViewed(orderId, listRefreshId);
        }
    }

    private void openTapToGoInstall() {
        Analytics.trackEvent(createAnalyticsEvent(Tap2GoInstallButtonTapEvent::new));
        PlayStoreLauncher.openStoreFor(this, Tap2GoLauncher.INSTANCE);
    }

    /**
     * Example: an ACTIVE order with instructions gets INFORMATION, INSTRUCTIONS, CHAT,
     * TRANSACTIONS; a COMPLETED order gets RATE_CLIENT, INFORMATION, CHAT, TRANSACTIONS and never
     * instructions.
     */
    private void updateTabs() {
        ArrayList<Tab> tabs = new ArrayList<>();
        switch (order.getType()) {
            case AVAILABLE:
                tabs.add(Tab.INFORMATION);
                break;
            case ACTIVE:
                tabs.add(Tab.INFORMATION);
                tabs.add(Tab.CHAT);
                tabs.add(Tab.TRANSACTIONS);
                break;
            case COMPLETED:
                tabs.add(Tab.RATE_CLIENT);
                tabs.add(Tab.INFORMATION);
                tabs.add(Tab.CHAT);
                tabs.add(Tab.TRANSACTIONS);
                break;
        }

        if (order.getInstructions() != null &&
            !order.getInstructions().isEmpty() &&
            order.getType() != Order.Type.COMPLETED) {
            // insert as a second fragment
            tabs.add(tabs.indexOf(Tab.INFORMATION) + 1, Tab.INSTRUCTIONS);
        }

        pagerAdapter.setTabs(tabs);
    }

    /**
     * Resume path: never refreshes immediately, only on the regular or deadline-based delay.
     */
    private void scheduleDelayedRefresh() {
        scheduleRefresh(false);
    }

    /**
     * Any pending refresh is cancelled first, so at most one refresh stays posted; with no order
     * nothing is scheduled.
     */
    private void scheduleRefresh(boolean immediately) {
        removeRefreshCallbacks();
        if (order == null) {
            return;
        }
        if (immediately) {
            mainHandler.post(refreshRunnable);
            return;
        }
        Duration refreshInterval = appConfigRepository.getClientConfig().getOrderRefreshInterval();
        if (order.getAbandonState().getNextStatusChange() != null) {
            DateTime now = ServerClock.INSTANCE.now();
            DateTime deadline = order.getAbandonState().getNextStatusChange();
            // Example: interval 300 s and the abandon status changes in 120 s, so the refresh is
            // posted after (120 + 60) × 1000 = 180000 ms; a deadline already past or beyond 300 s
            // keeps the 300 s interval.
            long secondsLeft = new Duration(now, deadline).getStandardSeconds();
            // refresh shortly after the abandon deadline if it comes before the regular refresh
            if (secondsLeft > 0L && secondsLeft < refreshInterval.getStandardSeconds()) {
                mainHandler.postDelayed(refreshRunnable, (secondsLeft + 60L) * 1000L);
            } else {
                mainHandler.postDelayed(refreshRunnable, refreshInterval.getMillis());
            }
        } else {
            mainHandler.postDelayed(refreshRunnable, refreshInterval.getMillis());
        }
    }

    private void removeRefreshCallbacks() {
        mainHandler.removeCallbacks(refreshRunnable);
    }

    private void acquireWakeLock() {
        if (!wakeLock.isHeld()) {
            // The 30-minute timeout releases the lock even if no release call arrives; a lock that
            // is still held is not re-acquired.
            wakeLock.acquire(MINUTES.toMillis(30));
        }

    }

    /** A completed order no longer keeps the screen awake. */
    private void onOrderCompleted() {
        releaseWakeLock();
    }

    private void releaseWakeLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Builds an analytics event from the order id and the courier's Tap2Go flag; an order and
     * courier must be loaded.
     */
    private Event createAnalyticsEvent(Function2<String, Boolean, Event> factory) {
        return factory.invoke(order.getId(), courier.getModel().isTapToGoEnabled());
    }

    /**
     * Example: drag area 40, action view 160 and tabs 100 give a minimum of 300; with a maximum of
     * 1500 the middle height is 300 + (1500 − 300) / 2 = 900.
     */
    private void onLayoutChanged() {
        bottomPanel.setMinHeight(
            dragArea.getHeight()
                + orderActionView.getHeight()
                + tabLayout.getHeight()
        );
        bottomPanel.setMiddleHeight(
            bottomPanel.getMinHeight() +
                (bottomPanel.getMaxHeight() - bottomPanel.getMinHeight()) / 2
        );
        updatePanelHeight();
        updateContentPadding();
    }

    /**
     * Copies the full order id text, not the short form used in the new header title.
     */
    private void copyOrderToClipboard(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", OrderTitleFormatter.orderIdText(order));
        clipboard.setPrimaryClip(clip);
        showToast(R.string.copied_to_clipboard);
    }

    private void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closing an error dialog, by OK or by cancelling it, also closes the screen.
     */
    private void onAlertOkClicked(DialogInterface dialog, int which) {
        finish();
    }

    private void onAlertDismissed(DialogInterface dialog) {
        finish();
    }

    private void onBackButtonClicked(View view) {
        finish();
    }

    private void onInstallTapToGoClicked(DialogInterface dialog, int which) {
        openTapToGoInstall();
    }

    /**
     * Retrying works because FAILURE allows a new request in startTapToGoOnboarding.
     */
    private void onRetryTapToGoClicked(DialogInterface dialog, int which) {
        startTapToGoOnboarding(order);
    }

    /**
     * Forces an order reload and asks the information tab, created if needed, to refresh its own
     * data.
     */
    private void onRefreshClicked(View view) {
        reloadOrder();

        // refresh data inside the information tab
        OrderDetailsTabFragment fragment = pagerAdapter.getOrCreateFragment(Tab.INFORMATION);
        fragment.onTabSelected();
    }

    private void onCheckInCloseClicked(View view) {
        hideCheckInTypeIfShown();
    }

    /**
     * The result itself is ignored; every contract emission just redraws.
     */
    private void onContractStatusChanged(ContractResult result) throws Exception {
        updateViews();
    }

    /**
     * The returned subscription is not kept, so this request is not disposed with the screen.
     */
    @SuppressLint("CheckResult")
    private void markOrderViewed() {
        String orderId = getOrderId();
        // Only active orders not yet viewed are marked; the result is only logged and does not
        // change the local order.
        if (order.getType().equals(Order.Type.ACTIVE) && !order.isViewedByCourier()) {
            orderViewMarker
                .execute(new MarkOrderViewedUseCase.RequestValues(getOrderId()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                result -> {
                    if (result.getSuccess()) {
                        Logger.log("order view mark success: " + orderId);
                    } else {
                        Logger.log("order view mark fail: " + orderId);
                    }
                },
                e -> Logger.log("order view mark fail: " + orderId)
            );
        }
    }

    /**
     * Called on each editable order update but subscribes once per screen instance.
     */
    private void subscribeToOrder() {
        if (onboardingSubscribed) {
            return;
        }
        onboardingSubscribed = true;

        disposeOnDestroy(editOrderRepository.isIntroductionShown().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onOrderSubscriptionResult));
    }

    /**
     * False means the edit-order introduction has not been shown yet: it is marked as shown and
     * the variant matching the current header is displayed.
     */
    private void onOrderSubscriptionResult(Boolean isOnboarding) throws Exception {
        if (!isOnboarding) {
            editOrderRepository.markIntroductionShown().subscribe();
            if (appConfigRepository.getClientConfig().getOrderDetailsHeader().isNewHeaderDisplayed()) {
                showNewHeaderIntroduction();
            } else {
                showOldHeaderIntroduction();
            }
        }
    }

    private void showNewHeaderIntroduction() {
        AlertParams params = new AlertBuilder()
            .setTitle(R.string.edit_order_introduction_title)
            .setMessage(localizedResources.getStringWithArgs(R.string.edit_order_introduction_message_new, new Pair<>("edit_button_title", localizedResources.getString(R.string.edit_order))))
            .setPositiveButton(R.string.edit_order_introduction_acknowledge, null)
            .setCancelable(true)
            .build();
        new AlertDialogView(this, params).show();
    }

    private void showOldHeaderIntroduction() {
        // The six-character placeholder is later replaced by an image span of the more-actions
        // icon.
        String introductionText = getString(R.string.edit_order_introduction_message, "[ICON]");
        SpannableStringBuilder formattedText = new SpannableStringBuilder(introductionText);
        Drawable iconDrawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_more);
        Objects.requireNonNull(iconDrawable);
        // An ImageSpan needs drawable bounds; the intrinsic size keeps the icon at its natural
        // size.
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        int iconStart = introductionText.indexOf("[ICON]");
        // The span covers the placeholder from iconStart through iconStart + 6, the length of the
        // placeholder text.
        formattedText.setSpan(new ImageSpan(iconDrawable, ImageSpan.ALIGN_BOTTOM), iconStart, iconStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertParams params = new AlertBuilder()
            .setTitle(R.string.edit_order_introduction_title)
            .setMessage(formattedText)
            .setPositiveButton(R.string.edit_order_introduction_acknowledge, null)
            .setCancelable(true)
            .build();
        new AlertDialogView(this, params).show();
    }

    /**
     * A loaded onboarding marks the request done and shows it once as a dialog.
     */
    private void onTapToGoOnboardingLoaded(Onboarding onboarding) throws Exception {
        tapToGoOnboardingStatus = TapToGoOnboardingRequestStatus.SUCCESS;
        Analytics.trackEvent(new OnboardingTap2GoVideoOpenedEvent(order.getId()));
        OnboardingDialogFragment
            .create(onboarding)
            .show(getSupportFragmentManager(), "onboarding");
    }

    /**
     * FAILURE lets a later order update or the retry button request again; the dialog also offers
     * installing Tap2Go.
     */
    private void onTapToGoOnboardingFailed(Throwable err) throws Exception {
        tapToGoOnboardingStatus = TapToGoOnboardingRequestStatus.FAILURE;

        AlertBuilder alert = new AlertBuilder()
            .setTitle(R.string.error)
            .setMessage(R.string.order_details_action_on_board_tap_to_go_error_msg)
            .setNegativeButton(R.string.order_details_action_install_tap_to_go, this::onInstallTapToGoClicked)
            .setPositiveButton(R.string.retry, this::onRetryTapToGoClicked);
        new AlertDialogView(this, alert.build()).show();
    }

    private void onTapToGoOnboardingDone() throws Exception {
        tapToGoOnboardingStatus = TapToGoOnboardingRequestStatus.SUCCESS;
    }

    private void showErrorDialog(int resId) {
        showAlertDialog(getString(R.string.error), getString(resId));
    }

    /**
     * Critical means no order has loaded yet, so the dialog closes the screen; otherwise a toast
     * keeps the screen. A missing order always gets the dialog.
     */
    private void showLoadError(Consts.Errors errorCode) {
        boolean isCritical = order == null;
        switch (errorCode) {
            case ORDER_NOT_FOUND:
                showErrorDialog(R.string.order_details_warning_not_found);
                break;
            case NO_INTERNET:
                if (isCritical) {
                    showErrorDialog(R.string.order_details_warning_no_internet_critical);
                    break;
                }
                showToast(R.string.order_details_warning_no_internet_non_critical);
                break;
            default:
                if (isCritical) {
                    showErrorDialog(R.string.order_details_warning_unknown_error_critical);
                    break;
                }
                showToast(R.string.order_details_warning_unknown_error_non_critical);
                break;
        }
    }

    private void showAlertDialog(String title, String message) {
        AlertBuilder builder = new AlertBuilder();
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, this::onAlertOkClicked);
        builder.setOnCancelListener(this::onAlertDismissed);
        new AlertDialogView(this, builder.build()).show();
    }

    /**
     * The date comes first from the shared formatter and is lowercased for Russia, then both parts
     * fill the localized order format.
     */
    private String formatOrderTitle(Order order) {
        String formattedDate = dateFormatter.format(DateFormatter.Format.DATE_SMART, order.getStartDate());
        if (country == Country.RU) {
            formattedDate = formattedDate.toLowerCase();
        }
        return String.format(localizedResources.getString(R.string.order_format), OrderTitleFormatter.shortOrderIdText(order), formattedDate);
    }

    /**
     * Request state for Tap2Go onboarding; isRequestRequired decides whether
     * startTapToGoOnboarding may start a new request.
     */
    private enum TapToGoOnboardingRequestStatus {
        UNKNOWN(true), LOADING(false), SUCCESS(false), FAILURE(true);

        final boolean isRequestRequired;

        TapToGoOnboardingRequestStatus(boolean isRequestRequired) {this.isRequestRequired = isRequestRequired;}
    }

    /**
     * Tab identities; their ordinals serve as pager item ids and the values are saved in the
     * bundle, so renaming or reordering affects restored state.
     */
    public enum Tab {
        RATE_CLIENT, INFORMATION, INSTRUCTIONS, CHAT, TRANSACTIONS
    }
}
