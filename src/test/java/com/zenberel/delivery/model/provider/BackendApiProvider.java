package com.zenberel.delivery.model.provider;

import com.google.gson.GsonBuilder;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.mibetec.base.model.network.ApiProvider;
import ru.mibetec.base.model.network.ApiType;
import stubs.backend.BackendServer;

/**
 * Test support: the app's RetrofitApiProvider is not in the build yet, so the repositories reach
 * the backend stand-in through the same Retrofit set-up (its two API bases), sending a courier's
 * session in the header that SessionHeadersInterceptor sends.
 */
public final class BackendApiProvider implements ApiProvider {

    private final BackendServer server;
    public final OkHttpClient http;

    public BackendApiProvider(BackendServer server, int courierId) {
        this.server = server;
        String session = server.state().openSession(courierId);
        http = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("X-DV-Session", session).build()))
                .build();
    }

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
}
