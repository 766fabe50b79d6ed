/*
 * Runs the app's start-up jobs end to end. Each test seeds the backend's JSON state, launches a
 * screen or calls a service, then polls with waitUntil until the result shows up in a repository,
 * a Room DAO, the fragment manager or the queue of started activities. Tests that launch
 * UnauthorizedActivity end by waiting for NumberFragment to resume, so no start-up work runs on
 * into the next test. Tests on the orders screen first call logIn, then refresh the client config
 * and wait for the new value before launching, because the screen reads the config as it starts.
 * The Huawei tests swap the application class through Config to add HMS Core and an AppGallery
 * install source.
 */
package com.zenberel.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.huawei.hms.jos.JosApps;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.autoupdate.AutoupdateService;
import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.registration.RegistrationRequestBuilder;
import com.zenberel.delivery.model.registration.RegistrationService;
import com.zenberel.delivery.model.registration.result.SendSmsResult;
import com.zenberel.delivery.ui.authorization.number.NumberFragment;
import com.zenberel.delivery.ui.autoupdate.required.RequiredUpdateActivity;
import com.zenberel.delivery.ui.captcha.CaptchaFragment;
import com.zenberel.delivery.ui.migration.MigrationRequiredActivity;
import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import app.appconfig.AppConfigRepository;
import app.attribution.AttributionTracker;
import app.data.room.resource.CoreDaoProvider;
import app.di.locale.TranslatedResources;
import app.di.repository.TranslationsSource;
import br.delivery.R;
import io.reactivex.schedulers.Schedulers;
import ru.mibetec.base.translations.local.TranslationDao;
import ru.mibetec.model.appconfig.server.local.AppServerConfigDao;
import ru.mibetec.model.attribution.local.Attribution;
import ru.mibetec.model.attribution.local.AttributionDatabase;
import ru.mibetec.model.attribution.local.AttributionSource;

/**
 * The start-up work (config, translations, captcha, updates, migration, install attribution; the device info with the push token: PushTokenTest) as the
 * launcher and BaseActivity run them against the stand-in.
 */
public class StartJobsTest extends AppTest {

    /**
     * Gives the mutable server_config object in the backend state; later fetches of the server
     * config return whatever properties are added to it.
     */
    private JsonObject serverConfig() {
        return backend().state().object("server_config");
    }

    @Test
    public void serverAndClientConfigAreFetchedAndStored() {
        // 77 is an arbitrary marker value; the wait below passes only once both this value and the
        // client config's map engine have come back through the repositories.
        serverConfig().addProperty("verification_sms_resend_interval_seconds", 77);
        // The lower-case "google" is expected back as the enum constant GOOGLE, which the wait
        // compares by name.
        backend().state().object("client_config").addProperty("map_engine", "google");
        AppConfigRepository configs = get(AppConfigRepository.class);

        FragmentActivity screen = launch(UnauthorizedActivity.class);

        waitUntil(() -> configs.getServerConfigResource().getCurrentData().getVerificationSmsResendInterval() == 77
            && "GOOGLE".equals(configs.getClientConfigResource().getCurrentData().getMapEngine().name()));
        // Besides the in-memory resource, the config must also be written to Room, so it is read
        // back here straight through the DAO.
        assertEquals(77, get(CoreDaoProvider.class).getDao(AppServerConfigDao.class).loadConfig()
            .getConfig().getVerificationSmsResendInterval());
        waitForFirstScreen(screen);
    }

    @Test
    public void translationsAreFetchedStoredAndShownInsteadOfTheBundledStrings() {
        // Adds a backend translation for the "error" key; reading "Falha" through R.string.error
        // shows that the fetched value is used over the bundled string.
        backend().state().object("translations").addProperty("error", "Falha");

        FragmentActivity screen = launch(UnauthorizedActivity.class);

        // Wraps the app's own resources with the injected TranslationsSource, so the polled lookup
        // changes as soon as the fetched translation is stored.
        TranslatedResources resources = new TranslatedResources(app(), app().getResources(), get(TranslationsSource.class));
        waitUntil(() -> "Falha".equals(resources.getString(R.string.error)));
        // Also checks the stored rows, so the translation is persisted and not only held in
        // memory.
        assertTrue(get(CoreDaoProvider.class).getDao(TranslationDao.class).getAll().stream()
            .anyMatch(translation -> "Falha".equals(translation.getValue())));
        waitForFirstScreen(screen);
    }

    /** The start settles on its first page before the test ends, so that none of its work is left for the next test. */
    private void waitForFirstScreen(FragmentActivity screen) {
        waitUntil(() -> findResumed(screen.getSupportFragmentManager(), NumberFragment.class) != null);
    }

    @Test
    public void aCaptchaChallengeIsShownAndTheRequestGoesThroughOnceSolved() throws Exception {
        // With captcha required, the test expects the SMS request to be held behind a challenge
        // that appears as a fragment tagged "captcha".
        backend().state().setCaptchaRequired(true);
        FragmentActivity screen = launch(UnauthorizedActivity.class);
        // The send runs on the io scheduler so the main looper stays free to show the captcha;
        // result is filled only when the request finishes.
        AtomicReference<SendSmsResult> result = new AtomicReference<>();
        get(RegistrationService.class).sendVerificationSms(PHONE).subscribeOn(Schedulers.io()).subscribe(result::set);

        AtomicReference<String> captchaUrl = new AtomicReference<>();
        // Polls until the captcha fragment has a view and its web view, the first child of
        // webViewContainer, has loaded a URL; Robolectric's shadow records the URL without
        // rendering the page.
        waitUntil(() -> {
            CaptchaFragment captcha = (CaptchaFragment) screen.getSupportFragmentManager().findFragmentByTag("captcha");
            if (captcha == null || captcha.getView() == null) {
                return false;
            }
            WebView webView = (WebView) ((ViewGroup) captcha.getView().findViewById(R.id.webViewContainer)).getChildAt(0);
            captchaUrl.set(shadowOf(webView).getLastLoadedUrl());
            return captchaUrl.get() != null;
        });
        // the courier presses the page's button; the web view reports the page it lands on
        String solvedUrl = captchaUrl.get() + "/solved";
        // The solved page is actually requested, because the shadowed web view loads nothing;
        // reading every byte lets that request finish before the presenter is told about the page.
        try (InputStream page = new URL(solvedUrl).openStream()) {
            page.readAllBytes();
        }
        ((CaptchaFragment) screen.getSupportFragmentManager().findFragmentByTag("captcha")).presenter.onPageLoaded(solvedUrl);

        // A Success result together with an SMS code stored for PHONE shows the request went
        // through after the captcha.
        waitUntil(() -> result.get() != null);
        assertTrue(result.get() instanceof SendSmsResult.Success);
        assertNotNull(backend().state().smsCode(PHONE));
    }

    @Test
    public void aServerMinimumAboveTheAppsVersionRequiresTheUpdate() {
        // The minimum is sent as the string "1000" and read back as the int 1000, set above the
        // app's version so the installed build is too old.
        serverConfig().addProperty("app_min_version", "1000");
        get(AppConfigRepository.class).getServerConfigResource().refresh();
        // The new minimum must be loaded before the launch, or the start-up check could still see
        // the old value.
        waitUntil(() -> get(AppConfigRepository.class).getServerConfigResource().getCurrentData().getAppMinVersion() == 1000);

        FragmentActivity screen = launch(UnauthorizedActivity.class);

        // Takes the next started intent on each poll and ends once one targets
        // RequiredUpdateActivity, so other screens started first are passed over.
        waitUntil(() -> {
            Intent next = nextStartedActivity();
            return next != null && RequiredUpdateActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The launched screen still goes on to its number page, and the test waits for it so
        // nothing is left running.
        waitForFirstScreen(screen);
    }

    /** A device with HMS Core on which the app was installed from AppGallery. */
    public static class HuaweiDevice extends App {
        @Override
        public void onCreate() {
            PackageInfo hmsCore = new PackageInfo();
            hmsCore.packageName = "com.huawei.hwid";
            shadowOf(getPackageManager()).installPackage(hmsCore);
            shadowOf(getPackageManager()).setInstallSourceInfo(getPackageName(), "com.huawei.appmarket", "com.huawei.appmarket");
            // super.onCreate runs last, so whatever the app checks while it is created already
            // sees HMS Core and the AppGallery install source.
            super.onCreate();
        }
    }

    /**
     * The orders screen once the app has asked AppGallery, which holds a version above the app's
     * released daysOut days ago; the client config's minimum is 3 days. (Installer reads the install
     * source once a JVM, so after other tests it reads none; without Google Play services the
     * provider then asks AppGallery all the same.)
     */
    private OrdersActivity ordersScreenWithAStoreVersionOutFor(int daysOut) throws Exception {
        logIn();
        // The staleness minimum is sent as the string "3" and read back as the int 3.
        backend().state().object("client_config").addProperty("autoupdate_min_staleness_days", "3");
        AppConfigRepository configs = get(AppConfigRepository.class);
        configs.getClientConfigResource().refresh();
        waitUntil(() -> configs.getClientConfig().getAutoupdateMinStalenessDays() == 3);
        // The store offers versionCode + 1, one above the installed build, released daysOut days
        // ago: 10 days is past the 3-day minimum and gets offered, while 1 day is too fresh.
        JosApps.setStoreVersion(app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode + 1, daysOut);

        OrdersActivity orders = launch(OrdersActivity.class);
        // A first emission from the pending-update stream shows the store check has finished; idle
        // then runs pending main-thread work, so any prompt is attached before the caller looks.
        AtomicReference<Object> checked = new AtomicReference<>();
        get(AutoupdateService.class).observePendingUpdate().subscribe(checked::set);
        waitUntil(() -> checked.get() != null);
        idle();
        return orders;
    }

    @Test
    @Config(application = HuaweiDevice.class)
    public void aStoreVersionOutLongerThanTheMinimumIsOfferedOverTheOrdersScreen() throws Exception {
        OrdersActivity orders = ordersScreenWithAStoreVersionOutFor(10);

        // The prompt is a dialog fragment tagged "autoupdate", and the orders screen stays open
        // beneath it.
        DialogFragment prompt = (DialogFragment) orders.getSupportFragmentManager().findFragmentByTag("autoupdate");
        assertNotNull("no update prompt", prompt);
        assertTrue(prompt.getDialog().isShowing());
        assertFalse(orders.isFinishing());
    }

    @Test
    @Config(application = HuaweiDevice.class)
    public void aStoreVersionOutForFewerDaysIsNotOffered() throws Exception {
        OrdersActivity orders = ordersScreenWithAStoreVersionOutFor(1);

        // The store check has already finished inside the helper, so a null lookup means no prompt
        // was ever added.
        assertNull(orders.getSupportFragmentManager().findFragmentByTag("autoupdate"));
    }

    @Test
    public void aRequiredMigrationBlocksTheOrdersScreen() {
        logIn();
        backend().state().object("client_config").addProperty("migration_popup_phase", "required");
        get(AppConfigRepository.class).getClientConfigResource().refresh();
        // The phase arrives as lower-case "required" and is compared by the enum's name; it is
        // waited for first so OrdersActivity reads it when it is created.
        waitUntil(() -> get(AppConfigRepository.class).getClientConfig().getMigrationPopupPhase().name().equals("REQUIRED"));

        OrdersActivity orders = launch(OrdersActivity.class);

        // The orders screen finishes itself at once. Other activities may start before the
        // migration screen, so the loop walks the queue and fails if it empties first.
        assertTrue(orders.isFinishing());
        Intent next;
        do {
            next = nextStartedActivity();
            assertNotNull("no migration screen", next);
        } while (!MigrationRequiredActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void anAvailableMigrationIsOfferedOverTheOrdersScreenUntilClosed() {
        logIn();
        backend().state().object("client_config").addProperty("migration_popup_phase", "available");
        get(AppConfigRepository.class).getClientConfigResource().refresh();
        waitUntil(() -> get(AppConfigRepository.class).getClientConfig().getMigrationPopupPhase().name().equals("AVAILABLE"));

        OrdersActivity orders = launch(OrdersActivity.class);
        // In the available phase the popup sits inside the orders screen's own views, so its
        // negative button is found through the activity.
        Button negative = orders.findViewById(R.id.negativeButton);
        assertTrue(negative.isShown());
        negative.performClick();
        idle();

        // Once closed, the button is gone from the view tree and the screen stays open, unlike in
        // the required phase.
        assertNull(orders.findViewById(R.id.negativeButton));
        assertFalse(orders.isFinishing());
    }

    @Test
    public void theInstallAttributionIsSentWhenANewCourierRegistersWithTheReferrer() {
        // what the attribution SDK hands over for an install by a courier's invitation
        get(AttributionTracker.class).saveAttribution(
            new Attribution(AttributionSource.ADJUST, "referral_program", "101", DateTime.now()));
        // Opens attribution.db by name to confirm that saveAttribution has written its row before
        // registration starts.
        AttributionDatabase saved = AttributionDatabase.Companion.create(app(), "attribution.db");
        waitUntil(() -> {
            // Each poll reads on a new thread because Room rejects queries on the main thread
            // unless allowed; get blocks until the read ends, and any failure ends the test.
            FutureTask<Attribution> read = new FutureTask<>(() -> saved.attributionDao().findBySource(AttributionSource.ADJUST));
            new Thread(read).start();
            try {
                return read.get() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String phone = "5511912345678";
        // The code comes from the backend state for this phone, as if the courier had received it
        // by SMS.
        RegistrationRequestBuilder form = new RegistrationRequestBuilder()
            .addParam(RegistrationParam.PHONE, phone)
            .addParam(RegistrationParam.CODE, backend().state().issueSmsCode(phone))
            .addParam(RegistrationParam.NAME, "Ana");
        AtomicReference<Object> result = new AtomicReference<>();

        // Either callback fills result, so the wait ends on success or on error; the assertions
        // then rely only on the backend's installations list.
        app().getAuthorizationManager().quickRegister(form, new AuthorizationManager.RegistrationCallback() {
            @Override
            public void onSuccess() {
                result.set(Boolean.TRUE);
            }

            @Override
            public void onError(AuthorizationManager.AuthorizationResult errors) {
                result.set(errors);
            }
        });

        // Exactly one installation must arrive, carrying the saved media source and the "101"
        // stored as the attribution's referral campaign, here sent as invited_by_courier_id.
        waitUntil(() -> result.get() != null && backend().state().list("installations").size() == 1);
        JsonObject installation = backend().state().list("installations").get(0).getAsJsonObject();
        assertEquals("referral_program", installation.get("media_source").getAsString());
        assertEquals("101", installation.get("invited_by_courier_id").getAsString());
    }
}
