package com.zenberel.delivery.model.promocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.JsonObject;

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
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.model.network.country.CountrySettingsImpl;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.session.SessionStorage;
import ru.mibetec.base.model.session.SessionStoreFactory;
import stubs.backend.BackendServer;

/**
 * Job 56 (a referral promo code): PromoCodeService, made as the app makes it (PromoCodeServiceFactory
 * over the app's RetrofitApiProvider pointed at the stand-in, as BalanceRepositoryTest does), checks a code at the backend stand-in, which refuses an unknown one.
 * (Applying a known code reports to Analytics, which DApplication initializes at the start.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PromoCodeServiceTest.TestApplication.class)
public class PromoCodeServiceTest {

    /** BaseApplication holds the context that the network settings (Consts, BuildInfo) read. */
    public static class TestApplication extends BaseApplication {
    }

    private static final int COURIER_ID = 101;

    private BackendServer server;
    private PromoCodeService service;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        service = new PromoCodeServiceFactory().create(
                apiProvider(server, COURIER_ID), RuntimeEnvironment.getApplication());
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
    public void anUnknownCodeIsRefusedAndAKnownOneValidates() {
        // The app's client turns the refusal into its ApiException, carrying the parameter error
        Throwable refused = service.validatePromoCode("NOPE42").blockingGet();
        assertNotNull(refused);
        assertTrue(((ApiException) refused).getError().getParameterCodes().toString().contains("referral_promo_code"));

        assertEquals(null, service.validatePromoCode("WELCOME10").blockingGet());
    }

    @Test
    public void anUnknownCodeIsNotApplied() {
        Throwable refused = service.submitPromoCode("NOPE42").blockingGet();

        assertNotNull(refused);
        assertFalse(courier().has("applied_referral_promo_code"));
    }

    private JsonObject courier() {
        return server.state().courierById(COURIER_ID);
    }
}
