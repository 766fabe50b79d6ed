package ru.mibetec.model.order_batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import app.courier.CourierRepository;
import app.data.room.provider.ClockProvider;
import app.data.room.provider.DaoFactory;
import app.orders.di.OrdersStoreFactory;
import com.zenberel.delivery.db.DatabaseFactory;
import com.zenberel.delivery.db.DatabaseProvider;
import app.data.room.resource.CoreDaoProvider;
import app.data.room.resource.NetworkResourceDao;
import app.di.locale.TranslationResolver;
import ru.mibetec.base.translations.local.Translation;
import app.di.repository.TranslationsSource;
import app.ui.FormFactory;
import br.delivery.R;
import com.google.gson.JsonObject;
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchPresenter;
import com.zenberel.delivery.ui.order_batch.abandon.AbandonOrderBatchView;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import app.core.BaseApplication;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.NetworkModule;
import ru.mibetec.base.model.network.RetrofitApiProvider;
import ru.mibetec.base.model.network.country.CountrySettingsImpl;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.base.model.session.SessionStoreFactory;
import ru.mibetec.base.formatter.currency.local.RuCurrencyFormatUtils;
import ru.mibetec.base.model.base.RoomNetworkResource;
import ru.mibetec.base.ui.adapter.BaseListAdapter;
import ru.mibetec.base.utils.OptionalValue;
import ru.mibetec.model.courier.local.models.CourierWithRelations;
import ru.mibetec.model.order_batch.local.AbandonOrderBatchReason;
import ru.mibetec.model.order_batch.local.OrderBatch;
import ru.mibetec.model.order_batch.local.OrderBatchDao;
import ru.mibetec.model.order_batch.local2.AvailableOrderBatchListInfo;
import stubs.backend.BackendServer;

/**
 * Jobs 41 (a batch's details and taking it) and 42 (abandoning a batch): OrderBatchProvider, as
 * OrderBatchProviderFactory makes it (StartPart's wiring) with the app's RetrofitApiProvider, against
 * the backend stand-in (courier 101; batch 601 is available, 602 is the courier's). DDatabase is not
 * in the build yet, so the batches are kept in a map in place of its OrderBatchDao.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderBatchJobsTest.TestApplication.class)
public class OrderBatchJobsTest {

    /** BaseApplication holds the context that the network settings (Consts, BuildInfo) read. */
    public static class TestApplication extends BaseApplication {
    }

    private BackendServer server;
    private OrderBatchRepository repository;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // An active order records its version in the app's order history (StartPart's OrderVersionHistory)
        new OrdersStoreFactory().createOrderVersionHistory(DatabaseFactory.provideDatabase(
                new DatabaseProvider(), RuntimeEnvironment.getApplication()), DaoFactory.provideDao(new ClockProvider()));
        repository = OrderBatchProviderFactory2.provideOrderBatch(new OrderBatchProviderFactory(),
                apiProvider(server, 101), NO_COURIER, new MemoryDatabase());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void courierOpensAnAvailableBatchAndTakesIt() {
        OrderBatch batch = await(repository.getOrderBatch(601L));
        assertEquals(OrderBatch.Status.AVAILABLE, batch.getStatus());
        assertEquals(1, batch.getOrders().size());

        // Opening it is logged with the list's refresh id
        TestObserver<Void> logged = repository.changeStatus(601L, "refresh-1").test();
        idleUntil(() -> logged.completions() > 0 || logged.errorCount() > 0);
        logged.assertComplete();
        assertEquals(101, batchAtBackend(601).getAsJsonArray("viewed_by").get(0).getAsInt());

        OrderBatch taken = await(repository.fetchOrderBatch(601L));
        assertEquals(OrderBatch.Status.ACTIVE, taken.getStatus());
        assertEquals("active", server.state().find("orders", "order_id", "5001").get("status").getAsString());
        // The answer of take-order-batch is the batch's details now
        assertEquals(OrderBatch.Status.ACTIVE, await(repository.refreshOrderBatch(601L)).getStatus());
    }

    @Test
    public void aTakenBatchIsAbandonedWithAReasonOnlyAfterOneIsChosen() {
        await(repository.getOrderBatch(602L));
        AbandonOrderBatchPresenter presenter = new AbandonOrderBatchPresenter(602L, repository,
                new RuCurrencyFormatUtils(new Locale("ru", "ru")), translations());
        RecordingView view = new RecordingView();
        presenter.attachView(view);
        idleUntil(() -> view.items != null);
        assertEquals(server.state().list("order_batch_abandon_reasons").size(), view.items.size());

        presenter.submitAbandon();
        assertEquals(RuntimeEnvironment.getApplication().getString(
                R.string.order_batch_details_abandon_reasons_nothing_selected_error), view.error);
        assertEquals("active", batchAtBackend(602).get("status").getAsString());

        AbandonOrderBatchReason first = await(repository.queryAbandonReasons(602L)).get(0);
        presenter.selectReason(first.getId());
        presenter.submitAbandon();
        idleUntil(() -> view.complete != null);
        assertEquals("available", batchAtBackend(602).get("status").getAsString());
        assertTrue(view.progressHidden);
    }

    @Test
    public void anotherCouriersBatchIsUnavailable() {
        server.state().find("order_batches", "order_batch_id", "601").addProperty("status", "active");
        TestObserver<OrderBatch> result = repository.getOrderBatch(601L).test();
        idleUntil(() -> result.errorCount() > 0 || result.valueCount() > 0);
        Throwable error = result.errors().get(0);
        assertTrue(error instanceof ru.mibetec.model.order_batch.local.OrderBatchLoadingException);
        assertEquals(ru.mibetec.model.order_batch.local.OrderBatchError.Unavailable.INSTANCE,
                ((ru.mibetec.model.order_batch.local.OrderBatchLoadingException) error).getError());
    }

    /** The app's Retrofit client pointed at the stand-in (api_override of a debug build), signed in as the courier. */
    private static RetrofitApiProvider apiProvider(BackendServer server, int courierId) {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Consts.getOverridePreferences(context).edit().putString("api_override", server.baseUrl()).commit();
        SessionStorage session = SessionStoreFactory.INSTANCE.createSessionStore(context, Country.BR, false);
        session.setSession(server.state().openSession(courierId));
        return new RetrofitApiProvider(context, session, new CountrySettingsImpl(Country.BR), new GlobalErrorHandler(),
                Country.BR, NetworkModule.INSTANCE.createUserAgent(Country.BR));
    }

    private JsonObject batchAtBackend(int id) {
        return server.state().find("order_batches", "order_batch_id", String.valueOf(id));
    }

    /** The answers come on the main looper: run it until the single ends. */
    private static <T> T await(Single<T> single) {
        TestObserver<T> result = single.test();
        idleUntil(() -> result.valueCount() > 0 || result.errorCount() > 0);
        result.assertNoErrors();
        return result.values().get(0);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static TranslationResolver translations() {
        Application app = RuntimeEnvironment.getApplication();
        return FormFactory.INSTANCE.create(app, app.getResources(), new TranslationsSource() {
            @Override
            public void refresh() {
            }

            @Override
            public void cancel() {
            }

            @Override
            public List<Translation> getTranslations() {
                return Collections.emptyList();
            }

            @Override
            public Translation findTranslation(String key) {
                return null;
            }
        });
    }

    private static final class RecordingView implements AbandonOrderBatchView {
        List<BaseListAdapter> items;
        String error;
        String complete;
        boolean progressHidden;

        @Override public void closeScreen() { }
        @Override public void showItems(List<? extends BaseListAdapter> items) { this.items = new ArrayList<>(items); }
        @Override public void showErrorDialog(String errorMessage) { error = errorMessage; }
        @Override public void setAbandonButtonTitle(String title) { }
        @Override public void hideAbandonProgress() { progressHidden = true; }
        @Override public void showLoadingState() { }
        @Override public void showGenericErrorDialog(String errorMessage) { error = errorMessage; }
        @Override public void setScreenTitle(String screenTitle) { }
        @Override public void showAbandonProgress() { }
        @Override public void showLoadingError(String errorMessage, String retryButtonTitle) { error = errorMessage; }
        @Override public void showAbandonComplete(String message) { complete = message; }
        @Override public void setInstructions(String title, String description) { }
    }

    /** The courier is not read by these jobs (only the available list follows it). */
    private static final CourierRepository NO_COURIER = new CourierRepository() {
        @Override public CourierWithRelations getCachedCourier() { throw new UnsupportedOperationException(); }
        @Override public FetchResult fetchCourier() { throw new UnsupportedOperationException(); }
        @Override public CourierWithRelations getCurrentCourier() { return null; }
        @Override public void updateCourier(CourierWithRelations courier) { throw new UnsupportedOperationException(); }
        @Override public Single<CourierWithRelations> setIsWorking(boolean isWorking) { throw new UnsupportedOperationException(); }
        @Override public Observable<OptionalValue<CourierWithRelations>> observeCourier() { return Observable.never(); }
        @Override public void remove(int id) { throw new UnsupportedOperationException(); }
    };

    /** In place of DDatabase: the batches by id, the list info, update times dropped. */
    private static final class MemoryDatabase implements CoreDaoProvider {
        final Map<Long, OrderBatch> batches = new HashMap<>();
        AvailableOrderBatchListInfo query;

        private final OrderBatchDao orderBatchDao = new OrderBatchDao() {
            @Override public void insertAll(List<OrderBatch> list) { for (OrderBatch b : list) batches.put(b.getId(), b); }
            @Override public void deleteAll() { batches.clear(); }
            @Override public void setQuery(AvailableOrderBatchListInfo info) { query = info; }
            @Override public List<OrderBatch> getByStatus(OrderBatch.Status status) {
                List<OrderBatch> found = new ArrayList<>();
                for (OrderBatch b : batches.values()) if (b.getStatus() == status) found.add(b);
                return found;
            }
            @Override public void deleteByStatus(OrderBatch.Status status) { batches.values().removeIf(b -> b.getStatus() == status); }
            @Override public void clear() { query = null; }
            @Override public AvailableOrderBatchListInfo getQuery() { return query; }
            @Override public OrderBatch getById(long id) { return batches.get(id); }
        };

        private final NetworkResourceDao resourceDao = new NetworkResourceDao() {
            @Override public RoomNetworkResource.Entity createResource(String url, String type) { throw new UnsupportedOperationException(); }
            @Override public void saveResource(RoomNetworkResource.Entity item) { }
        };

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getDao(Class<T> daoClass) {
            if (daoClass == OrderBatchDao.class) return (T) orderBatchDao;
            if (daoClass == NetworkResourceDao.class) return (T) resourceDao;
            throw new UnsupportedOperationException(daoClass.getName());
        }

        @Override
        public void runInTransaction(Function0<Unit> runnable) {
            runnable.invoke();
        }
    }
}
