/*
 * Each test starts a local BackendServer, writes its base URL into the api_override preference,
 * and builds a RetrofitApiProvider for Brazil, so SmsApi and CaptchaApi calls reach that server.
 * The tests check four things. A provider built after the setting changes follows the new URL.
 * Server refusals arrive as ApiException with parsed codes. Legacy 1.x APIs share the same base
 * URL. An error listener answering RETRY to REQUIRED_CAPTCHA gets the original request sent again.
 * Every API comes from a new provider built inside the test, so no provider outlives a test.
 */
package ru.mibetec.base.model.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.GsonBuilder;
import com.zenberel.delivery.model.registration.sms.SendVerificationSmsRequest;
import com.zenberel.delivery.model.registration.sms.SmsApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core.BaseApplication;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.country.CountrySettingsImpl;
import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.model.network.error.ApiParameterErrorCode;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract;
import ru.mibetec.base.model.session.SessionStoreFactory;
import ru.mibetec.model.captcha.challenge.CaptchaApi;
import ru.mibetec.model.captcha.challenge.CaptchaResponse;
import stubs.backend.BackendServer;

/**
 * The app's Retrofit client (RetrofitApiProvider and its interceptors) against the backend
 * stand-in, reached through the api_override setting of a debug build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetrofitApiProviderTest.TestApplication.class)
public class RetrofitApiProviderTest {

    public static class TestApplication extends BaseApplication {
    }

    /**
     * The server stores issued SMS codes under the phone number, and the assertions read them back
     * with this same number.
     */
    private static final String PHONE = "5511987654321";

    /**
     * Started in setUp and stopped in tearDown, so sent codes and the captcha flag never carry
     * over to another test.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws IOException {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // Consts.getBaseUrl reads api_override only in a debug build.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // This runs after the debuggable flag is set. Providers are built later, inside each test,
        // so they read this server's URL.
        pointAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void pointAt(BackendServer backend) {
        // commit writes synchronously, so a provider built right after this call already sees the
        // new URL.
        Consts.getOverridePreferences(context).edit().putString("api_override", backend.baseUrl()).commit();
    }

    private ApiProvider createProvider() {
        return createProvider(new GlobalErrorHandler());
    }

    /**
     * Only the error handler changes between tests. The captcha test passes one that has a
     * listener; every other caller gets a plain GlobalErrorHandler.
     */
    private ApiProvider createProvider(GlobalErrorHandlerContract errorHandler) {
        return new RetrofitApiProvider(
                context,
                SessionStoreFactory.INSTANCE.createSessionStore(context, Country.BR, false),
                new CountrySettingsImpl(Country.BR),
                errorHandler,
                Country.BR,
                NetworkModule.INSTANCE.createUserAgent(Country.BR));
    }

    private SmsApi smsApi() {
        // A new provider is built on each call, so the api_override value current at that moment
        // is the one used.
        return createProvider().createApi(SmsApi.class, ApiType.NEW_2_x, new GsonBuilder(), "SmsApi");
    }

    /**
     * Returns the ApiException the call fails with. If the server accepts the request, fail throws
     * AssertionError, and the final return null only satisfies the compiler. Other exception types
     * are not caught and fail the test.
     */
    private ApiException refusalOf(SendVerificationSmsRequest request) {
        try {
            smsApi().sendVerificationSms(request).blockingAwait();
        } catch (ApiException e) {
            return e;
        }
        fail("the stand-in accepted " + request);
        return null;
    }

    @Test
    public void retrofitCallReachesTheServerOfTheSetting() {
        // blockingAwait rethrows any error, so a stored SMS code shows that the request reached
        // this server and was accepted.
        smsApi().sendVerificationSms(new SendVerificationSmsRequest(PHONE, "device-1")).blockingAwait();

        assertNotNull(server.state().smsCode(PHONE));
    }

    @Test
    public void nextApiGoesToTheNewlySetServer() throws IOException {
        // Pointing the setting at a second server before smsApi builds its provider shows that the
        // URL is read each time a provider is built.
        BackendServer other = BackendServer.start();
        try {
            pointAt(other);

            smsApi().sendVerificationSms(new SendVerificationSmsRequest(PHONE, "device-1")).blockingAwait();

            assertNotNull(other.state().smsCode(PHONE));
            // The first server must have received nothing.
            assertNull(server.state().smsCode(PHONE));
        } finally {
            // finally stops the second server even when an assertion above fails.
            other.stop();
        }
    }

    @Test
    public void refusalsComeBackAsApiErrors() {
        // A two-digit phone is refused with a parameter error, which parses to INVALID_PHONE.
        ApiException invalidPhone = refusalOf(new SendVerificationSmsRequest("12", "device-1"));
        assertEquals(ApiParameterErrorCode.INVALID_PHONE, invalidPhone.getError().parseParameterErrorCode());

        // This device id is refused with DEVICE_IS_DISABLED in the error's code list, and no code
        // is stored even though the phone is valid.
        ApiException disabled = refusalOf(new SendVerificationSmsRequest(PHONE, "disabled-device-0001"));
        assertTrue(disabled.getError().getCodes().contains(ApiErrorCode.DEVICE_IS_DISABLED));
        assertNull(server.state().smsCode(PHONE));
    }

    @Test
    public void legacyCallReachesTheServerOfTheSetting() {
        // A LEGACY_1_x API built the same way must return a captcha URL under the overridden base
        // URL, which shows both API types follow the setting. The message argument prints the
        // actual URL if the check fails.
        CaptchaApi api = createProvider().createApi(CaptchaApi.class, ApiType.LEGACY_1_x, new GsonBuilder(), "CaptchaApi");

        CaptchaResponse response = api.queryCaptchaUrl().blockingGet();

        assertTrue(response.getCaptchaUrl(), response.getCaptchaUrl().startsWith(server.baseUrl() + "/captcha/"));
    }

    /**
     * Before login there is no session: a captcha solved while the interceptor waits lets the
     * same request go again, without a session header.
     */
    @Test
    public void solvedCaptchaRetriesTheRequestWithoutASession() {
        // From here on, the server answers the SMS request with a captcha demand.
        server.state().setCaptchaRequired(true);
        GlobalErrorHandler errorHandler = new GlobalErrorHandler();
        errorHandler.addErrorListener(error -> {
            // The listener sees every API error code; anything other than REQUIRED_CAPTCHA is left
            // alone with NO_ACTION.
            if (error != ApiErrorCode.REQUIRED_CAPTCHA) {
                return GlobalErrorHandlerContract.Action.NO_ACTION;
            }
            // This provider uses the default handler, so the captcha request cannot come back into
            // this listener. Opening the "/solved" path marks the captcha solved on the server
            // before RETRY sends the SMS request again.
            CaptchaApi captchaApi = createProvider().createApi(CaptchaApi.class, ApiType.LEGACY_1_x, new GsonBuilder(), "CaptchaApi");
            open(captchaApi.queryCaptchaUrl().blockingGet().getCaptchaUrl() + "/solved");
            return GlobalErrorHandlerContract.Action.RETRY;
        });
        SmsApi api = createProvider(errorHandler).createApi(SmsApi.class, ApiType.NEW_2_x, new GsonBuilder(), "SmsApi");

        api.sendVerificationSms(new SendVerificationSmsRequest(PHONE, "device-1")).blockingAwait();

        // A stored code proves the retried request succeeded.
        assertNotNull(server.state().smsCode(PHONE));
    }

    /** What the captcha page's button does in the WebView. */
    private static void open(String url) {
        try {
            // A plain HttpURLConnection, outside Retrofit. getInputStream throws IOException for
            // an error status, and that ends as an AssertionError below.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                assertEquals(200, connection.getResponseCode());
            }
        } catch (IOException e) {
            // Wrapping the IOException in an unchecked AssertionError means callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }
}
