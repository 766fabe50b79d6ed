package com.zenberel.delivery.model.markorderviewed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenberel.delivery.model.orderlogging.OrderLoggingModule;
import com.zenberel.delivery.model.orderlogging.RepositoryFactory;

import java.util.concurrent.TimeUnit;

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
 * Job 21 (an active order marked viewed): MarkOrderViewedUseCase, made as OrdersListsPart makes it
 * (OrderLoggingModule's MarkOrderViewedApi on the app's RetrofitApiProvider), sends the order to
 * the stand-in's mark-active-orders-viewed, which records it for the signed-in courier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MarkOrderViewedUseCaseTest.TestApplication.class)
public class MarkOrderViewedUseCaseTest {

    /** BaseApplication holds the context that the network settings (Consts, BuildInfo) read. */
    public static class TestApplication extends BaseApplication {
    }

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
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

    @Test
    public void activeOrderIsMarkedViewedForTheCourier() {
        MarkOrderViewedUseCase useCase = ClientFactory.provide(
                RepositoryFactory.provide(new OrderLoggingModule(), apiProvider(server, 101)));

        useCase.execute(new MarkOrderViewedUseCase.RequestValues("5002"))
                .timeout(10, TimeUnit.SECONDS)
                .blockingFirst();

        JsonArray viewed = server.state().list("viewed_active_orders");
        assertEquals(1, viewed.size());
        JsonObject record = viewed.get(0).getAsJsonObject();
        assertEquals(101, record.get("courier_id").getAsInt());
        assertEquals("5002", record.get("order_id").getAsString());
    }
}
