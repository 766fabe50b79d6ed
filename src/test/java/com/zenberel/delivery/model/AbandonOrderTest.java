package com.zenberel.delivery.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import app.core.BaseApplication;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zenberel.delivery.model.order.abandon.AbandonOrderApi;
import com.zenberel.delivery.model.order.abandon.AbandonOrderRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.NetworkModule;
import ru.mibetec.base.model.network.RetrofitApiProvider;
import ru.mibetec.base.model.network.country.CountrySettingsImpl;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.base.model.session.SessionStoreFactory;
import stubs.backend.BackendServer;

/**
 * Job 34 (abandon an order): the order's abandon reasons come from the backend stand-in
 * (order-abandon-reasons) into AbandonReasonsList, and abandoning with the chosen reason
 * (abandon-order, the request AbandonOrderView sends) takes the order off the courier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AbandonOrderTest.TestApplication.class)
public class AbandonOrderTest {

    /** BaseApplication holds the context that the network settings (Consts, BuildInfo) read. */
    public static class TestApplication extends BaseApplication {
    }

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Consts.getOverridePreferences(context).edit().putString("api_override", server.baseUrl()).commit();
        SessionStorage session = SessionStoreFactory.INSTANCE.createSessionStore(context, Country.BR, false);
        session.setSession(server.state().openSession(101));
        // The app's Retrofit client; it becomes RetrofitApiProvider.requireInstance(), which the abandon code reads
        new RetrofitApiProvider(context, session, new CountrySettingsImpl(Country.BR), new GlobalErrorHandler(),
                Country.BR, NetworkModule.INSTANCE.createUserAgent(Country.BR));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void abandonedOrderLeavesTheCourier() {
        AbandonReasonsList reasons = new AbandonReasonsList("5101");
        assertNull(reasons.performUpdate());
        assertEquals(3, reasons.getAbandonReasons().size());
        AbandonReason chosen = reasons.getAbandonReasons().get(1);
        assertEquals(12, chosen.getId());

        Throwable error = RetrofitApiProvider.requireInstance()
                .createApi(AbandonOrderApi.class, ApiType.NEW_2_x, new GsonBuilder(), "OrderAbandonApi")
                .abandon(new AbandonOrderRequest("5101", chosen.getId(), "Tyre is flat"))
                .blockingGet();
        assertNull(error);

        JsonObject order = server.state().find("orders", "order_id", "5101");
        assertEquals("available", order.get("status").getAsString());
        assertTrue(order.get("courier_id").isJsonNull());
    }
}
