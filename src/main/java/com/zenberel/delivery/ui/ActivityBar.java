/*
 * Builds a horizontal toolbar entirely in code: a back button, a title, and icon buttons for
 * profile, done, messages, refresh, timeslots, filters and working status. Most of these buttons
 * start hidden until the host activity turns them on through the set...Visibility methods. While
 * attached to a window, the bar listens to AuthorizationManager for courier changes and to the
 * current CourierWrapper for updates, and each event calls refreshAll to recompute badges, the
 * status icon and the filter button. A status picked from the StatusPicker that differs from the
 * courier's current one is sent through changeWorkingStatus, with a spinner in the button's place
 * until the result arrives. Detaching unregisters both listeners and disposes any pending status
 * request.
 */
package com.zenberel.delivery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.delivery.R;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.delivery.ui.messages.MessagesActivity;
import com.zenberel.delivery.ui.messages.UnreadTracker;
import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionFragment;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity;

import app.core.base.logging.CrashReporter;
import app.core.base.logging.Logger;
import app.core.RxSchedulers;

import io.reactivex.disposables.Disposable;

import kotlin.collections.CollectionsKt;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.model.network.error.ApiException;

/**
 * Кастомный action bar.
 */
public class ActivityBar extends LinearLayout implements AuthorizationManager.CourierListener, Updatable.UpdateListener {

    private BadgeView profileButton;
    private ImageButton doneButton;
    private BadgeView messagesButton;
    private BadgeView timeslotsButton;
    private ImageButton filterButton;
    private ImageButton statusButton;
    private FrameLayout refreshContainer;
    private ImageButton refreshButton;
    private ProgressBar refreshProgress;
    private TextView titleView;
    private FrameLayout statusContainer;
    private LinearLayout backButtonContainer;
    private ProgressBar statusProgress;
    /**
     * Set by the host and read only by updateFilterButton, which also requires a courier.
     */
    private boolean shouldShowFilterButton = false;
    /**
     * Together with refreshInProgress, decides in updateRefreshState whether the refresh icon or
     * the spinner shows.
     */
    private boolean manualRefreshEnabled = true;
    private boolean refreshInProgress;
    /**
     * The wrapper this bar is currently registered on as update listener. It is swapped in
     * onAttachedToWindow and onCourierUpdated, so only the current courier's updates refresh the
     * bar.
     */
    private CourierWrapper courierWrapper;
    private BackButtonClickListener backButtonListener;
    /**
     * Subscription of the last status change request, disposed on detach.
     */
    private Disposable statusChange;

    @SuppressWarnings("deprecation")
    public ActivityBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.background_front));
        // With a weight sum of 1 and the title holding weight 1, the title absorbs all the width
        // the fixed 48dp buttons leave, which pushes the buttons to the right edge.
        setWeightSum(1f);
        setMinimumHeight((int) context.getResources().getDimension(R.dimen.action_bar_size_min));
        setOrientation(LinearLayout.HORIZONTAL);
        // In the layout editor, only the background, weight sum, minimum height and orientation
        // apply; no child views, listeners or attributes are set up.
        if (isInEditMode()) return;
        final Activity activity;

        // Resolves the host activity used by the click handlers. A ContextWrapper is unwrapped one
        // level and its base context is cast to Activity; any other context type fails with a
        // RuntimeException.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            activity = (Activity) ((ContextWrapper) context).getBaseContext();
        } else {
            throw new RuntimeException("Unknown context type: " + context.getClass().getSimpleName());
        }

        final int blackColor = getResources().getColor(R.color.gray_primary);
        // Every button and container is a 48dp square.
        final int size = dpToPx(48);


        // Views are added left to right in this order: hidden spacer, back button, title, profile,
        // done, messages, refresh, timeslots, filter and status. addToolbarButton appends after
        // them.
        FrameLayout emptyView = new FrameLayout(context);
        LinearLayout.LayoutParams laBackButton = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size);
        emptyView.setVisibility(GONE);
        addView(emptyView, laBackButton);

        backButtonContainer = new LinearLayout(context);
        backButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
        backButtonContainer.setBackgroundResource(R.drawable.bg_toolbar_button);
        addView(backButtonContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));

        ImageView backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setImageResource(R.drawable.ic_arrow_back);
        backButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_100)));
        backButtonContainer.addView(backButton, new LinearLayout.LayoutParams(size, size));

        titleView = new TextView(context);
        titleView.setTextAppearance(context, R.style.Text_Title4_Bold);
        titleView.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(getContext(), R.font.ping_bold));
        titleView.setText(activity.getTitle());
        titleView.setGravity(Gravity.LEFT);
        titleView.setPadding(0, 0, 0, dpToPx(10));
        LinearLayout.LayoutParams laMiddle = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        laMiddle.weight = 1;
        laMiddle.rightMargin = dpToPx(8);
        laMiddle.topMargin = dpToPx(10);
        addView(titleView, laMiddle);

        profileButton = new BadgeView(context);
        profileButton.setIconDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_profile));
        profileButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        profileButton.setId(R.id.profileButton);
        profileButton.setBadgeSize(1, 8);
        profileButton.setBadgeMargins(1, 15, 13);
        addView(profileButton, new LinearLayout.LayoutParams(size, size));

        doneButton = new ImageButton(context);
        doneButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        doneButton.setImageResource(R.drawable.ic_check);
        doneButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.primary)));
        addView(doneButton, new LinearLayout.LayoutParams(size, size));

        messagesButton = new BadgeView(context);
        messagesButton.setIconDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_messages));
        messagesButton.setId(R.id.messagesButton);
        messagesButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        messagesButton.setClickable(false);
        messagesButton.setFocusable(false);
        messagesButton.setBadgeSize(1, 8);
        messagesButton.setBadgeMargins(1, 10, 13);
        addView(messagesButton, new LinearLayout.LayoutParams(size, size));

        FrameLayout.LayoutParams layoutParamsRefreshButton = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParamsRefreshButton.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParamsRefreshButton.rightMargin = dpToPx(2);
        layoutParamsRefreshButton.topMargin = dpToPx(2);

        refreshContainer = new FrameLayout(context);
        addView(refreshContainer, new LinearLayout.LayoutParams(size, size));

        timeslotsButton = new BadgeView(context);
        timeslotsButton.setIconDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_timeslots));
        timeslotsButton.setId(R.id.timeslotsButton);
        timeslotsButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        timeslotsButton.setClickable(false);
        timeslotsButton.setFocusable(false);
        timeslotsButton.setBadgeMargins(1, 8, 8);
        addView(timeslotsButton, new LinearLayout.LayoutParams(size, size));
        timeslotsButton.setVisibility(GONE);

        refreshButton = new ImageButton(context);
        refreshButton.setImageResource(R.drawable.ic_sync);
        refreshButton.setImageTintList(ColorStateList.valueOf(blackColor));
        refreshButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        // The refresh button and its spinner stack in one FrameLayout, so updateRefreshState can
        // swap them in the same spot.
        refreshContainer.addView(refreshButton, new LinearLayout.LayoutParams(size, size));

        refreshProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        refreshProgress.setVisibility(INVISIBLE);
        refreshProgress.getIndeterminateDrawable().setColorFilter(blackColor, PorterDuff.Mode.MULTIPLY);
        refreshContainer.addView(refreshProgress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        ));

        // Фильтр
        filterButton = new ImageButton(context);
        filterButton.setImageResource(R.drawable.ic_filter);
        filterButton.setImageTintList(ColorStateList.valueOf(blackColor));
        filterButton.setId(R.id.filtersButton);
        filterButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        addView(filterButton, new LinearLayout.LayoutParams(size, size));

        statusContainer = new FrameLayout(context);
        addView(statusContainer, new LinearLayout.LayoutParams(size, size));

        // Статус
        statusButton = new ImageButton(context);
        statusButton.setImageResource(R.drawable.ic_not_working);
        statusButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        statusButton.setId(R.id.statusButton);
        // The status button and its spinner share statusContainer in the same way; changeStatus
        // and the status callbacks swap them.
        statusContainer.addView(statusButton, new LinearLayout.LayoutParams(size, size));

        statusProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        statusProgress.setVisibility(INVISIBLE);
        statusProgress.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        statusContainer.addView(statusProgress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        ));

        // listeners

        backButtonContainer.setOnClickListener(v -> onBackButtonClicked(activity, v));
        // Profile requires a logged-in courier: a tap while AuthorizationManager reports logged
        // out throws IllegalStateException instead of opening ProfileActivity.
        profileButton.setOnClickListener(v -> {
            if (AuthorizationManager.getInstance().isLoggedOut()) {
                throw new IllegalStateException();
            }
            activity.startActivity(new Intent(activity, ProfileActivity.class));
        });
        messagesButton.setOnClickListener(v -> activity.startActivity(new Intent(activity, MessagesActivity.class)));
        statusButton.setOnClickListener(v -> showStatusPicker(context, activity, v));
        // Assumes the host is an AppCompatActivity so it can use its fragment manager. This call
        // passes false, while the filters-outdated error path passes true.
        filterButton.setOnClickListener(v -> OrderFiltersSelectionFragment.newInstance(((AppCompatActivity) activity).getSupportFragmentManager(), false));
        timeslotsButton.setOnClickListener(v -> TimeslotsActivity.start(context));

        // Case 0 is the first attribute of R.styleable.styleableIds006; true hides the back
        // button. Other indices are only logged.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.styleableIds006);
        // getIndexCount counts only the attributes actually set in XML, and getIndex maps each one
        // back to its position in the styleable.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    boolean hideBackButton = typedArray.getBoolean(attr, false);
                    if (hideBackButton) hideBackButton();
                    break;
                default:
                    Logger.log("Unknown attribute for " + this.getClass() + ": " + attr);
            }
        }
        typedArray.recycle();

        // All optional buttons start hidden, and each host turns on the ones it needs after
        // inflation. setSendButtonVisibility toggles the same done button as
        // setDoneButtonVisibility.
        setFilterButtonVisibility(false);
        setProfileButtonVisibility(false);
        setDoneButtonVisibility(false);
        setMessagesButtonVisibility(false);
        setStatusButtonVisibility(false);
        setSendButtonVisibility(false);
        setRefreshButtonVisibility(false);

        // A second pass reads android:text and android:elevation; indices 0 and 1 follow the order
        // of this array, and the text replaces the activity title set earlier.
        TypedArray styledAttr = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.text,
                android.R.attr.elevation,
        });
        String title = styledAttr.getString(0);
        titleView.setText(title);
        int defaultElevation = getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_elevation);
        // Without android:elevation, the toolbar_elevation dimension is used.
        int elevation = styledAttr.getLayoutDimension(1, defaultElevation);
        styledAttr.recycle();
        androidx.core.view.ViewCompat.setElevation(this, elevation);
    }

    /**
     * While a refresh is in progress, the spinner shows and the button is hidden regardless of
     * manualRefreshEnabled. When idle, the spinner is hidden and the button shows only if manual
     * refresh is on. INVISIBLE keeps both laid out; whether the whole area shows is decided by
     * setRefreshButtonVisibility.
     */
    private void updateRefreshState() {
        if (refreshInProgress) {
            refreshButton.setVisibility(INVISIBLE);
            refreshProgress.setVisibility(VISIBLE);
        } else {
            if (manualRefreshEnabled) {
                refreshButton.setVisibility(VISIBLE);
            } else {
                refreshButton.setVisibility(INVISIBLE);
            }
            refreshProgress.setVisibility(INVISIBLE);
        }

    }

    private int dpToPx(int value) {
        return ru.mibetec.base.utils.DimensionsKt.resourcesDpToPxInt(getResources(), value);
    }

    private void onBackButtonClicked(Activity activity, View v) {
        // A custom listener fully replaces the default back handling.
        if (backButtonListener != null) {
            backButtonListener.onBackButtonClick();
        } else {
            activity.onBackPressed();
        }
    }

    private void showStatusPicker(Context context, Activity activity, View v) {
        // The picker reports the chosen status as a boolean, and changeStatus decides whether a
        // request is needed.
        StatusPicker statusPicker = new StatusPicker(context);
        statusPicker.setOnStatusChangedListener(active -> {
            changeStatus(activity, active);
            return kotlin.Unit.INSTANCE;
        });
        statusPicker.showAnchoredTo(statusButton);
    }

    /**
     * Runs on the main scheduler once the request succeeds. It restores the status button and
     * redraws its icon from the courierWrapper field's model.
     */
    private void onStatusChangeSuccess() throws Exception {
        statusButton.setVisibility(VISIBLE);
        statusProgress.setVisibility(INVISIBLE);
        updateStatusIcon();
    }

    private void onStatusChangeError(Activity activity, Throwable e) throws Exception {
        statusButton.setVisibility(VISIBLE);
        statusProgress.setVisibility(INVISIBLE);
        // Errors that are not ApiException count as UNKNOWN_ERROR. For an ApiException only the
        // first code is checked, and an empty code list makes CollectionsKt.first throw
        // NoSuchElementException.
        ApiErrorCode errorCode = ApiErrorCode.UNKNOWN_ERROR;
        if (e instanceof ApiException) {
            errorCode = CollectionsKt.first(((ApiException) e).getError().getCodes());
        }
        if (errorCode == ApiErrorCode.COURIER_ORDER_FILTERS_OUTDATED) {
            OrderFiltersSelectionFragment.newInstance(((AppCompatActivity) activity).getSupportFragmentManager(), true);
        } else if (errorCode == ApiErrorCode.NETWORK_ERROR) {
            AlertHelper.showResAlert(R.string.generic_no_internet);
        } else if (errorCode == ApiErrorCode.USER_BANNED) {
            AlertHelper.showResAlert(R.string.status_error);
        } else {
            // Only unmapped errors are sent to CrashReporter; the three known codes just show a
            // message or reopen the filters.
            CrashReporter.report(e);
            AlertHelper.showResAlert(R.string.generic_unknown_error);
        }
    }

    private kotlin.Unit changeStatus(final Activity activity, Boolean working) {
        CourierWrapper courierWrapper = AuthorizationManager.getInstance().getCourier();
        // When AuthorizationManager has no courier, the pick is ignored.
        if (courierWrapper == null) return kotlin.Unit.INSTANCE;

        // A request is sent only when the pick differs from the model's current status, so
        // choosing the current one changes nothing. The spinner replaces the button until the
        // success or error callback restores it.
        if (working != courierWrapper.getModel().isWorking()) {
            statusButton.setVisibility(INVISIBLE);
            statusProgress.setVisibility(VISIBLE);
            // Results are observed on the main scheduler because both callbacks touch views.
            statusChange = courierWrapper.changeWorkingStatus(working)
                    .observeOn(RxSchedulers.getMainScheduler())
                    .subscribe(
                            this::onStatusChangeSuccess,
                            e -> onStatusChangeError(activity, e)
                    );
        }
        return kotlin.Unit.INSTANCE;
    }

    private void updateFilterButton() {
        // The filter button shows only when a courier is present and the host asked for it. Each
        // time refreshAll runs, this overrides any earlier setFilterButtonVisibility(true).
        if (courierWrapper == null || !shouldShowFilterButton) {
            filterButton.setVisibility(GONE);
        } else {
            filterButton.setVisibility(VISIBLE);
        }
    }

    private void updateMessagesBadge() {
        // The badge follows UnreadTracker, not the courier.
        boolean isVisible = UnreadTracker.hasUnread();
        messagesButton.setBadgeVisible(isVisible);
    }

    private void updateTimeslotsBadge() {
        // Reads the courier from AuthorizationManager rather than the field. For example, 3 unseen
        // days shows a badge reading "3", while 0 or no courier hides it. Only the badge changes,
        // not the button's visibility.
        CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
        if (courier != null && courier.getModel().getUnseenTimeSlotDaysCount() > 0) {
            timeslotsButton.setBadgeVisible(true);
            timeslotsButton.setBadgeText(String.valueOf(courier.getModel().getUnseenTimeSlotDaysCount()));
        } else {
            timeslotsButton.setBadgeVisible(false);
        }
    }

    private void updateStatusIcon() {
        // With no courier, the icon keeps its last value, which is initially ic_not_working.
        if (courierWrapper != null) {
            int iconRes;
            if (courierWrapper.getModel().isWorking()) {
                iconRes = R.drawable.ic_working;
            } else {
                iconRes = R.drawable.ic_not_working;
            }
            statusButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), iconRes));
        }
    }

    private void updateProfileBadge() {
        if (courierWrapper != null) {
            // The profile badge mirrors the model's reminder flag.
            profileButton.setBadgeVisible(courierWrapper.getModel().getHasReminder());
        } else {
            profileButton.setBadgeVisible(false);
        }
    }

    @Override
    public void onCourierUpdated(CourierWrapper wrapper) {
        // Moves the update listener from the old wrapper to the new one, so updates of a replaced
        // courier no longer reach this bar; a null wrapper just unregisters.
        if (courierWrapper != null) {
            courierWrapper.removeOnUpdateListener(this);
        }
        courierWrapper = wrapper;
        if (courierWrapper != null) {
            courierWrapper.addOnUpdateListener(this);
        }
        refreshAll();
    }

    /**
     * Start and failure leave the bar unchanged; only a completed update refreshes it.
     */
    @Override
    public void onUpdateStarted(Updatable updatable) {

    }

    @Override
    public void onUpdateFailed(Updatable updatable, Consts.Errors errorCode) {

    }

    @Override
    public void onUpdateCompleted(Updatable updatable) {
        refreshAll();
    }

    /**
     * Appends a 48dp button after all existing views, so it lands at the right end. A colorId of 0
     * keeps the drawable's own colors; any other value is a color resource used as the tint.
     */
    public ImageButton addToolbarButton(int drawableId, final int colorId, OnClickListener clickListener) {
        ImageButton button = new ImageButton(getContext());
        button.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), drawableId));
        if (colorId != 0) {
            button.setImageTintList(ColorStateList.valueOf(getResources().getColor(colorId)));
        }
        button.setBackgroundResource(R.drawable.bg_toolbar_button);
        button.setOnClickListener(clickListener);
        addView(button, new LayoutParams(dpToPx(48), dpToPx(48)));
        return button;
    }

    public void hideBackButton() {
        backButtonContainer.setClickable(false);
        backButtonContainer.setFocusable(false);
        backButtonContainer.setFocusableInTouchMode(false);
        backButtonContainer.setVisibility(GONE);
        // The 16dp left padding takes the place of the hidden back button, so the title does not
        // touch the edge.
        setPadding(dpToPx(16), 0, 0, 0);
    }

    public View getProfileButton() {
        return profileButton;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) return;
        // Listeners are registered only while attached, and refreshAll brings badges and icons up
        // to date with anything that changed while detached.
        AuthorizationManager.getInstance().addListener(this);
        CourierWrapper courier = AuthorizationManager.getInstance().getCourier();
        courierWrapper = courier;
        if (courier != null) {
            courier.addOnUpdateListener(this);
        }
        refreshAll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) return;
        AuthorizationManager.getInstance().removeListener(this);
        if (courierWrapper != null) {
            courierWrapper.removeOnUpdateListener(this);
        }
        // Disposing drops the pending callbacks, so the button and spinner are restored here
        // instead.
        if (statusChange != null) {
            statusChange.dispose();
            statusChange = null;
            statusButton.setVisibility(VISIBLE);
            statusProgress.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Raises the height offered by the parent to at least 48dp while keeping its mode; for
        // example, AT_MOST 40dp becomes AT_MOST 48dp. Width passes through unchanged.
        if (heightSize < dpToPx(48)) {
            heightSize = dpToPx(48);
        }

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                MeasureSpec.makeMeasureSpec(heightSize, heightMode)
        );
    }

    public void setCustomOnBackButtonClickListener(BackButtonClickListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    public void setDoneButtonVisibility(boolean visible) {
        doneButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFilterButtonVisibility(boolean visible) {
        filterButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setManualRefreshEnabled(boolean manualRefreshEnabled) {
        this.manualRefreshEnabled = manualRefreshEnabled;
        updateRefreshState();
    }

    public void setMessagesButtonVisibility(boolean visible) {
        messagesButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRefreshClickedListener(OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }

    public void setProfileButtonVisibility(boolean visible) {
        profileButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Hides or shows the whole refresh area; the button and spinner inside it are still governed
     * by updateRefreshState.
     */
    public void setRefreshButtonVisibility(boolean visible) {
        refreshContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRefreshInProgress(boolean refreshInProgress) {
        this.refreshInProgress = refreshInProgress;
        updateRefreshState();
    }

    public void setSendButtonVisibility(boolean visible) {
        doneButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShouldShowFilterButton(boolean shouldShowFilterButton) {
        // Does not refresh by itself. The new value takes effect at the next refreshAll, triggered
        // by attach, a courier change, a completed update or the host.
        this.shouldShowFilterButton = shouldShowFilterButton;
    }

    public void setStatusButtonVisibility(boolean visible) {
        statusContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTimeslotsButtonVisibility(boolean visible) {
        timeslotsButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Recomputes every courier-dependent piece: messages badge, timeslots badge, status icon,
     * profile badge and filter button visibility.
     */
    public void refreshAll() {
        updateMessagesBadge();
        updateTimeslotsBadge();
        updateStatusIcon();
        updateProfileBadge();
        updateFilterButton();
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    /**
     * Set through setCustomOnBackButtonClickListener to take over back taps from the activity.
     */
    public interface BackButtonClickListener {
        void onBackButtonClick();
    }
}
