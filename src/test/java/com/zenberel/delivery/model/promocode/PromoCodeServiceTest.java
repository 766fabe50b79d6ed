package com.zenberel.delivery.model.promocode;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenberel.delivery.AppTest;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Completable;
import ru.mibetec.base.model.network.error.ApiException;

/**
 * A referral promo code: the app's PromoCodeService, as the component hands it to the
 * promo code screen's presenter, checks a code at the backend stand-in, which refuses an unknown
 * one (the promo code tab applies one: ProfileMoneyTest).
 */
public class PromoCodeServiceTest extends AppTest {

    @Test
    public void anUnknownCodeIsRefusedAndAKnownOneValidates() {
        logIn();
        PromoCodeService service = get(PromoCodeService.class);

        // The app's client turns the refusal into its ApiException, carrying the parameter error
        Throwable refused = await(service.validatePromoCode("NOPE42"));
        assertTrue(((ApiException) refused).getError().getParameterCodes().toString().contains("referral_promo_code"));

        assertNull(await(service.validatePromoCode("WELCOME10")));
    }

    /** The error the completable ends with, null when it completes. */
    private Throwable await(Completable completable) {
        AtomicReference<Object> result = new AtomicReference<>();
        completable.subscribe(() -> result.set(Boolean.TRUE), result::set);
        waitUntil(() -> result.get() != null);
        return result.get() instanceof Throwable ? (Throwable) result.get() : null;
    }
}
