/*
 * Drives the phone-number screen. start() opens the logged-out flow and requestCode types a local
 * number and returns the code screen. The backend state is then read to see whether an SMS code
 * was issued for the country-prefixed number.
 */
package com.zenberel.delivery.ui.authorization.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import br.delivery.R;

import com.zenberel.delivery.ui.authorization.verify.VerifyFragment;
import com.zenberel.delivery.ui.unauthorized.UnauthorizedScreens;

import org.junit.Test;

/**
 * The phone screen (the first screen of a logged-out courier of the build's country) sends
 * the number, the stand-in issues its SMS code, and the code screen names the number.
 */
public class NumberTest extends UnauthorizedScreens {

    @Test
    public void numberGetsACodeAndOpensTheCodeScreen() {
        start();

        VerifyFragment verify = requestCode("11955554444");

        // The typed local number 11955554444 is keyed with the 55 prefix, as 5511955554444, so the
        // lookup uses that full form.
        assertNotNull(backend().state().smsCode("5511955554444"));
        assertTrue(text(verify, R.id.verifyBodyText).contains("+55 (11) 95555-4444"));
    }

    @Test
    public void backFromTheCodeScreenTheNumberCanBeSentAgain() {
        start();
        VerifyFragment verify = requestCode("11955554444");

        click(verify, R.id.backButton);

        NumberFragment number = waitFor(NumberFragment.class);
        assertEquals(View.VISIBLE, number.requireView().findViewById(R.id.nextStepButton).getVisibility());
    }

    @Test
    public void incompleteNumberCannotBeSent() {
        start();
        NumberFragment number = waitFor(NumberFragment.class);

        ((TextView) number.requireView().findViewById(R.id.phoneEditText)).setText("1195555");
        // idle() runs queued main-thread work, such as the input check, before the button state is
        // read.
        idle();

        assertFalse(number.requireView().findViewById(R.id.nextStepButton).isEnabled());
        // The seven typed digits would be keyed as 551195555; finding no code there shows that no
        // request was sent.
        assertNull(backend().state().smsCode("551195555"));
    }
}
