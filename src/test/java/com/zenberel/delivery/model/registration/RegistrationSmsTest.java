package com.zenberel.delivery.model.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import app.core.BaseApplication;
import app.data.room.provider.ServerClock;
import app.format.phone.PhoneFormatModule;

import com.zenberel.delivery.model.registration.result.SendSmsResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import ru.mibetec.base.formatter.phone.local.PhoneFormatBase;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.device_id.DeviceIdFactory;
import ru.mibetec.base.model.device_id.DeviceIdProviderFactory;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.country.CountrySettingsImpl;
import ru.mibetec.base.model.network.NetworkModule;
import ru.mibetec.base.model.network.RetrofitApiProvider;
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandler;
import ru.mibetec.base.model.session.SessionStoreFactory;
import stubs.backend.BackendServer;

/**
 * Job 11: the phone-number screen's request for an SMS code, through the registration service as
 * the component makes it (RegistrationModule, the app's Retrofit client) to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RegistrationSmsTest.TestApplication.class)
public class RegistrationSmsTest {

    public static class TestApplication extends BaseApplication {
    }

    private static final String NEW_PHONE = "5511955554444";

    private BackendServer server;
    private RegistrationService service;

    @Before
    public void setUp() throws IOException {
        server = BackendServer.start();
        Application context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Consts.getOverridePreferences(context).edit().putString("api_override", server.baseUrl()).commit();
        RetrofitApiProvider api = new RetrofitApiProvider(
                context,
                SessionStoreFactory.INSTANCE.createSessionStore(context, Country.BR, false),
                new CountrySettingsImpl(Country.BR),
                new GlobalErrorHandler(),
                Country.BR,
                NetworkModule.INSTANCE.createUserAgent(Country.BR));
        PhoneFormatModule phones = new PhoneFormatModule();
        PhoneFormatBase phoneFormat = phones.providePhoneFormatter(phones.createPhoneFormatProvider(Country.BR));
        service = new RegistrationModule().createRegistrationService(
                api,
                ServerClock.INSTANCE,
                DeviceIdFactory.provideDeviceId(new DeviceIdProviderFactory(), context),
                phoneFormat);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeIsSentToTheEnteredPhone() {
        SendSmsResult result = service.sendVerificationSms(NEW_PHONE).blockingGet();

        assertEquals(NEW_PHONE, ((SendSmsResult.Success) result).getPhone());
        assertNotNull(server.state().smsCode(NEW_PHONE));
    }

    @Test
    public void refusedPhoneGivesTheServersMessageAndNoCode() {
        SendSmsResult result = service.sendVerificationSms("123").blockingGet();

        assertTrue(result instanceof SendSmsResult.SmsFailure);
        assertNull(server.state().smsCode("123"));
    }

    @Test
    public void captchaDemandedByTheServerIsReportedAsSuch() {
        server.state().setCaptchaRequired(true);

        SendSmsResult result = service.sendVerificationSms(NEW_PHONE).blockingGet();

        assertSame(SendSmsResult.CaptchaRequired.INSTANCE, result);
        assertNull(server.state().smsCode(NEW_PHONE));
    }
}
