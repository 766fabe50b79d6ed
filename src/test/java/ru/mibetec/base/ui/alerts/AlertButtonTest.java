package ru.mibetec.base.ui.alerts;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import kotlin.Unit;

import org.junit.Test;

/** A tap on an alert's button runs the action its caller gave it, whichever way it was given. */
public class AlertButtonTest {

    @Test
    public void actionWithoutArgumentsRunsOnTap() {
        int[] taps = {0};
        AlertButton button = new AlertButton("Yes", () -> {
            taps[0]++;
            return Unit.INSTANCE;
        });

        button.getListener().onClick(null, DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, taps[0]);
    }

    @Test
    public void clickListenerGetsTheButtonIndex() {
        int[] which = {0};
        AlertButton button = new AlertButton("Log out", (dialog, w) -> which[0] = w);

        button.getListener().onClick(null, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(DialogInterface.BUTTON_NEGATIVE, which[0]);
    }
}
