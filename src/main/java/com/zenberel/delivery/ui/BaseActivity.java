/*
 * Base screen for the delivery app that, on creation, refreshes shared configuration and then
 * sends the user elsewhere when this screen can't be shown: to the migration screen, to the
 * unauthorized screen when logged out, or to the waiting page while service pages are active.
 * Screens that stay start Intercom, lock phones to portrait and open a cancellation alert or
 * screen notification passed in their intent. Each start subscribes on the main scheduler to
 * pending updates, captcha requests and cancellation messages, and on the orders, route and
 * profile screens also to onboarding and announcements. These subscriptions live in
 * stopDisposables until onStop, while destroyDisposables last until onDestroy. A static
 * current-screen reference, set on resume and cleared on pause, is pushed to registered visibility
 * listeners; the injected fields are dereferenced right after super.onCreate, so they must be set
 * by then.
 */
package com.zenberel.delivery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.delivery.R;

import com.zenberel.delivery.cache.provider.ScreenNotificationService;
import com.zenberel.delivery.location.LocationPermissionHelper;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.LogoutReason;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.model.announcements.AnnouncementRepository;
import com.zenberel.delivery.model.announcements.local.Announcement;
import com.zenberel.delivery.model.autoupdate.AutoupdateService;
import com.zenberel.delivery.model.autoupdate.local.PendingUpdate;
import com.zenberel.delivery.model.intercom.IntercomFacade;
import com.zenberel.delivery.model.bank.MigrationPopupRepository;
import com.zenberel.delivery.model.migration.popup.MigrationPopup;
import com.zenberel.delivery.model.onboarding.local.Onboarding;
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation;
import com.zenberel.delivery.model.onboarding.api.OnboardingRepository;
import com.zenberel.delivery.model.session.CancellationMessageSource;
import com.zenberel.delivery.model.session.model.CancellationMessage;
import com.zenberel.delivery.model.waitingpage.WaitingPageManager;
import com.zenberel.delivery.permission.OverlayPermissionHelper;
import com.zenberel.delivery.ui.about.AboutActivity;
import com.zenberel.delivery.ui.announcment.AnnouncementActivity;
import com.zenberel.delivery.ui.autoupdate.required.RequiredUpdateActivity;
import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.captcha.CaptchaFragment;
import com.zenberel.delivery.ui.contract.RouteActivity;
import com.zenberel.delivery.ui.help.HelpActivity;
import com.zenberel.delivery.ui.messages.MessageTopicsActivity;
import com.zenberel.delivery.ui.messages.NewMessageActivity;
import com.zenberel.delivery.ui.messages.ReportTopicsActivity;
import com.zenberel.delivery.ui.migration.MigrationRequiredActivity;
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.test_utils.TestUtilsActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity;
import com.zenberel.delivery.ui.autoupdate.di.AutoupdatePromptFragment;
import com.zenberel.delivery.ui.util.ApprovedStatusTracker;
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity;
import com.zenberel.utils.DeepLinkUtilsKt;

import app.config.ApiConfig;
import app.core.base.logging.Logger;
import app.core.RxSchedulers;
import app.di.repository.TranslationsSource;
import app.appconfig.AppConfigRepository;
import app.ui.di.VehicleProviderContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.ui.alerts.AlertBuilder;
import ru.mibetec.base.ui.alerts.AlertDialogView;
import ru.mibetec.base.utils.OptionalValue;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.AppLinkOpenedEvent;
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase;
import ru.mibetec.model.captcha.CaptchaProviderContract;
import ru.mibetec.model.captcha.local.CaptchaExpectancy;

public abstract class BaseActivity extends ru.mibetec.base.ui.base.BaseActivity {

    /**
     * Shared across all instances. It holds whichever screen resumed last and is cleared in
     * onPause only by that same screen, so an older screen pausing late cannot wipe out a newer
     * one.
     */
    private static Activity currentActivity;

    /**
     * Copy-on-write list, so listeners can be added or removed from any thread, including from
     * inside a notification callback, without breaking an iteration in progress.
     */
    private final static List<ActivityVisibilityListener> activityListeners = new CopyOnWriteArrayList<>();

    /**
     * True between onResume and onPause; subclasses read it through isActivityResumed.
     */
    private boolean resumed;

    CancellationMessageSource alertsProvider;
    ScreenNotificationService notificationRepository;
    OnboardingRepository onboardingManager;
    AnnouncementRepository announcementsManager;
    AutoupdateService autoUpdateManager;
    WaitingPageManager serviceAvailability;
    AppConfigRepository appConfigRepository;
    CountryProvider countryConfig;
    IntercomFacade intercomFacade;
    MigrationPopupRepository migrationPopupProvider;
    VehicleProviderContract vehicleProvider;
    TranslationsSource translationsSource;
    CaptchaProviderContract captchaManager;

    /**
     * Main-looper handler that subclasses can use to post UI work from background callbacks.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept as one field so the exact instance registered in onStart is the one removed in onStop;
     * a fresh lambda there would not match.
     */
    private final AuthorizationManager.CourierListener authorizationListener = wrapper -> onAuthorizationChanged(wrapper);

    /**
     * Replaced with a new instance after each dispose in onStop, because a disposed
     * CompositeDisposable would dispose any later addition at once, killing the next onStart's
     * subscriptions.
     */
    protected CompositeDisposable stopDisposables = new CompositeDisposable();

    /**
     * Follows the same replace-after-dispose rule as stopDisposables, applied in onDestroy.
     */
    protected CompositeDisposable destroyDisposables = new CompositeDisposable();

    public static void addActivityListener(ActivityVisibilityListener listener) {
        activityListeners.add(listener);
    }

    /**
     * Both the OK button and cancelling the dialog end in onAlertHandled, so subclasses get one
     * callback per alert whichever way it is closed.
     */
    private void showAlert(CancellationMessage cancellationMessage) {

        // Alert builder
        AlertBuilder alertBuilder = new AlertBuilder();
        alertBuilder.setTitle(cancellationMessage.getTitle());
        alertBuilder.setMessage(cancellationMessage.getMessage());
        alertBuilder.setPositiveButton(R.string.ok,
                (dialog, which) -> onAlertConfirmed(cancellationMessage, dialog, which));
        alertBuilder.setOnCancelListener(dialog -> onAlertCancelled(cancellationMessage, dialog));

        // Preparing and showing
        AlertDialogView view = new AlertDialogView(this, alertBuilder.build());
        view.show();
    }

    private void showCaptchaDialog() {
        CaptchaFragment captchaFragment = CaptchaFragment.newInstance();
        captchaFragment.show(getSupportFragmentManager(), "captcha");
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    protected boolean isActivityResumed() {
        return resumed;
    }

    /**
     * Depends on the "captcha" tag used in showCaptchaDialog; without this check every repeated
     * WAITING emission would stack another dialog.
     */
    private boolean isCaptchaShowing() {
        return getSupportFragmentManager().findFragmentByTag("captcha") != null;
    }

    /**
     * Lists the screens usable while logged out. The checks use instanceof, so subclasses of these
     * screens are exempt too. onCreate uses it to decide the redirect, and onStart uses it to
     * decide whether to listen for logout.
     */
    private static boolean requiresAuthorization(Activity activity) {
        return !(activity instanceof UnauthorizedActivity)
                && !(activity instanceof CameraActivity)
                && !(activity instanceof HelpActivity)
                && !(activity instanceof TestUtilsActivity)
                && !(activity instanceof NewMessageActivity)
                && !(activity instanceof AboutActivity)
                && !(activity instanceof MessageTopicsActivity)
                && !(activity instanceof ReportTopicsActivity);
    }

    private void onAlertConfirmed(CancellationMessage cancellationMessage, DialogInterface dialog, int which) {
        onAlertHandled(cancellationMessage);
    }

    /**
     * Empty hook; subclasses override it to react once a cancellation alert is dismissed.
     */
    protected void onAlertHandled(CancellationMessage cancellationMessage) {

    }

    private void onAlertCancelled(CancellationMessage cancellationMessage, DialogInterface dialog) {
        onAlertHandled(cancellationMessage);
    }

    /**
     * Only a logout with reason ERROR_ANOTHER_DEVICE leads to the unauthorized screen. A null
     * courier with any other reason leaves this screen as is. Finishing alone keeps the screen laid
     * out until it is destroyed, so its content goes too: no page or list of the gone courier is
     * laid out (attaching tabs, presenters) after the logout.
     */
    private void onAuthorizationChanged(CourierWrapper wrapper) {
        // The reason comes from the AuthorizationManager singleton, not from the wrapper, and it
        // only matters when the wrapper is null.
        LogoutReason logoutReason = AuthorizationManager.getInstance().getLogoutReason();
        if (wrapper == null && logoutReason == LogoutReason.ERROR_ANOTHER_DEVICE) {
            UnauthorizedActivity.Companion.start(this, true);
            findViewById(android.R.id.content).setVisibility(View.GONE);
        }
    }


    /**
     * An empty optional does nothing. A REQUIRED update opens the required-update screen on every
     * emission, regardless of shouldShowPrompt. An OPTIONAL one shows the prompt only when
     * shouldShowPrompt allows, and any other necessity is ignored.
     */
    private void onPendingUpdate(OptionalValue<PendingUpdate> pendingUpdateOption) throws Exception {

        if (pendingUpdateOption.getValue() != null) {
            PendingUpdate pendingUpdate = pendingUpdateOption.getValue();
            if(pendingUpdate.getNecessity() == PendingUpdate.Necessity.REQUIRED) RequiredUpdateActivity.start(this);
            else if (pendingUpdate.getNecessity() == PendingUpdate.Necessity.OPTIONAL && autoUpdateManager.shouldShowPrompt()) {
                AutoupdatePromptFragment autoupdatePromptFragment = AutoupdatePromptFragment.newInstance();
                autoupdatePromptFragment.show(getSupportFragmentManager(), "autoupdate");
            }
        }
    }

    private void onCaptchaExpectancy(CaptchaExpectancy expectancy) throws Exception {
        if(expectancy == CaptchaExpectancy.WAITING && !isCaptchaShowing()) showCaptchaDialog();
    }

    /**
     * Starts one AnnouncementActivity per announcement in list order, each carrying its id as the
     * "announcement_id" extra; an empty list starts nothing.
     */
    private void onAnnouncements(List<Announcement> announcements) throws Exception {
        for(Announcement a : announcements) {
            Intent intent = new Intent(this, AnnouncementActivity.class);
            intent.putExtra("announcement_id", a.getId());
            startActivity(intent);
        }
    }

    /**
     * Subscriptions given here survive stop/start cycles and end only in onDestroy.
     */
    protected void disposeOnDestroy(Disposable disposable) {
        destroyDisposables.add(disposable);
    }

    /**
     * Subscriptions given here end at the next onStop, so they must be created again in onStart.
     */
    protected void disposeOnStop(Disposable disposable) {
        stopDisposables.add(disposable);
    }

    public static void removeActivityListener(ActivityVisibilityListener listener) {
        activityListeners.remove(listener);
    }

    /**
     * Passing a screen sends onActivityDidAppear to each listener, and passing null sends
     * onActivityDidDisappear. The loop runs over a copy of the list, so a listener that removes
     * itself does not change who else is notified this time.
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        if (activity != null) {
            for (ActivityVisibilityListener listener : new ArrayList<>(activityListeners)) {
                listener.onActivityDidAppear(activity);
            }
        } else {
            for (ActivityVisibilityListener listener : new ArrayList<>(activityListeners)) {
                listener.onActivityDidDisappear();
            }
        }
    }

    private void showOnboarding(Onboarding onboarding) {
        OnboardingDialogFragment frag = OnboardingDialogFragment.create(onboarding);
        frag.show(getSupportFragmentManager(), "OnboardingDialogFragment");
    }

    /**
     * Masks screenLayout to its size bits and counts LARGE or XLARGE as a tablet; SMALL, NORMAL
     * and UNDEFINED sizes give false. Tablets skip the portrait lock in onCreate.
     */
    public boolean isTablet(Context context) {
        boolean xLarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xLarge || large);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Uses the root content view only for its window token, so the keyboard is hidden for this
        // window whichever view holds focus.
        View currentFocus = findViewById(android.R.id.content);
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // If this screen is the last one in its task and has no fragment back stack, Back would
        // leave the app. Instead, OrdersActivity is opened with a fade before super finishes this
        // screen. The orders, waiting, migration and unauthorized screens are excluded, so Back
        // from them behaves normally.
        if (!(this instanceof OrdersActivity) &&
                !(this instanceof WaitingPageActivity) &&
                !(this instanceof MigrationRequiredActivity) &&
                !(this instanceof UnauthorizedActivity) &&
                this.isTaskRoot() &&
                getSupportFragmentManager().getBackStackEntryCount() == 0) {
            startActivity(new Intent(BaseActivity.this, OrdersActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        super.onBackPressed();
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    /**
     * Subclasses return true to keep free rotation on phones; tablets are never locked either way.
     */
    protected boolean isLandscapeAllowed() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These refreshes run before any early return, so the update and migration screens also
        // trigger them.
        appConfigRepository.getServerConfigResource().refresh();
        appConfigRepository.getClientConfigResource().refresh();
        translationsSource.refresh();
        vehicleProvider.vehicleTypes().refresh();

        // The required-update and migration screens skip every check below, so they never redirect
        // to themselves or away from the flow they show.
        if (this instanceof RequiredUpdateActivity) return;
        if (this instanceof MigrationRequiredActivity) return;

        // Tracking deep links
        if (DeepLinkUtilsKt.isCourierAppLink(getIntent())) {
            Analytics.trackEvent(new AppLinkOpenedEvent(getIntent().getData().toString()));
        }

        // Start authorization
        if (AuthorizationManager.getInstance().isLoggedOut() && requiresAuthorization(this)) {
            UnauthorizedActivity.Companion.start(this);
            return;
        }

        MigrationPopup popup = migrationPopupProvider.getPopupToShow();
        // The migration screen is forced only when the app is not on the global API, the country
        // offers the global app, a popup exists and its phase is REQUIRED. This screen is then
        // finished.
        if (!ApiConfig.INSTANCE.useGlobal() && countryConfig.getCountry().isGlobalAppAvailable() && popup != null && popup.getPhase() == MigrationPopupPhase.REQUIRED
                && !(this instanceof MigrationRequiredActivity)) {
            MigrationRequiredActivity.start(this, popup);
            finish();
            return;
        }

        // hasActivePages is checked first, so the exemption scan runs only while waiting pages
        // exist.
        if (serviceAvailability.hasActivePages() && redirectToWaitingPageIfNeeded()) {
            return;
        }

        intercomFacade.start();

        if (!isTablet(this) && !isLandscapeAllowed()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Intent extras are read once here at creation; later intents that reach a running screen
        // are handled in onNewIntent.
        if (getIntent().hasExtra("cancellation_message")) {
            showAlert((CancellationMessage) getIntent().getParcelableExtra("cancellation_message"));
        }

        // A specific notification id takes priority: it is shown, and errors are swallowed by
        // onErrorComplete. The return then skips the next pending notification, so at most one
        // notification opens per creation.
        if (getIntent().hasExtra("screen_notification_id")) {
            long id = getIntent().getLongExtra("screen_notification_id", 0);
            Disposable d = notificationRepository
                    .showScreenNotificationById(this, id)
                    .onErrorComplete()
                    .subscribe();
            disposeOnDestroy(d);
            return;
        }

        Disposable d = notificationRepository
                .showNextPendingNotification(this)
                .onErrorComplete()
                .subscribe();
        disposeOnDestroy(d);
    }

    /**
     * Matches the exact class with ==, unlike the instanceof checks in requiresAuthorization, so a
     * subclass of an exempt screen is still redirected. On redirect, finishAffinity closes this
     * screen and those beneath it in the task, and returning true tells the caller to stop its
     * setup.
     */
    private boolean redirectToWaitingPageIfNeeded() {
        List<Class<?>> exemptions = new ArrayList<>();
        exemptions.add(WaitingPageActivity.class);
        exemptions.add(HelpActivity.class);
        exemptions.add(NewMessageActivity.class);
        exemptions.add(ReportTopicsActivity.class);
        exemptions.add(AboutActivity.class);
        exemptions.add(TestUtilsActivity.class);
        exemptions.add(CameraActivity.class);

        boolean shouldRemainHere = false;
        for (Class<?> exemption : exemptions) {
            if (this.getClass() == exemption) {
                shouldRemainHere = true;
                break;
            }
        }

        if (!shouldRemainHere) {
            Intent intent = new Intent(this, WaitingPageActivity.class);
            startActivity(intent);
            finishAffinity();
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The same two screens as in onCreate skip all start-time work.
        if (this instanceof RequiredUpdateActivity || this instanceof MigrationRequiredActivity) {
            return;
        }

        // Only screens that need login listen for logout; onStop removes the listener
        // unconditionally.
        if (requiresAuthorization(this)) {
            AuthorizationManager.getInstance().addListener(authorizationListener);
        }

        // Checked on every start, not only at creation, so a screen returning to the foreground is
        // also sent to the waiting page.
        if (serviceAvailability.hasActivePages() && redirectToWaitingPageIfNeeded()) {
            return;
        }

        // The handlers touch fragments and start screens, so each stream is moved to the main
        // scheduler; all of these subscriptions are cleared in onStop.
        Disposable d = autoUpdateManager
                .observePendingUpdate()
                .observeOn(RxSchedulers.getMainScheduler())
                .subscribe(this::onPendingUpdate);
        disposeOnStop(d);

        d = captchaManager
                .observeExpectancy()
                .observeOn(RxSchedulers.getMainScheduler())
                .subscribe(this::onCaptchaExpectancy);
        disposeOnStop(d);

        // Onboarding, announcements, the approval redirect and permission prompts run only on the
        // orders, route and profile screens.
        if(this instanceof OrdersActivity || this instanceof RouteActivity || this instanceof ProfileActivity) {
            // Looks up the dialog by the tag that showOnboarding uses, so an onboarding already on
            // screen is not fetched and shown again.
            boolean onboardingShowing = getSupportFragmentManager().findFragmentByTag("OnboardingDialogFragment") != null;
            if(!onboardingShowing) {
                d = onboardingManager
                        .fetchNonViewedOnboarding(OnboardingDisplayLocation.CourierApproved.INSTANCE, false)
                        .observeOn(RxSchedulers.getMainScheduler())
                        .subscribe(this::showOnboarding);
                disposeOnStop(d);
            }

            d = announcementsManager
                    .getAnnouncements()
                    .observeOn(RxSchedulers.getMainScheduler())
                    .subscribe(this::onAnnouncements);
            disposeOnStop(d);

            CourierWrapper c = AuthorizationManager.getInstance().getCourier();
            if(c != null) {

                // This tracker flag makes the unapproved-courier redirect happen only once,
                // because it is set right after ProfileActivity is opened.
                boolean hasBeenShownProfileActivity = ApprovedStatusTracker.getInstance().getEnabled();

                // An unapproved courier not yet redirected is sent to the profile. Otherwise at
                // most one permission prompt appears: location first, and overlay only when
                // location needs no check.
                if (!c.getModel().isApproved() && !hasBeenShownProfileActivity && !(this instanceof ProfileActivity)) {
                    startActivity(new Intent(BaseActivity.this, ProfileActivity.class));
                    ApprovedStatusTracker.getInstance().setEnabled(true);
                } else {
                    if(LocationPermissionHelper.INSTANCE.shouldCheckPermissions(this)) {
                        LocationPermissionHelper.INSTANCE.startPermissionFlow(this);
                    } else if(OverlayPermissionHelper.shouldCheckPermission(this)) {
                        OverlayPermissionHelper.showOverlayPermissionDialog(this);
                    }
                }
            }

        }

        // Cancellation messages are observed on every screen that got this far, not only on the
        // three main ones.
        d = alertsProvider.observeMessages()
                .observeOn(RxSchedulers.getMainScheduler())
                .subscribe(this::showAlert);
        disposeOnStop(d);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposes all start-time subscriptions, then swaps in a fresh container for the next
        // onStart.
        stopDisposables.dispose();
        stopDisposables = new CompositeDisposable();
        AuthorizationManager.getInstance().removeListener(authorizationListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyDisposables.dispose();
        destroyDisposables = new CompositeDisposable();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("cancellation_message")) {
            showAlert((CancellationMessage) intent.getParcelableExtra("cancellation_message"));
        }
        // Tracking deep links
        if (DeepLinkUtilsKt.isCourierAppLink(intent)) {
            Analytics.trackEvent(new AppLinkOpenedEvent(intent.getData().toString()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("Pausing activity: " + getClass().getSimpleName());
        resumed = false;

        // Clears the shared reference only if no other screen has taken it since this one resumed.
        if (currentActivity == this) {
            setCurrentActivity(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        Logger.log("Resuming activity: " + getClass().getSimpleName());
        setCurrentActivity(this);

        // Only layouts that contain an ActivityBar with this id are refreshed; otherwise
        // findViewById gives null, and instanceof on null is false.
        View view = this.findViewById(R.id.activityBar);
        if(view instanceof ActivityBar) {
            ((ActivityBar) view).refreshAll();
        }

        // The courier refreshes itself on each resume only when it reports needsUpdate; a null
        // courier is skipped.
        Updatable courier = AuthorizationManager.getInstance().getCourier();
        if(courier != null && courier.needsUpdate()) courier.update();
    }

    /**
     * Receives the visibility changes pushed by setCurrentActivity.
     */
    public interface ActivityVisibilityListener {
        void onActivityDidAppear(Activity activity);
        void onActivityDidDisappear();
    }

}
