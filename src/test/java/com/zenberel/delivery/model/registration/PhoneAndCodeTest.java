package com.zenberel.delivery.model.registration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.registration.result.SendSmsResult;
import com.zenberel.delivery.model.registration.result.VerificationResult;
import com.zenberel.delivery.ui.authorization.verify.state.VerificationState;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;

/**
 * Refusals behind asking for the SMS code and logging in with it, through the registration service as the component hands it out
 * (AuthorizationPart) to the backend stand-in: a phone the server refuses gets no code, a banned
 * courier is not logged in with the right code.
 */
public class PhoneAndCodeTest extends AppTest {

    /** The seed's banned courier (stubs/backend/seed.json). */
    private static final String BANNED_PHONE = "5521912345678";

    private <T> T await(Single<T> single) {
        AtomicReference<T> result = new AtomicReference<>();
        single.subscribe(result::set);
        waitUntil(() -> result.get() != null);
        return result.get();
    }

    private RegistrationService service() {
        return get(RegistrationService.class);
    }

    @Test
    public void phoneTheServerRefusesGetsNoCode() {
        SendSmsResult result = await(service().sendVerificationSms("123"));

        assertTrue(result instanceof SendSmsResult.SmsFailure);
        assertNull(backend().state().smsCode("123"));
    }

    @Test
    public void bannedCourierIsRefusedWithTheRightCode() {
        await(service().sendVerificationSms(BANNED_PHONE));
        String code = backend().state().smsCode(BANNED_PHONE);

        VerificationResult result = await(service().verifyPhone(BANNED_PHONE, new VerificationState.Valid(code)));

        assertTrue(result instanceof VerificationResult.Failure);
        assertFalse(app().getAuthorizationManager().isLoggedIn());
    }
}
