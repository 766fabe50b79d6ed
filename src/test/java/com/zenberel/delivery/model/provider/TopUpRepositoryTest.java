package com.zenberel.delivery.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.GsonBuilder;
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
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.network.ApiType;
import stubs.backend.BackendServer;

/**
 * Job 65 (top up the balance): TopUpRepository asks the backend stand-in for a payment page; the
 * page's success URL credits the courier's balance at the stand-in.
 */
public class TopUpRepositoryTest {

    private static final int COURIER_ID = 101;

    private BackendServer server;
    private OkHttpClient http;
    private TopUpRepository repository;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        String session = server.state().openSession(COURIER_ID);
        // The app's RetrofitApiProvider is not in the build yet: the same Retrofit set-up, with
        // the session header its SessionHeadersInterceptor sends.
        http = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("X-DV-Session", session).build()))
                .build();
        ApiProvider provider = new ApiProvider() {
            @Override
            public <T> T createApi(Class<T> api, ApiType apiType, GsonBuilder gsonBuilder, String tag) {
                String path = apiType == ApiType.NEW_2_x ? "/api/courier/2.22/" : "/api/";
                return new Retrofit.Builder()
                        .baseUrl(server.baseUrl() + path)
                        .client(http)
                        .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(api);
            }
        };
        repository = new TopUpRepositoryFactory().createRepository(provider);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paidAmountIsAddedToTheBalance() throws Exception {
        TopUpBalancePaymentPage page = repository.getPaymentPage(new BigDecimal("50")).blockingGet();

        assertTrue(page.getPaymentFormUrl().startsWith(server.baseUrl() + "/payment/"));
        open(page.getPaymentFormUrl());
        assertEquals("152.40", totalBalance());
        open(page.getSuccessUrl());
        assertEquals("202.40", totalBalance());
    }

    @Test
    public void withoutAmountAndWithoutDebtThereIsNothingToPay() {
        try {
            repository.getPaymentPage(null).blockingGet();
            fail("a page without debt");
        } catch (TopUpException e) {
            assertSame(TopUpError.NO_DEBT_TO_PAY, e.getError());
        }
    }

    @Test
    public void withoutAmountTheDebtIsPaidOff() throws Exception {
        balanceTotal().addProperty("amount", "-30.00");

        TopUpBalancePaymentPage page = repository.getPaymentPage(null).blockingGet();
        open(page.getSuccessUrl());

        assertEquals("0.00", totalBalance());
    }

    private void open(String url) throws Exception {
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
        }
    }

    private String totalBalance() {
        return balanceTotal().get("amount").getAsString();
    }

    private JsonObject balanceTotal() {
        for (JsonElement balance : server.state().courierById(COURIER_ID).getAsJsonArray("balances")) {
            if ("balance_total".equals(balance.getAsJsonObject().get("type").getAsString())) {
                return balance.getAsJsonObject();
            }
        }
        throw new AssertionError("no balance_total");
    }
}
