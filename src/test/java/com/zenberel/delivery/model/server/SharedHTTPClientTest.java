/*
 * Drives one quick-registration POST through HttpRequest and SharedHTTPClient.execute to a
 * BackendServer started for each test. It then checks both the parsed JSON answer and the courier
 * records in the server's state. setUp must set the debuggable flag and the api_override
 * preference before any request builds its URL, because getUrl has to resolve to the server's base
 * URL.
 */
package com.zenberel.delivery.model.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.BaseApplication;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.Consts;
import stubs.backend.BackendServer;

/**
 * The app's legacy client (HttpRequest, SharedHTTPClient) against the backend stand-in, reached
 * through the api_override setting of a debug build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SharedHTTPClientTest.TestApplication.class)
public class SharedHTTPClientTest {

    public static class TestApplication extends BaseApplication {
    }

    /**
     * Phone with no courier before registration, which the assertNull in the wrong-code test
     * depends on.
     */
    private static final String PHONE = "5511900000001";

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws IOException {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // Consts.getBaseUrl reads api_override only in a debug build.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // commit is synchronous, so the override is stored before quickRegistration builds its
        // URL.
        Consts.getOverridePreferences(context).edit().putString("api_override", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As ApiClient sends a request without parts: "v" first, then the request's params. */
    private JSONObject quickRegistration(String code) throws Exception {
        HttpRequest request = new HttpRequest(Consts.Methods.QUICK_REGISTRATION, Country.BR, null);
        request.setHttpMethod("POST");
        request.addParam("phone", PHONE);
        request.addParam("code", code);
        request.addParam("name", "Ana");
        // The list is built by hand in the order the method comment gives; the empty list passed
        // to execute below means no parts.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("v", "1.156"));
        params.addAll(request.getParams());

        HttpResponse response = SharedHTTPClient.execute(context, request, params, Collections.emptyList());

        // getUrl is checked after execute to prove that the override turned QUICK_REGISTRATION
        // into /api/quickreg on this server.
        assertEquals(server.baseUrl() + "/api/quickreg", request.getUrl(context));
        assertEquals(200, response.getStatusCode());
        // Both outcomes answer 200, so success or refusal is read from the body's result field and
        // not from the status.
        return new JSONObject(response.getBody());
    }

    @Test
    public void registrationWithTheIssuedCodeCreatesTheCourier() throws Exception {
        // issueSmsCode returns the code the server will accept for PHONE.
        String code = server.state().issueSmsCode(PHONE);

        JSONObject body = quickRegistration(code);

        assertEquals(1, body.getInt("result"));
        assertNotNull(server.state().courierByPhone(PHONE));
    }

    @Test
    public void wrongCodeIsRefusedWithTheAppsErrorCode() throws Exception {
        String code = server.state().issueSmsCode(PHONE);

        // Picks a code sure to differ from the issued one: "0000", or "0001" when "0000" is the
        // issued code.
        JSONObject body = quickRegistration(code.equals("0000") ? "0001" : "0000");

        assertEquals(0, body.getInt("result"));
        // The first entry of the error_code array is mapped through Consts.Errors.fromCode to the
        // app's enum.
        assertEquals(Consts.Errors.INVALID_CODE, Consts.Errors.fromCode(body.getJSONArray("error_code").getInt(0)));
        assertNull(server.state().courierByPhone(PHONE));
    }
}
