/*
 * Checks that ViewDimmer's marking of a row undoes cleanly. Marking a row twice and unmarking it
 * once must restore the text's original green, not black. An icon replaced through
 * setImageResourceSaved must get back the very drawable it had. Also checks how PaymentStatus
 * wraps its text: Due as plain text, Pending as localized text, and Done as the empty-text
 * singleton.
 */
package com.zenberel.delivery.ui.orders.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenberel.delivery.model.PaymentStatus;
import com.zenberel.delivery.model.SealedText;
import com.zenberel.delivery.ui.ViewDimmer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rows of an order that changed are marked (dark text, dark icons) and unmarked back to what
 * they showed; payment rows mark the payment that is due now.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangedRowMarksTest {

    @Test
    public void highlightedRowGetsItsColoursAndIconBack() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout row = new LinearLayout(context);
        TextView amount = new TextView(context);
        amount.setTextColor(Color.GREEN);
        row.addView(amount);
        ImageView icon = new ImageView(context);
        ColorDrawable original = new ColorDrawable(Color.RED);
        icon.setImageDrawable(original);

        // The second call checks that marking an already marked row keeps the first saved colour;
        // if black were saved, the restore below would yield black instead of green.
        ViewDimmer.applyBlackoutText(row, true);
        ViewDimmer.applyBlackoutText(row, true);
        ViewDimmer.setImageResourceSaved(icon, android.R.drawable.ic_menu_info_details);
        assertEquals(Color.BLACK, amount.getCurrentTextColor());

        ViewDimmer.applyBlackoutText(row, false);
        ViewDimmer.restoreDrawable(icon);
        assertEquals(Color.GREEN, amount.getCurrentTextColor());
        // assertSame requires the original ColorDrawable instance itself, not an equal one.
        assertSame(original, icon.getDrawable());
    }

    @Test
    public void duePaymentIsTheMarkedOne() {
        // Both calls get the same string, so only the SealedText wrapper type tells Due from
        // Pending.
        assertEquals(new SealedText.PlainText("R$"), PaymentStatus.INSTANCE.Due("R$"));
        assertEquals(new SealedText.LocalizedText("R$"), PaymentStatus.INSTANCE.Pending("R$"));
        assertSame(SealedText.EmptyText.INSTANCE, PaymentStatus.Done);
    }
}
