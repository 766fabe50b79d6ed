package com.zenberel.delivery.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.location.worker.TrackingWatchdogWorker;
import com.zenberel.delivery.location.worker.UpdateTrackingParametersWorker;
import com.zenberel.delivery.model.AppDatabase;
import com.zenberel.delivery.model.LogoutReason;
import com.zenberel.delivery.ui.orders.OrdersActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import io.reactivex.schedulers.Schedulers;
import br.delivery.R;
import ru.mibetec.model.location.BaseLocator;
import ru.mibetec.model.location.activityconfig.CourierActivityConfigRepository;

/**
 * Location tracking, its watchdog and the permission flow: the tracking service as the logged-in courier's start starts it, the
 * device's locations (Robolectric's location manager) reaching set-courier-activity, the watchdog
 * and the permission flow.
 */
public class LocationTrackingTest extends AppTest {

    /** Logs in with the permission granted; the service runs from the intent that the login started. */
    private LocationTrackingService startTracking() {
        JsonObject config = backend().state().object("courier_activity_config");
        config.addProperty("min_location_tracking_interval_seconds", 1);
        config.addProperty("set_courier_activity_interval_seconds", 0);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent start = new Intent(app(), LocationTrackingService.class).setAction("LOCATION_SERVICE_START_TRACKING");
        ServiceController<LocationTrackingService> service = Robolectric.buildService(LocationTrackingService.class, start);
        // what binding the service hands back on a device
        shadowOf(app()).setComponentNameAndServiceForBindService(start.getComponent(), service.get().onBind(start));
        logIn();
        assertEquals(start.getComponent(), startedTrackingService().getComponent());
        service.create().startCommand(0, 1);
        waitUntil(() -> BaseLocator.getInstance().isStarted()
            && CourierActivityConfigRepository.getInstance().getCachedConfig().getSendCourierActivityIntervalSeconds() == 0);
        // the service gives the locator the config once the repository passes it on (until then it pauses 20 s after a fix)
        waitUntil(() -> minUpdateIntervalMs() == 1000);
        return service.get();
    }

    private static long minUpdateIntervalMs() {
        try {
            java.lang.reflect.Field interval = BaseLocator.class.getDeclaredField("minUpdateInterval");
            interval.setAccessible(true);
            return interval.getLong(BaseLocator.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Intent startedTrackingService() {
        for (Intent started; (started = shadowOf(app()).getNextStartedService()) != null; ) {
            // (a binding is recorded as a plain intent)
            if ("LOCATION_SERVICE_START_TRACKING".equals(started.getAction())) {
                return started;
            }
        }
        return null;
    }

    /** The system drops the binding when the app's process ends (the controller keeps it in statics). */
    @After
    public void endProcess() {
        LocationTrackingController.stopTrackingService(app());
        idle();
        for (ServiceConnection connection : shadowOf(app()).getBoundServiceConnections()) {
            connection.onServiceDisconnected(null);
        }
    }

    private void feed(double lat, boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(-46.63);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        location.setMock(mock);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // the locator pauses after an accurate fix for the configured minimal interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private List<Double> sentLatitudes() {
        List<Double> latitudes = new ArrayList<>();
        synchronized (backend().state()) {
            for (Object activity : backend().state().list("courier_activities")) {
                JsonArray locations = ((JsonObject) activity).getAsJsonArray("locations");
                locations.forEach(l -> latitudes.add(l.getAsJsonObject().get("latitude").getAsDouble()));
            }
        }
        return latitudes;
    }

    /** What WorkManager hands a worker that reads none of it. */
    static WorkerParameters workerParameters() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(), new WorkerParameters.RuntimeExtras(), 0,
            Runnable::run, null, null, null, null);
    }

    /** Runs worker's doWork on a thread of its own, as WorkManager does. */
    private ListenableWorker.Result run(Worker worker) {
        AtomicReference<ListenableWorker.Result> result = new AtomicReference<>();
        new Thread(() -> result.set(worker.doWork())).start();
        waitUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void fedLocationsReachTheServerInOrder() {
        startTracking();
        feed(-23.551, false);
        // a device sends a minute apart: the sent one has left the app's queue (else it goes again with the next)
        waitUntil(() -> sentLatitudes().size() == 1 && AppDatabase.getInstance(app()).getAllUserLocations()
            .subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        feed(-23.552, false);
        waitUntil(() -> sentLatitudes().size() == 2);
        assertEquals(List.of(-23.551, -23.552), sentLatitudes());
    }

    @Test
    public void aMockLocationIsRejectedByAReleaseBuild() {
        startTracking();
        app().getApplicationInfo().flags &= ~android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        feed(-23.9, true);
        app().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(BaseLocator.getInstance().isFakeLocationDetected());
        feed(-23.551, false);
        waitUntil(() -> sentLatitudes().size() == 1);
        assertEquals(List.of(-23.551), sentLatitudes());
    }

    /** Tracking parameters: the periodic worker fetches the parameters, and the running locator asks at the new interval. */
    @Test
    public void theParametersWorkerChangesTheTrackingInterval() {
        startTracking();
        backend().state().object("courier_activity_config").addProperty("min_location_tracking_interval_seconds", 7);
        assertEquals(ListenableWorker.Result.success(), run(new UpdateTrackingParametersWorker(app(), workerParameters())));
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        waitUntil(() -> {
            List<LocationRequest> requests = shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER);
            return !requests.isEmpty() && requests.get(requests.size() - 1).getIntervalMillis() == 7000;
        });
    }

    /** Logging out with tracking on sends the service its stop message, and it stops. */
    @Test
    public void loggingOutStopsTheTrackingService() {
        LocationTrackingService service = startTracking();
        app().getAuthorizationManager().logout(LogoutReason.USER);
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(BaseLocator.getInstance().isStarted());
    }

    @Test
    public void theWatchdogRestartsAStoppedService() {
        startTracking().stopSelf();
        launch(OrdersActivity.class);   // the courier has the app open
        assertEquals(ListenableWorker.Result.success(), new TrackingWatchdogWorker(app(), workerParameters()).doWork());
        assertEquals(LocationTrackingService.class.getName(), startedTrackingService().getComponent().getClassName());
    }

    @Test
    public void withoutThePermissionTheFlowAsksForIt() {
        logIn();
        launch(OrdersActivity.class);
        assertNull(startedTrackingService());
        View give = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !find(dialog, R.string.permissions_background_location_rationale_title).isEmpty()) {
                give = find(dialog, R.string.give_permission).get(0);
            }
        }
        give.performClick();
        idle();
        assertEquals("com.karumi.dexter.DexterActivity", nextStartedActivity().getComponent().getClassName());
    }

    private ArrayList<View> find(Dialog dialog, int text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, app().getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
