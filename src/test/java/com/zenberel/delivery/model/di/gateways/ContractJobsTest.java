/*
 * Drives the contract repository, the abandon use case and the contract-point repository over real
 * HTTP against a BackendServer started for each test. Bookings are set up by writing the server's
 * JSON state directly, and effects are checked by reading that state back. setUp feeds one
 * signed-in Retrofit client into the API, the remote handler and the repository, so every call in
 * a test goes out as courier 101; tearDown stops the server. Results arrive through RxJava and the
 * main looper, so every wait goes through idleUntil, which pumps Robolectric's main looper until a
 * condition holds or ten seconds pass.
 */
package com.zenberel.delivery.model.di.gateways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zenberel.delivery.ui.contract.RouteTest;
import com.zenberel.delivery.model.contract.model.entity.ContractEntity;
import com.zenberel.delivery.model.contract.model.entity.DetailedContract;
import com.zenberel.delivery.model.contract.model.entity.ExecutionStatus;
import com.zenberel.delivery.model.contract.model.entity.RoutePointEntity;
import com.zenberel.delivery.model.di.api.ApiServiceFactory;
import com.zenberel.delivery.model.di.api.ContractApiFactory;
import com.zenberel.delivery.model.di.errors.AbandonOrderUseCase;
import com.zenberel.delivery.model.di.handlers.ContractApi;
import com.zenberel.delivery.model.di.handlers.ContractRemoteDataSource;
import com.zenberel.delivery.model.di.handlers.HandlerFactory;
import com.zenberel.delivery.model.di.repositories.ContractLocalDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.BaseApplication;
import app.zensaro.ZensaRoRepository;
import app.zensaro.ZensaRoRepositoryFactory;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.NetworkModule;
import ru.mibetec.base.model.network.RetrofitApiProvider;
import ru.mibetec.base.model.network.country.CountrySettingsImpl;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.network.legacy_error.ErrorCodeMapper;
import ru.mibetec.base.model.network.legacy_error.ErrorInterceptorFactory;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.base.model.session.SessionStoreFactory;
import ru.mibetec.base.utils.GeoLocation;
import ru.mibetec.model.add_contract_point.local.AddZensaRoStatus;
import ru.mibetec.model.add_contract_point.local.InvalidAddressException;
import stubs.backend.BackendServer;

/**
 * The courier's contract and its route (abandoning it too), and adding a contract point:
 * the contract's repository, its abandon use case and ZensaRoRepository, made as the app makes them
 * (StartPart, ZensaRoRepositoryFactory), against the backend stand-in, signed in as courier 101.
 * DDatabase is not in the build yet, so the stored contract is kept in memory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContractJobsTest.TestApplication.class)
public class ContractJobsTest {

    /** BaseApplication holds the context that the network settings (Consts, BuildInfo) read. */
    public static class TestApplication extends BaseApplication {
    }

    /**
     * Started afresh in each setUp, so contracts booked in one test never reach another.
     */
    private BackendServer server;
    private RetrofitApiProvider apiProvider;
    /**
     * Shared by the repository and the abandon use case, so both go through the same interceptors
     * and session.
     */
    private ContractRemoteDataSource remote;
    private ContractRepository repository;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        apiProvider = apiProvider(server, 101);
        ContractApi api = ApiServiceFactory.provideApiService(new ContractApiFactory(), apiProvider);
        remote = HandlerFactory.provideHandler(ErrorInterceptorFactory.provideErrorInterceptor(),
                ErrorInterceptorFactory.provideErrorInterceptor(), api);
        // The in-memory StoredContract is the repository's local store for this test.
        repository = GatewayFactory.provideGateway(api, remote, new StoredContract());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCouriersContractShowsItsRouteAndIsAbandoned() {
        // Before any booking the server holds no contract for courier 101; assertSame checks the
        // shared Empty singleton itself, not an equal copy.
        assertSame(ContractResult.Empty.INSTANCE, refresh());

        JsonObject contract = bookContract(5002);
        ContractResult result = refresh();
        DetailedContract route = ((ContractResult.Success) result).getContract();
        assertEquals(new java.math.BigDecimal("80.00"), route.getPayment());
        List<RoutePointEntity> points = route.getPoints();
        assertEquals(2, points.size());
        // 5002's first point is done, its second is where to go now
        assertEquals(ExecutionStatus.COMPLETED, points.get(0).getExecutionStatus());
        assertEquals(ExecutionStatus.ACTIVE, points.get(1).getExecutionStatus());
        assertEquals("Rua Haddock Lobo, 595, São Paulo", points.get(1).getAddress());
        // The stored contract shows the same contract and route
        DetailedContract stored = repository.getContract();
        assertEquals(route.getStatus(), stored.getStatus());
        assertEquals(route.getStartDateTime(), stored.getStartDateTime());
        assertEquals(points, stored.getPoints());

        // The use case uses the same remote as the repository and sends the id read back from the
        // contract's JSON.
        AbandonOrderUseCase.Response abandoned = await(new AbandonOrderUseCase(remote, new ErrorCodeMapper())
                .execute(new AbandonOrderUseCase.RequestValues(contract.get("time_slot_contract_id").getAsLong())));
        assertTrue(abandoned.isSuccess());
        // contract is the live object in the server's state, so its status shows what the abandon
        // request changed there.
        assertEquals("canceled", contract.get("status").getAsString());
        assertEquals("available", server.state().find("orders", "order_id", "5002").get("status").getAsString());
        // Once the contract is abandoned, a new refresh finds nothing again.
        assertSame(ContractResult.Empty.INSTANCE, refresh());
    }

    @Test
    public void anotherCouriersContractIsNotAbandoned() {
        JsonObject contract = bookContract(5002);
        // Reassigning the booked contract to courier 102 in the server's state makes courier 101's
        // abandon request fail and leaves the status active.
        contract.addProperty("courier_id", 102);

        AbandonOrderUseCase.Response abandoned = await(new AbandonOrderUseCase(remote, new ErrorCodeMapper())
                .execute(new AbandonOrderUseCase.RequestValues(contract.get("time_slot_contract_id").getAsLong())));
        assertFalse(abandoned.isSuccess());
        assertEquals("active", contract.get("status").getAsString());
    }

    @Test
    public void aContractPointIsValidatedThenAddedWithItsPhoto() throws Exception {
        JsonObject contract = bookContract();
        ZensaRoRepository points = new ZensaRoRepositoryFactory().create(apiProvider, new FixedClock());
        GeoLocation courier = new GeoLocation(-23.5614, -46.6559);

        // A point far from the contract's start is refused with the address's code
        TestObserver<Void> far = points.validate(courier, new GeoLocation(-22.9068, -43.1729), "Rio de Janeiro").test();
        // Waits for either outcome, so a completion instead of an error leaves errors() empty and
        // makes the get(0) below throw.
        idleUntil(() -> far.errorCount() > 0 || far.completions() > 0);
        InvalidAddressException refused = (InvalidAddressException) far.errors().get(0);
        assertEquals("point_is_far_away_from_base_point", refused.getRawCodes().get(0));

        GeoLocation address = new GeoLocation(-23.5630, -46.6543);
        TestObserver<Void> valid = points.validate(courier, address, "Avenida Paulista, 1578").test();
        idleUntil(() -> valid.errorCount() > 0 || valid.completions() > 0);
        valid.assertComplete();

        // A 4 by 4 ARGB bitmap is enough for the request to carry a non-empty photo, which
        // photo_length checks below.
        AddZensaRoStatus added = await(points.addZensaRo(courier, address, "Avenida Paulista, 1578",
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)));
        // Checked in before the contract's start (FixedClock)
        assertTrue(added.isTooEarlyCheckin());
        // Read from the contract's live JSON, so this shows the server recorded the point on that
        // contract.
        JsonObject point = contract.getAsJsonArray("added_points").get(0).getAsJsonObject();
        assertEquals("Avenida Paulista, 1578", point.get("address").getAsString());
        assertTrue(point.get("photo_length").getAsInt() > 0);
    }

    /**
     * The courier's booked contract, as book-time-slots leaves it: slot 701 from key point 1001 (or
     * the seed's start without key points), holding the given orders.
     */
    private JsonObject bookContract(int... orderIds) {
        // The id comes from the server's contracts counter and is then written onto the contract
        // that activeContract built.
        int id = server.state().nextId("contracts", "time_slot_contract_id");
        JsonObject contract = RouteTest.activeContract(server, orderIds);
        contract.addProperty("time_slot_contract_id", id);
        // One start object serves as both start and finish point. The validation test measures a
        // far point against this start.
        JsonObject start = new JsonObject();
        start.addProperty("address", "Av. Paulista, 1000, São Paulo");
        start.addProperty("latitude", -23.5646);
        start.addProperty("longitude", -46.6527);
        contract.add("start_point", start);
        contract.add("finish_point", start);
        return contract;
    }

    /**
     * Subscribes before calling refreshContract so a result emitted during the refresh is caught.
     * Only the first result is returned. The CopyOnWriteArrayList lets another thread add results
     * while idleUntil reads the list.
     */
    private ContractResult refresh() {
        List<ContractResult> results = new CopyOnWriteArrayList<>();
        repository.observeResults().subscribe(results::add);
        repository.refreshContract();
        idleUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    /**
     * Pumps the main looper until the Single emits or fails, then fails the test on an error, so
     * callers get the value directly.
     */
    private static <T> T await(Single<T> single) {
        TestObserver<T> observer = single.test();
        idleUntil(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /**
     * Checks the condition first, so one that already holds returns without idling. Otherwise it
     * runs queued main-looper tasks and sleeps 10 ms between checks, so background threads can
     * post their results back. It gives up with an AssertionError once ten seconds have passed.
     */
    private static void idleUntil(java.util.function.BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app's Retrofit client pointed at the stand-in (api_override of a debug build), signed in as the courier. */
    private static RetrofitApiProvider apiProvider(BackendServer server, int courierId) {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Written with commit, which is synchronous, so the override is stored before the
        // RetrofitApiProvider below reads it.
        Consts.getOverridePreferences(context).edit().putString("api_override", server.baseUrl()).commit();
        SessionStorage session = SessionStoreFactory.INSTANCE.createSessionStore(context, Country.BR, false);
        // openSession registers a session for the given courier on the server, so requests made
        // through this storage are authorised as that courier.
        session.setSession(server.state().openSession(courierId));
        return new RetrofitApiProvider(context, session, new CountrySettingsImpl(Country.BR), new GlobalErrorHandler(),
                Country.BR, NetworkModule.INSTANCE.createUserAgent(Country.BR));
    }

    /** In place of DDatabase's ContractDao: the one stored contract. */
    private static final class StoredContract implements ContractLocalDataSource {
        /**
         * Null until the first save.
         */
        private ContractEntity stored;

        @Override
        public Single<ContractEntity> getContracts() {
            // With nothing saved, getContracts fails with NoSuchElementException, since
            // Single.just does not accept null.
            return stored == null ? Single.error(new NoSuchElementException()) : Single.just(stored);
        }

        @Override
        public void saveContract(ContractEntity contractEntity) {
            // Each save replaces the previous contract, so at most one is held.
            stored = contractEntity;
        }
    }

    /** The app's clock, fixed before the contract (the seed's morning, the contract being moved on with the run's clock). */
    private static final class FixedClock implements app.data.room.provider.Clock {
        @Override
        public org.joda.time.DateTime now() {
            // Always the same instant in UTC, so time checks against the contract's start give the
            // same answer on every run.
            return new org.joda.time.DateTime(2026, 12, 16, 9, 0, org.joda.time.DateTimeZone.UTC);
        }

        @Override
        public org.joda.time.DateTime nowIn(org.joda.time.DateTimeZone zone) {
            // withZone keeps the same instant and changes only the zone its fields are shown in.
            return now().withZone(zone);
        }
    }
}
