package com.zenberel.delivery.model.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import app.data.room.resource.CoreDaoProvider;
import com.zenberel.delivery.model.balance.local.BalanceTransaction;
import io.reactivex.observers.TestObserver;
import java.math.BigDecimal;
import java.util.List;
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
import ru.mibetec.base.model.base.NetworkResource;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.NetworkModule;
import ru.mibetec.base.model.network.RetrofitApiProvider;
import ru.mibetec.base.model.network.country.CountrySettingsImpl;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.base.model.session.SessionStoreFactory;
import stubs.backend.BackendServer;

/**
 * Transactions: BalanceRepositoryImpl reads an order's transactions from the backend
 * stand-in (order-transactions) through the app's RetrofitApiProvider. The balance's own list waits on the database (DDatabase is not in
 * the build yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BalanceRepositoryTest.TestApplication.class)
public class BalanceRepositoryTest {

    /** BaseApplication holds the context that the network settings (Consts, BuildInfo) read. */
    public static class TestApplication extends BaseApplication {
    }

    /** The order's transactions are not stored: any use of the database fails the test. */
    private static final CoreDaoProvider NO_DATABASE = new CoreDaoProvider() {
        @Override
        public <T> T getDao(Class<T> daoClass) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void runInTransaction(Function0<Unit> runnable) {
            throw new UnsupportedOperationException();
        }
    };

    private BackendServer server;
    private BalanceRepository repository;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        repository = new BalanceRepositoryFactory()
                .createBalanceRepository(apiProvider(server, 101), NO_DATABASE);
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

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void orderTransactionsComeWithTheirContract() {
        // The result is delivered on the main looper: run it until the answer arrives
        TestObserver<NetworkResource.Snapshot<List<BalanceTransaction>>> result =
                repository.getOrderTransactions(5003L).update().test();
        long deadline = System.currentTimeMillis() + 10_000;
        while (result.valueCount() == 0 && result.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        result.assertNoErrors();
        List<BalanceTransaction> transactions = result.values().get(0).getData();

        assertEquals(2, transactions.size());
        assertEquals(new BigDecimal("120"), transactions.get(0).getAmount());
        assertEquals(true, transactions.get(0).isPoints());
        assertEquals(new BigDecimal("110.00"), transactions.get(1).getAmount());
        assertNotNull(transactions.get(1).getAssociatedContractSummary());
    }
}
