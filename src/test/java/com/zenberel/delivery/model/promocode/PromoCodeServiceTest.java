package com.zenberel.delivery.model.promocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.zenberel.delivery.model.provider.BackendApiProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import stubs.backend.BackendServer;

/**
 * Job 56 (a referral promo code): PromoCodeService, made as the app makes it (PromoCodeServiceFactory
 * over an ApiProvider), checks a code at the backend stand-in, which refuses an unknown one.
 * (Applying a known code reports to Analytics, which DApplication initializes at the start.)
 */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeServiceTest {

    private static final int COURIER_ID = 101;

    private BackendServer server;
    private PromoCodeService service;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        service = new PromoCodeServiceFactory().create(
                new BackendApiProvider(server, COURIER_ID), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUnknownCodeIsRefusedAndAKnownOneValidates() {
        Throwable refused = service.validatePromoCode("NOPE42").blockingGet();
        assertNotNull(refused);
        assertEquals(400, ((HttpException) refused).code());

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
