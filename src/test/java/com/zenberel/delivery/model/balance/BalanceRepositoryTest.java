package com.zenberel.delivery.model.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.data.room.resource.CoreDaoProvider;
import com.zenberel.delivery.model.balance.local.BalanceTransaction;
import com.zenberel.delivery.model.provider.BackendApiProvider;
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
import ru.mibetec.base.model.base.NetworkResource;
import stubs.backend.BackendServer;

/**
 * Job 64 (transactions): BalanceRepositoryImpl reads an order's transactions from the backend
 * stand-in (order-transactions). The balance's own list waits on the database (DDatabase is not in
 * the build yet).
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceRepositoryTest {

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
                .createBalanceRepository(new BackendApiProvider(server, 101), NO_DATABASE);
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
