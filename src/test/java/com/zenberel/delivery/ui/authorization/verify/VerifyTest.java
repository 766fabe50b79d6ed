package com.zenberel.delivery.ui.authorization.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import br.delivery.R;

import com.zenberel.delivery.ui.orders.OrdersActivity;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedScreens;

import org.junit.Test;

/**
 * The code screen refuses a wrong code and logs the known courier in with the right one:
 * the courier stored, the orders screen opened.
 */
public class VerifyTest extends UnauthorizedScreens {

    @Test
    public void wrongCodeIsRefusedAndTheRightOneLogsIn() {
        start();
        VerifyFragment verify = requestCode("11987654321");
        String code = backend().state().smsCode(PHONE);

        enterCode(verify, "0000".equals(code) ? "1111" : "0000");
        waitUntil(() -> !text(verify, R.id.verifyErrorText).isEmpty());
        assertFalse(app().getAuthorizationManager().isLoggedIn());

        enterCode(verify, code);

        waitForStarted(OrdersActivity.class);
        assertEquals(101, app().getAuthorizationManager().getCourier().getModel().getId());
    }
}
