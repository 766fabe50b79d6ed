package com.zenberel.delivery.model.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenberel.delivery.AppTest;
import com.zenberel.delivery.model.registration.result.SendSmsResult;
import com.zenberel.delivery.model.registration.result.VerificationResult;
import com.zenberel.delivery.ui.authorization.verify.state.VerificationState;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;

/**
 * Jobs 11 and 12: the phone-number screen asks for an SMS code and the code screen logs in, through
 * the registration service as the component hands it out (AuthorizationPart) to the backend
 * stand-in.
 */
public class PhoneAndCodeTest extends AppTest {

    /** The seed's approved courier (stubs/backend/seed.json). */
    private static final String KNOWN_PHONE = "5511987654321";

    private static final String NEW_PHONE = "5511955554444";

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
    public void codeIsSentToTheEnteredPhone() {
        SendSmsResult result = await(service().sendVerificationSms(NEW_PHONE));

        assertEquals(NEW_PHONE, ((SendSmsResult.Success) result).getPhone());
        assertNotNull(backend().state().smsCode(NEW_PHONE));
    }

    @Test
    public void phoneTheServerRefusesGetsNoCode() {
        SendSmsResult result = await(service().sendVerificationSms("123"));

        assertTrue(result instanceof SendSmsResult.SmsFailure);
        assertNull(backend().state().smsCode("123"));
    }

    @Test
    public void wrongCodeIsRefusedAndTheRightOneLogsIn() {
        await(service().sendVerificationSms(KNOWN_PHONE));
        String code = backend().state().smsCode(KNOWN_PHONE);

        String wrongCode = "0000".equals(code) ? "0001" : "0000";
        VerificationResult wrong = await(service().verifyPhone(KNOWN_PHONE, new VerificationState.Valid(wrongCode)));
        assertTrue(wrong instanceof VerificationResult.Failure);
        assertFalse(app().getAuthorizationManager().isLoggedIn());

        VerificationResult right = await(service().verifyPhone(KNOWN_PHONE, new VerificationState.Valid(code)));
        assertSame(VerificationResult.Loading.INSTANCE, right);
        assertTrue(app().getAuthorizationManager().isLoggedIn());
    }

    @Test
    public void unknownPhoneWithItsCodeGoesToRegistration() {
        await(service().sendVerificationSms(NEW_PHONE));
        String code = backend().state().smsCode(NEW_PHONE);

        VerificationResult result = await(service().verifyPhone(NEW_PHONE, new VerificationState.Valid(code)));

        assertEquals(new VerificationResult.RegistrationRequired(NEW_PHONE, code), result);
        assertFalse(app().getAuthorizationManager().isLoggedIn());
    }
}
