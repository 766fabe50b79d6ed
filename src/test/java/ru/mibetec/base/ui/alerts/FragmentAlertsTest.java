/*
 * Adds a bare fragment to a Robolectric activity, shows alerts through FragmentAlertsKt.showAlert,
 * then clicks the dialog's positive or negative button view or cancels it. Three counters record
 * what ran: the OK button's own listener, the optional action, and onDismiss. JUnit creates a new
 * test instance for each test, so the counters start at zero every time.
 */
package ru.mibetec.base.ui.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import br.delivery.R;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What a tap on a fragment alert's buttons runs: the given action in place of the button's own, then onDismiss. */
@RunWith(RobolectricTestRunner.class)
public class FragmentAlertsTest {

    /**
     * One-element arrays, because the lambdas can only capture effectively final variables and
     * still need to increment them.
     */
    private final int[] buttonTaps = {0};
    private final int[] actions = {0};
    private final int[] dismissals = {0};

    private static Fragment startFragment() {
        // setup drives the activity to the resumed state, and the app theme is set before any
        // dialog inflates its layout.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        Fragment fragment = new Fragment();
        // commitNow adds the fragment synchronously, so it is attached by the time showAlert runs.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "alerts").commitNow();
        return fragment;
    }

    private AlertDialogView show(Fragment fragment, boolean withAction) {
        // withAction decides whether an action lambda or null goes in the action slot; the
        // onDismiss lambda is passed every time.
        FragmentAlertsKt.showAlert(fragment, "Title", "Message",
                new AlertButton("OK", (dialog, which) -> buttonTaps[0]++),
                new AlertButton("Cancel", (dialog, which) -> { }),
                true,
                withAction ? () -> {
                    actions[0]++;
                    return Unit.INSTANCE;
                } : null,
                () -> {
                    dismissals[0]++;
                    return Unit.INSTANCE;
                });
        // The shadow returns the most recently shown dialog, so each show call returns the dialog
        // it just opened.
        return (AlertDialogView) ShadowDialog.getLatestDialog();
    }

    @Test
    public void positiveActionReplacesTheButtonsOwnListenerAndDismisses() {
        AlertDialogView dialog = show(startFragment(), true);

        dialog.findViewById(R.id.positiveButton).performClick();

        assertEquals(1, actions[0]);
        // The OK button's own listener did not run, because the action took its place.
        assertEquals(0, buttonTaps[0]);
        assertEquals(1, dismissals[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachButtonAndCancellingEndWithOnDismiss() {
        Fragment fragment = startFragment();
        // Without an action, the button's own listener runs and onDismiss follows.
        show(fragment, false).findViewById(R.id.positiveButton).performClick();
        assertEquals(1, buttonTaps[0]);
        assertEquals(1, dismissals[0]);

        show(fragment, false).findViewById(R.id.negativeButton).performClick();
        assertEquals(2, dismissals[0]);

        // Cancelling, rather than pressing a button, must also reach onDismiss.
        show(fragment, false).cancel();
        // The cancel listener is called through a message to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, dismissals[0]);
    }
}
