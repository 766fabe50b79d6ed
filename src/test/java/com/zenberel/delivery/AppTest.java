package com.zenberel.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

import com.zenberel.delivery.di.DaggerAppComponent;
import com.zenberel.delivery.model.LoadCallback;
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import br.delivery.R;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.model.location.BaseLocator;
import stubs.backend.BackendServer;

/**
 * Base of the tests that start the app: DApplication (as App below) against the backend stand-in.
 *
 * Each test gets a fresh stand-in (seeded from stubs/backend/seed.json, on a free loopback port)
 * and a fresh application. Before DApplication.onCreate builds the component, App makes the build
 * debuggable and points api_override at the stand-in (Consts.getBaseUrl reads it only in a debug
 * build), so every client the component makes talks to the stand-in.
 *
 * Usage:
 * <pre>
 * public class MyJobTest extends AppTest {
 *     &#64;Test
 *     public void job() {
 *         MyRepository repository = get(MyRepository.class);   // as the app wires it
 *         ... backend().state() ...                            // the stand-in's data
 *         SomeActivity activity = launch(SomeActivity.class);  // Robolectric, created to resumed
 *         waitUntil(() -> ...);                                // network answers come on other threads
 *     }
 * }
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTest.App.class)
public abstract class AppTest {

    private static final long TIMEOUT_MILLIS = 20_000;

    /** The seed's approved courier (stubs/backend/seed.json). */
    protected static final String PHONE = "5511987654321";

    /**
     * The application of the tests: DApplication started against a new stand-in.
     */
    public static class App extends DApplication {

        private static BackendServer server;

        @Override
        public void onCreate() {
            startNewProcess();
            try {
                server = BackendServer.start();
            } catch (IOException e) {
                throw new IllegalStateException("The backend stand-in did not start", e);
            }
            getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            // (the file that Consts.getOverridePreferences reads; Consts itself needs the started application)
            getSharedPreferences("api_override", MODE_PRIVATE).edit().putString("api_override", server.baseUrl()).commit();
            // what the manifest's androidx.startup provider does on a device (Robolectric starts no providers first)
            try {
                androidx.work.WorkManager.initialize(this, new androidx.work.Configuration.Builder().build());
            } catch (IllegalStateException initializedByAnEarlierTest) {
                // WorkManager's instance outlives one test's application
            }
            super.onCreate();
        }
    }

    /**
     * Each test's app runs as in a new process: the app-wide state that the app keeps in static
     * fields (the bound tracking service, the current locator, the visibility listeners of an
     * earlier test's app, a permission request under way in Dexter, the chats loaded, the file
     * provider's folders, which lie in each test's own directory) starts empty, as on a device.
     */
    private static void startNewProcess() {
        try {
            setStatic(com.zenberel.delivery.location.LocationTrackingController.class, "isBound", false);
            setStatic(com.zenberel.delivery.location.LocationTrackingController.class, "serviceMessenger", null);
            setStatic(ru.mibetec.model.location.BaseLocator.class, "instance", null);
            ((java.util.Map<?, ?>) getStatic(ru.mibetec.model.location.BaseLocator.class, "malfunctioningByClass")).clear();
            ((java.util.List<?>) getStatic(com.zenberel.delivery.ui.BaseActivity.class, "activityListeners")).clear();
            setStatic(com.zenberel.delivery.ui.BaseActivity.class, "currentActivity", null);
            setStatic(com.karumi.dexter.Dexter.class, "instance", null);
            setStatic(com.zenberel.delivery.ui.messages.chat.ChatManager.class, "instance", null);
            ((java.util.Map<?, ?>) getStatic(androidx.core.content.FileProvider.class, "sCache")).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object getStatic(Class<?> type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The screens that launch started: they end with the test, as with the process on a device. */
    private final List<ActivityController<?>> launched = new ArrayList<>();

    /**
     * Ends the screens still open, so none of them goes on (a list waiting for a location, say)
     * into the next test's app and stand-in.
     */
    @After
    public void endScreens() {
        for (ActivityController<?> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.get().finish();
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    @After
    public void stopBackend() {
        if (App.server != null) {
            App.server.stop();
            App.server = null;
        }
    }

    protected DApplication app() {
        return DApplication.getInstance();
    }

    protected BackendServer backend() {
        return App.server;
    }

    protected DaggerAppComponent component() {
        return (DaggerAppComponent) app().getAppComponent();
    }

    /**
     * The app-wide object of type, as the component hands it out.
     */
    protected <T> T get(Class<T> type) {
        return component().get(type);
    }

    /**
     * Starts activity with intent (null: a plain one) up to resumed, and runs what it posted.
     */
    protected <A extends Activity> A launch(Class<A> activity, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(activity, intent).create();
        // as on a device, a screen that finishes itself in onCreate is neither started nor resumed
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
            launched.add(controller);
        }
        idle();
        return controller.get();
    }

    protected <A extends Activity> A launch(Class<A> activity) {
        return launch(activity, null);
    }

    /**
     * The next activity the app started (null: none), as Robolectric recorded it.
     */
    protected Intent nextStartedActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next activity started, waited for (the app starts some after a stand-in answer). */
    protected Intent waitForStarted(Class<?> activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent intent = nextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** In the address picker under root: types typed, taps the first suggestion once it shows address, and continues. */
    protected void pickAddress(View root, String typed, String address) {
        ((EditText) root.findViewById(R.id.searchInput)).setText(typed);
        RecyclerView suggestions = root.findViewById(R.id.suggestionsRecyclerView);
        waitUntil(() -> suggestions.findViewHolderForAdapterPosition(0) != null
            && hasText(suggestions.findViewHolderForAdapterPosition(0).itemView, address));
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        root.findViewById(R.id.continueTextView).performClick();
    }

    /** The profile settings section with that title id, opened from the profile screen as its settings tab opens it. */
    protected ProfileSettingSectionEditActivity openSection(int id) {
        ProfileSettingsSection section = null;
        for (ProfileSettingsSection s : get(ProfileSettingsRepository.class).getSections()) {
            if (s.getTitleResId() == id) section = s;
        }
        ProfileSettingSectionEditActivity.Companion.start(launch(ProfileActivity.class), section);
        return launch(ProfileSettingSectionEditActivity.class, nextStartedActivity());
    }

    /**
     * Runs what is posted to the main thread.
     */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The resumed fragment of type shown under manager, at any depth; null: none. */
    protected static <F extends Fragment> F findResumed(FragmentManager manager, Class<F> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
            F child = findResumed(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Runs the main thread until condition holds: answers of the stand-in arrive on other threads
     * and are observed on the main one. Fails after twenty seconds (a loaded machine).
     */
    protected void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Condition not met within " + TIMEOUT_MILLIS + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Whether view or a view inside it shows text.
     */
    protected static boolean hasText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The row of the first item that matches in a list under view (a list of the app's adapters),
     * laid out, once a list shows it.
     */
    protected View row(View view, Predicate<Object> item) {
        AtomicReference<View> row = new AtomicReference<>();
        waitUntil(() -> {
            row.set(findRow(view, item));
            return row.get() != null;
        });
        return row.get();
    }

    private static View findRow(View view, Predicate<Object> item) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ListDelegationAdapter) {
            RecyclerView list = (RecyclerView) view;
            List<?> items = ((ListDelegationAdapter<List<?>>) list.getAdapter()).getItems();
            for (int i = 0; items != null && i < items.size(); i++) {
                if (item.test(items.get(i))) {
                    list.measure(0, 0);
                    list.layout(0, 0, 1000, 2000);
                    list.scrollToPosition(i);
                    list.measure(0, 0);
                    list.layout(0, 0, 1000, 2000);
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                    return holder != null ? holder.itemView : null;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = findRow(((ViewGroup) view).getChildAt(i), item);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** The device has a fresh fix near the seed's orders, as the app's locator keeps it. */
    protected static void locate() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.56);
        here.setLongitude(-46.66);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        BaseLocator.getInstance().setLastLocation(here);
    }

    /**
     * Logs the seed's courier in through the app's AuthorizationManager with the code that the
     * stand-in issued for the phone, as the verify screen does.
     */
    protected void logIn() {
        String code = backend().state().issueSmsCode(PHONE);
        AtomicReference<Object> result = new AtomicReference<>();
        app().getAuthorizationManager().login(PHONE, code, new LoadCallback() {
            @Override
            public void onError(Consts.Errors error) {
                result.set(error);
            }

            @Override
            public void onSuccess() {
                result.set(Boolean.TRUE);
            }
        });
        waitUntil(() -> result.get() != null);
        assertEquals(Boolean.TRUE, result.get());
        assertTrue(app().getAuthorizationManager().isLoggedIn());
    }
}
