/*
 * Tests TopUpRepository end to end against a BackendServer that each test starts in setUp and
 * stops in tearDown. setUp builds the repository on the RetrofitApiProvider that apiProvider wires
 * up. The tests then request payment pages and open their URLs with a plain OkHttpClient, as a
 * browser would. Each test reads the courier's balance_total straight from the server's state to
 * see the effect.
 */
package com.zenberel.delivery.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenberel.delivery.model.top_up.local.TopUpBalancePaymentPage;
import com.zenberel.delivery.model.top_up.local.TopUpError;
import com.zenberel.delivery.model.top_up.local.TopUpException;
import java.math.BigDecimal;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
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
import stubs.backend.BackendServer;

/**
 * Topping up the balance: TopUpRepository asks the backend stand-in for a payment page; the
 * page's success URL credits the courier's balance at the stand-in. The repository reaches the
 * stand-in through the app's RetrofitApiProvider, with the courier's session in the session store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TopUpRepositoryTest.TestApplication.class)
public class TopUpRepositoryTest {

    /** BaseApplication holds the context that the network settings (Consts, BuildInfo) read. */
    public static class TestApplication extends BaseApplication {
    }

    /**
     * Courier id used both to open the session and to find the balance in the server state; the
     * two must match, or totalBalance reads another courier's balances.
     */
    private static final int COURIER_ID = 101;

    private BackendServer server;
    private OkHttpClient http;
    private TopUpRepository repository;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        http = new OkHttpClient();
        // The server must already be running here, because apiProvider writes its base URL and a
        // session it opens into the settings the provider reads.
        repository = new TopUpRepositoryFactory().createRepository(apiProvider(server, COURIER_ID));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paidAmountIsAddedToTheBalance() throws Exception {
        // blockingGet waits for the Single; an error from it is thrown here and fails the test.
        TopUpBalancePaymentPage page = repository.getPaymentPage(new BigDecimal("50")).blockingGet();

        assertTrue(page.getPaymentFormUrl().startsWith(server.baseUrl() + "/payment/"));
        open(page.getPaymentFormUrl());
        // Opening the payment form alone leaves the balance at its starting 152.40; only the
        // success URL credits it, so 152.40 + 50 gives 202.40 below.
        assertEquals("152.40", totalBalance());
        open(page.getSuccessUrl());
        assertEquals("202.40", totalBalance());
    }

    @Test
    public void withoutAmountAndWithoutDebtThereIsNothingToPay() {
        try {
            // A null amount asks for the debt to be paid off; with the positive total the first
            // test shows, this fails with a TopUpException carrying NO_DEBT_TO_PAY.
            repository.getPaymentPage(null).blockingGet();
            fail("a page without debt");
        } catch (TopUpException e) {
            assertSame(TopUpError.NO_DEBT_TO_PAY, e.getError());
        }
    }

    @Test
    public void withoutAmountTheDebtIsPaidOff() throws Exception {
        // balanceTotal returns the live JsonObject inside the server state, so this edit puts the
        // courier 30.00 in debt before the request.
        balanceTotal().addProperty("amount", "-30.00");

        TopUpBalancePaymentPage page = repository.getPaymentPage(null).blockingGet();
        // With no amount the page pays the whole debt, so after the success URL -30.00 + 30.00
        // leaves 0.00.
        open(page.getSuccessUrl());

        assertEquals("0.00", totalBalance());
    }

    /** The app's Retrofit client pointed at the stand-in (api_override of a debug build), signed in as the courier. */
    private static RetrofitApiProvider apiProvider(BackendServer server, int courierId) {
        Context context = RuntimeEnvironment.getApplication();
        // Consts reads api_override only in a debuggable build, so the flag is set on the
        // application info before the preference matters.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // commit writes synchronously, so the override is stored before RetrofitApiProvider reads
        // the base URL.
        Consts.getOverridePreferences(context).edit().putString("api_override", server.baseUrl()).commit();
        SessionStorage session = SessionStoreFactory.INSTANCE.createSessionStore(context, Country.BR, false);
        // Storing the session the server opened makes the provider's requests run as this courier.
        session.setSession(server.state().openSession(courierId));
        return new RetrofitApiProvider(context, session, new CountrySettingsImpl(Country.BR), new GlobalErrorHandler(),
                Country.BR, NetworkModule.INSTANCE.createUserAgent(Country.BR));
    }

    private void open(String url) throws Exception {
        // The call runs synchronously on the test thread; try-with-resources closes the Response
        // and its body.
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
        }
    }

    private String totalBalance() {
        return balanceTotal().get("amount").getAsString();
    }

    private JsonObject balanceTotal() {
        // Walks the courier's balances array and returns the first entry whose type is
        // balance_total.
        for (JsonElement balance : server.state().courierById(COURIER_ID).getAsJsonArray("balances")) {
            if ("balance_total".equals(balance.getAsJsonObject().get("type").getAsString())) {
                return balance.getAsJsonObject();
            }
        }
        // Thrown instead of returning null, so a courier without that entry fails with a clear
        // message.
        throw new AssertionError("no balance_total");
    }
}
