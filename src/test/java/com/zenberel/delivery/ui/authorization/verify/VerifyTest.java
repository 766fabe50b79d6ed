/*
 * Drives the SMS code screen after requestCode, reading the code issued for PHONE from the backend
 * state. A wrong code must show an error and leave the courier logged out. The right code, entered
 * directly or committed digit by digit through the code view's input connection, must open the
 * orders screen.
 */
package com.zenberel.delivery.ui.authorization.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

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

        // Chooses a code that cannot match: "0000", or "1111" when the real code is "0000".
        enterCode(verify, "0000".equals(code) ? "1111" : "0000");
        waitUntil(() -> !text(verify, R.id.verifyErrorText).isEmpty());
        assertFalse(app().getAuthorizationManager().isLoggedIn());

        enterCode(verify, code);

        waitForStarted(OrdersActivity.class);
        // Verification must leave courier 101 as the logged-in courier.
        assertEquals(101, app().getAuthorizationManager().getCourier().getModel().getId());
    }

    @Test
    public void codeTypedOnTheKeyboardLogsIn() {
        start();
        VerifyFragment verify = requestCode("11987654321");
        String code = backend().state().smsCode(PHONE);

        InputConnection keyboard = verify.requireView().findViewById(R.id.verifyCodeView).onCreateInputConnection(new EditorInfo());
        keyboard.commitText("", 1); // keyboards commit empty text too
        // Each digit is committed on its own, as a keyboard types it.
        for (char digit : code.toCharArray()) {
            keyboard.commitText(String.valueOf(digit), 1);
        }
        idle();
        // The next button is pressed only after idle(), so the committed digits have been applied.
        click(verify, R.id.nextStepButton);

        waitForStarted(OrdersActivity.class);
    }
}
